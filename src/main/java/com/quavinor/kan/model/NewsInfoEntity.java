/*
 * Holds one home page news item as plain fields with getters and setters, with no logic beyond
 * storing values.
 */
package com.quavinor.kan.model;

/**
 * Home page news item.
 */
public class NewsInfoEntity {
    private int id;
    private String title;
    private String contentUrl;
    private int projectId;
    /**
     * A raw int with no named constants in this class, so callers compare it against their own
     * values; unset, it reads as 0.
     */
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

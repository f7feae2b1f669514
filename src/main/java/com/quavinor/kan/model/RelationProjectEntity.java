/*
 * Holds a related project's ids, cover, subtitle and score through plain getters and setters.
 */
package com.quavinor.kan.model;

/**
 * A project related to the current one.
 */
public class RelationProjectEntity {
    private int id;
    /**
     * Kept apart from id; the class does not derive one from the other, so both must be set.
     */
    private int rootId;
    private String coverPath;
    private String subtitle;
    /**
     * A float with no range check; unset, it reads 0.0.
     */
    private float score;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRootId() {
        return rootId;
    }

    public void setRootId(int rootId) {
        this.rootId = rootId;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}

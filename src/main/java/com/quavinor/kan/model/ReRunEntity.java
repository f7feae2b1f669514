/*
 * Holds a rerun discovery item, made of a project name, an image string and a LiveShowEntity
 * session, all through plain getters and setters.
 */
package com.quavinor.kan.model;

/**
 * Discovery item of type rerun (history).
 */
public class ReRunEntity {
    private String projectName;
    /**
     * Null until set; the getter returns the stored object itself, not a copy.
     */
    private LiveShowEntity session;
    private String imgUrl;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public LiveShowEntity getSession() {
        return session;
    }

    public void setSession(LiveShowEntity session) {
        this.session = session;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}

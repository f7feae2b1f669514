/*
 * Holds one comment-type discovery item as private fields, each with a plain getter and setter; no
 * method computes or checks anything, so an unset field reads as its Java default, 0 for numbers
 * and null for strings.
 */
package com.quavinor.kan.model;

/**
 * Discovery item of type comment.
 */
public class InfoCommentEntity {
    private int id;
    private String title;
    private String imgUrl;
    private long createTime;
    private int count;
    /**
     * contentUrl, url and imgUrl are three independent strings; none is derived from another here,
     * unlike InfoTopicEntity, where imgUrl is an array.
     */
    private String contentUrl;
    /**
     * An int, so an item with no project set reads as 0.
     */
    private int projectId;
    private String url;
    private String userName;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

/*
 * Holds what a share needs, a link, a title, an introduction and an image link, each a string with
 * a plain getter and setter; ShareDiscoveryInfo reuses these fields by extending it.
 */
package com.quavinor.kan.model;

/**
 * Share payload (ResShare.mshare).
 */
public class ShareData {
    private String url;
    private String title;
    private String introduction;
    private String imageUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

/*
 * Pairs a link with an image path; as a Serializable with no declared serialVersionUID, adding or
 * renaming fields changes its computed stream identity.
 */
package com.quavinor.kan.model;

import java.io.Serializable;

/**
 * Splash advertisement.
 */
public class AdvertisementEntity implements Serializable {
    private String url;
    private String imgPath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}

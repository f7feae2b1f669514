/*
 * A one-field bean whose image path is read and written with no checks.
 */
package com.quavinor.kan.model;

/**
 * Home page activity image.
 */
public class ActivityEntity {
    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}

package com.quavinor.kan.model;

/**
 * A child comment under one of the user's comments: a comment of the same shape, with the
 * sender's photo under photoUrl.
 */
public class MyCommentsChild extends MyCommentsEntity {
    private String photoUrl;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}

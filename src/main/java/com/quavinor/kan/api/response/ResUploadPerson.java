/*
 * Holds two path strings from a person upload reply, backPath and imgPath. Each stays null until
 * its own setter stores a value.
 */
package com.quavinor.kan.api.response;

public class ResUploadPerson {

    private String backPath;
    private String imgPath;

    public String getBackPath() {
        return backPath;
    }

    public void setBackPath(String backPath) {
        this.backPath = backPath;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}

/*
 * Holds one preference's id, name and image path through plain getters and setters, with no logic;
 * unset fields read as 0 or null.
 */
package com.quavinor.kan.model;

/**
 * A preference offered by the server.
 */
public class ServerPreferenceEntity {
    private int id;
    private String name;
    private String imgPath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}

/*
 * Holds one recommendation's id, name, type code, word and two image paths through plain getters
 * and setters.
 */
package com.quavinor.kan.model;

import java.io.Serializable;

/**
 * A recommendation; passed between screens as Serializable.
 */
public class RecommendEntity implements Serializable {
    /**
     * No serialVersionUID is declared, so Java computes a default from the class shape; adding or
     * changing fields changes it, and data serialized before the change will not deserialize after
     * it.
     */
    private int id;
    private String name;
    private int type;
    private String word;
    private String imgPath;
    private String homeImgPath;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getHomeImgPath() {
        return homeImgPath;
    }

    public void setHomeImgPath(String homeImgPath) {
        this.homeImgPath = homeImgPath;
    }
}

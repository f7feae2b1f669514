/*
 * Stores one chip material as a LitePal row through DataSupport and also implements Serializable;
 * the fields only move through getters and setters, with no checks.
 */
package com.quavinor.kan.model.db;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * Stored chip material; isCollected is 0/1.
 */
public class McgMaterialEntity extends DataSupport implements Serializable {
    /**
     * No serialVersionUID is declared, so the default one depends on the class shape; changing
     * fields makes earlier serialized copies unreadable.
     */
    private int materialId;
    private int materialGroupId;
    private String mimeType;
    private String thumbnail;
    /**
     * url and urlH are independent strings, as are thumbnail and mimeType; nothing chooses between
     * them here.
     */
    private String url;
    private String urlH;
    private int duration;
    /**
     * Stored as an int rather than a boolean, so callers test it against 1; the setter does not
     * reject any other value.
     */
    private int isCollected;
    private int collectUserId;

    public McgMaterialEntity() {
    }

    public int getMaterialId() {
        return materialId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public int getMaterialGroupId() {
        return materialGroupId;
    }

    public void setMaterialGroupId(int materialGroupId) {
        this.materialGroupId = materialGroupId;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlH() {
        return urlH;
    }

    public void setUrlH(String urlH) {
        this.urlH = urlH;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public int getCollectUserId() {
        return collectUserId;
    }

    public void setCollectUserId(int collectUserId) {
        this.collectUserId = collectUserId;
    }
}

/*
 * Stores a preference, or one mine menu entry, as a LitePal row, with plain getters and setters
 * and no logic of its own.
 */
package com.quavinor.kan.model.db;

import org.litepal.crud.DataSupport;

/**
 * A preference (also used for the mine menu items).
 */
public class PreferenceEntity extends DataSupport {
    private int id;
    private int pid;
    private String name;
    private String imgPath;
    /**
     * An int rather than a boolean like selected, so it can hold more than two values; nothing
     * here limits it to 0 and 1.
     */
    private int isNew;
    /**
     * Its getter is isSelected, following the JavaBean form for boolean properties.
     */
    private boolean selected;

    public PreferenceEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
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

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Holds one settings row, an icon resource id and two text lines, set through setters after the
 * explicit no-argument constructor.
 */
package com.quavinor.kan.model;

/**
 * Client-side row of the settings list.
 */
public class SettingEntity {
    /**
     * An int resource id; unset, it reads 0, which is not a valid Android resource id.
     */
    private int iconResId;
    private String content;
    private String subContent;

    public SettingEntity() {
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubContent() {
        return subContent;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }
}

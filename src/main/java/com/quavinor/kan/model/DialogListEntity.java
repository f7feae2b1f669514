/*
 * Carries one picker row as a Parcelable: an id, label text, two icon links, a background resource
 * id and a checked flag. writeToParcel and the Parcel constructor move the six fields in the same
 * order, and CREATOR rebuilds rows from that stream.
 */
package com.quavinor.kan.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Client-side item of the category and city pickers.
 */
public class DialogListEntity implements Parcelable {
    private int id;
    private String content;
    private String iconUrl;
    private String iconBigUrl;
    /**
     * An Android resource id is fixed only within one build of the app, so it suits passing
     * through a Parcel but not storing across builds.
     */
    private int bgResId;
    private boolean checked;

    public DialogListEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconBigUrl() {
        return iconBigUrl;
    }

    public void setIconBigUrl(String iconBigUrl) {
        this.iconBigUrl = iconBigUrl;
    }

    public int getBgResId() {
        return bgResId;
    }

    public void setBgResId(int bgResId) {
        this.bgResId = bgResId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Reads must match the write order in writeToParcel field for field; adding a field to one
     * side only shifts every later read.
     */
    protected DialogListEntity(Parcel in) {
        this.id = in.readInt();
        this.content = in.readString();
        this.iconUrl = in.readString();
        this.iconBigUrl = in.readString();
        this.bgResId = in.readInt();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        this.checked = in.readByte() != 0;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.content);
        dest.writeString(this.iconUrl);
        dest.writeString(this.iconBigUrl);
        dest.writeInt(this.bgResId);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    /**
     * Android looks this up by the name CREATOR as a public static field, so it must keep that
     * name and modifiers for rows to be rebuilt.
     */
    public static final Creator<DialogListEntity> CREATOR = new Creator<DialogListEntity>() {
        public DialogListEntity createFromParcel(Parcel source) {
            return new DialogListEntity(source);
        }

        public DialogListEntity[] newArray(int size) {
            return new DialogListEntity[size];
        }
    };
}

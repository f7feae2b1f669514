/*
 * Holds a user's profile as plain fields and lets Android pass it between components as a
 * Parcelable. writeToParcel writes all eight fields in a fixed order, and the Parcel constructor
 * reads them back in that same order; CREATOR is how the platform reaches that constructor.
 */
package com.quavinor.kan.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Logged-in or listed user; cached with Gson by UserDataHelper.
 */
public class UserEntity implements Parcelable {
    private int id;
    private String nickName;
    private String imgPath;
    private String backPath;
    private int userType;
    private String phoneNumber;
    private String description;
    private String preference;

    public UserEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getBackPath() {
        return backPath;
    }

    public void setBackPath(String backPath) {
        this.backPath = backPath;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPreference() {
        return preference;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    /**
     * Reads must mirror writeToParcel exactly: an int, three strings, an int, three strings.
     * Adding a field or swapping two lines in only one of the methods shifts every later value.
     */
    protected UserEntity(Parcel in) {
        this.id = in.readInt();
        this.nickName = in.readString();
        this.imgPath = in.readString();
        this.backPath = in.readString();
        this.userType = in.readInt();
        this.phoneNumber = in.readString();
        this.description = in.readString();
        this.preference = in.readString();
    }

    /**
     * 0 means the parcel carries no file descriptors or other special objects.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Strings may be null; writeString records that and readString returns null for it, so unset
     * fields survive the round trip.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.nickName);
        dest.writeString(this.imgPath);
        dest.writeString(this.backPath);
        dest.writeInt(this.userType);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.description);
        dest.writeString(this.preference);
    }

    /**
     * Parcelable needs this public static field; createFromParcel calls the Parcel constructor and
     * newArray makes an array of nulls of the given size.
     */
    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        public UserEntity createFromParcel(Parcel source) {
            return new UserEntity(source);
        }

        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };
}

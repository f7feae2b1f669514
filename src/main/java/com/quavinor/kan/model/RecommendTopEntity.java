/*
 * Holds thirteen fields of one recommended item and carries them across Android Parcel boundaries.
 * writeToParcel writes the fields in a fixed sequence, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same sequence and with the same types. Numbers that may be
 * absent are boxed Integers sent with writeValue. id and createTime are primitives sent with
 * writeInt and writeLong.
 */
package com.quavinor.kan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendTopEntity implements Parcelable {

    /**
     * Declared first but written second to last. The position of a field in the parcel follows
     * writeToParcel, not declaration order.
     */
    private Integer browseNum;
    /**
     * Primitive, so an unset id is 0, not null.
     */
    private int id;
    private String name;
    private Integer position;
    private Integer projectId;
    private String subTitle;
    private String word;
    private Integer imgId;
    private String imgPath;
    private String type;
    /**
     * Written with writeLong and read with readLong, so all 64 bits are kept. It is 0 when never
     * set.
     */
    private long createTime;
    private String sessionIds;
    private Integer followNum;

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, so the parcel needs no special
        // handling for one.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format. The constructor below must read the same types in the
        // same order, or every later field lands in the wrong slot. For example, swapping the name
        // and position writes would make the constructor read a typed value where a string was
        // written.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // writeValue writes a type tag and then the number, or a null marker for null, so a null
        // position survives the trip. writeInt would throw on unboxing null.
        dest.writeValue(this.position);
        dest.writeValue(this.projectId);
        dest.writeString(this.subTitle);
        dest.writeString(this.word);
        dest.writeValue(this.imgId);
        dest.writeString(this.imgPath);
        dest.writeString(this.type);
        dest.writeLong(this.createTime);
        dest.writeString(this.sessionIds);
        dest.writeValue(this.browseNum);
        dest.writeValue(this.followNum);
    }

    /**
     * Leaves the Integer and String fields null and id and createTime at 0.
     */
    public RecommendTopEntity() {
    }

    protected RecommendTopEntity(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        // readValue gives back null for a null marker, otherwise an Integer, so the cast holds as
        // long as writeToParcel put an Integer in this slot. The class loader matters only for
        // non-built-in types.
        this.position = (Integer) in.readValue(Integer.class.getClassLoader());
        this.projectId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.subTitle = in.readString();
        this.word = in.readString();
        this.imgId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.imgPath = in.readString();
        this.type = in.readString();
        // Must stay readLong to match writeLong. readInt would take only part of the value and
        // shift the reads that follow.
        this.createTime = in.readLong();
        this.sessionIds = in.readString();
        this.browseNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.followNum = (Integer) in.readValue(Integer.class.getClassLoader());
    }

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

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public Integer getImgId() {
        return imgId;
    }

    public void setImgId(Integer imgId) {
        this.imgId = imgId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSessionIds() {
        return sessionIds;
    }

    public void setSessionIds(String sessionIds) {
        this.sessionIds = sessionIds;
    }

    public Integer getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(Integer browseNum) {
        this.browseNum = browseNum;
    }

    public Integer getFollowNum() {
        return followNum;
    }

    public void setFollowNum(Integer followNum) {
        this.followNum = followNum;
    }

    /**
     * Returns the same shared instance held in the CREATOR field.
     */
    public static Creator<RecommendTopEntity> getCREATOR() {
        return CREATOR;
    }

    /**
     * Android finds this public static final field named CREATOR by reflection when it rebuilds an
     * instance from a parcel, so the name and modifiers must stay as they are.
     */
    public static final Creator<RecommendTopEntity> CREATOR = new Creator<RecommendTopEntity>() {
        @Override
        public RecommendTopEntity createFromParcel(Parcel source) {
            return new RecommendTopEntity(source);
        }

        @Override
        public RecommendTopEntity[] newArray(int size) {
            // The array comes back with every slot null. The caller fills the slots.
            return new RecommendTopEntity[size];
        }
    };

    @Override
    public String toString() {
        // Prints fields in declaration order, not parcel order. Strings are quoted, so a null
        // string prints as 'null'.
        return "RecommendTopEntity{" +
                "browseNum=" + browseNum +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", position=" + position +
                ", projectId=" + projectId +
                ", subTitle='" + subTitle + '\'' +
                ", word='" + word + '\'' +
                ", imgId=" + imgId +
                ", imgPath='" + imgPath + '\'' +
                ", type='" + type + '\'' +
                ", createTime=" + createTime +
                ", sessionIds='" + sessionIds + '\'' +
                ", followNum=" + followNum +
                '}';
    }
}

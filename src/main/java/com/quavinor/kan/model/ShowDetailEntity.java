/*
 * Holds thirty fields of one show record: ids, names, times, price, sale and live flags, and image
 * and link strings. The record moves across Parcel boundaries through writeToParcel, which writes
 * the fields in a fixed sequence, and the Parcel constructor reached via CREATOR, which reads them
 * back in that same sequence. Every numeric field is a primitive, so an unset number reads as 0
 * rather than null, and only the String fields can be null. Getters and setters read and replace
 * single fields with no checks.
 */
package com.quavinor.kan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShowDetailEntity implements Parcelable {

    /**
     * One of three long fields, with programSellTime and liveTime. Each is written with writeLong
     * and read with readLong.
     */
    private long createTime;
    private int id;
    /**
     * isLive and isSellTicket are plain ints, not booleans. The code does not limit them to any
     * range, and each is parcelled with writeInt.
     */
    private int isLive;
    private int isSellTicket;
    private String linkUrl;
    private int liveStatus;
    private long liveTime;
    /**
     * Stored and parcelled as an int. Nothing in this class attaches a unit or scale to it.
     */
    private int programPrice;
    private long programSellTime;
    private int projectId;
    private String projectName;
    private int projectType;
    private String projectTypeName;
    private String recWord;
    private int regionId;
    private String regionName;
    private int selectSeatMode;
    /**
     * sellEndTime, sellStartTime and startTime are ints, unlike the long time fields above.
     * Changing one of them to long means changing both its writeInt and its readInt, or the parcel
     * misaligns.
     */
    private int sellEndTime;
    /**
     * Kept as text, not a number, so it passes through the parcel as a String and may be null.
     */
    private String sellOutRatio;
    private int sellStartTime;
    private int slideNum;
    private int stadiumId;
    private int stadiumImageId;
    private String stadiumImageUrl;
    private String stadiumName;
    private int startTime;
    private int status;
    private String stopReason;
    private String subtitle;
    private int ticketTemplateId;

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format, and the constructor below reads it back line for line.
        // Declaration order differs from it, so when a field is added, it must go in the same
        // relative place in both methods.
        dest.writeInt(this.id);
        dest.writeInt(this.stadiumId);
        dest.writeInt(this.regionId);
        dest.writeInt(this.projectId);
        dest.writeString(this.projectName);
        dest.writeString(this.regionName);
        dest.writeString(this.stadiumName);
        dest.writeInt(this.startTime);
        dest.writeInt(this.sellStartTime);
        dest.writeInt(this.sellEndTime);
        dest.writeInt(this.status);
        dest.writeString(this.stopReason);
        dest.writeInt(this.ticketTemplateId);
        dest.writeInt(this.selectSeatMode);
        dest.writeInt(this.programPrice);
        dest.writeInt(this.stadiumImageId);
        dest.writeString(this.stadiumImageUrl);
        // The three long writes each take 8 bytes. Reading one of them back with readInt would
        // shift every later field by 4 bytes. For example, programSellTime would pick up the upper
        // half of createTime.
        dest.writeLong(this.createTime);
        dest.writeLong(this.programSellTime);
        dest.writeString(this.subtitle);
        dest.writeString(this.recWord);
        dest.writeInt(this.isSellTicket);
        dest.writeInt(this.isLive);
        dest.writeLong(this.liveTime);
        dest.writeInt(this.liveStatus);
        // writeString keeps null, so a null linkUrl reads back as null rather than an empty
        // string.
        dest.writeString(this.linkUrl);
        dest.writeInt(this.projectType);
        dest.writeString(this.projectTypeName);
        dest.writeInt(this.slideNum);
        dest.writeString(this.sellOutRatio);
    }

    /**
     * All numeric fields start at 0 and all String fields at null.
     */
    public ShowDetailEntity() {
    }

    /**
     * Mirrors writeToParcel exactly. Each readInt, readLong and readString here matches the write
     * call at the same position there.
     */
    protected ShowDetailEntity(Parcel in) {
        this.id = in.readInt();
        this.stadiumId = in.readInt();
        this.regionId = in.readInt();
        this.projectId = in.readInt();
        this.projectName = in.readString();
        this.regionName = in.readString();
        this.stadiumName = in.readString();
        this.startTime = in.readInt();
        this.sellStartTime = in.readInt();
        this.sellEndTime = in.readInt();
        this.status = in.readInt();
        this.stopReason = in.readString();
        this.ticketTemplateId = in.readInt();
        this.selectSeatMode = in.readInt();
        this.programPrice = in.readInt();
        this.stadiumImageId = in.readInt();
        this.stadiumImageUrl = in.readString();
        // Must stay readLong to pair with writeLong.
        this.createTime = in.readLong();
        this.programSellTime = in.readLong();
        this.subtitle = in.readString();
        this.recWord = in.readString();
        this.isSellTicket = in.readInt();
        this.isLive = in.readInt();
        this.liveTime = in.readLong();
        this.liveStatus = in.readInt();
        this.linkUrl = in.readString();
        this.projectType = in.readInt();
        this.projectTypeName = in.readString();
        this.slideNum = in.readInt();
        // Last read matches last write, so the parcel position ends just past this record.
        this.sellOutRatio = in.readString();
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsLive() {
        return isLive;
    }

    /**
     * Stores any int as given. Nothing checks that only 0 or 1 is used.
     */
    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public int getIsSellTicket() {
        return isSellTicket;
    }

    public void setIsSellTicket(int isSellTicket) {
        this.isSellTicket = isSellTicket;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Accepts null. A null value survives parcelling.
     */
    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public long getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(long liveTime) {
        this.liveTime = liveTime;
    }

    public int getProgramPrice() {
        return programPrice;
    }

    public void setProgramPrice(int programPrice) {
        this.programPrice = programPrice;
    }

    public long getProgramSellTime() {
        return programSellTime;
    }

    public void setProgramSellTime(long programSellTime) {
        this.programSellTime = programSellTime;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getProjectType() {
        return projectType;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public String getProjectTypeName() {
        return projectTypeName;
    }

    public void setProjectTypeName(String projectTypeName) {
        this.projectTypeName = projectTypeName;
    }

    public String getRecWord() {
        return recWord;
    }

    public void setRecWord(String recWord) {
        this.recWord = recWord;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getSelectSeatMode() {
        return selectSeatMode;
    }

    public void setSelectSeatMode(int selectSeatMode) {
        this.selectSeatMode = selectSeatMode;
    }

    public int getSellEndTime() {
        return sellEndTime;
    }

    public void setSellEndTime(int sellEndTime) {
        this.sellEndTime = sellEndTime;
    }

    public String getSellOutRatio() {
        return sellOutRatio;
    }

    public void setSellOutRatio(String sellOutRatio) {
        this.sellOutRatio = sellOutRatio;
    }

    public int getSellStartTime() {
        return sellStartTime;
    }

    public void setSellStartTime(int sellStartTime) {
        this.sellStartTime = sellStartTime;
    }

    public int getSlideNum() {
        return slideNum;
    }

    public void setSlideNum(int slideNum) {
        this.slideNum = slideNum;
    }

    public int getStadiumId() {
        return stadiumId;
    }

    public void setStadiumId(int stadiumId) {
        this.stadiumId = stadiumId;
    }

    public int getStadiumImageId() {
        return stadiumImageId;
    }

    public void setStadiumImageId(int stadiumImageId) {
        this.stadiumImageId = stadiumImageId;
    }

    public String getStadiumImageUrl() {
        return stadiumImageUrl;
    }

    public void setStadiumImageUrl(String stadiumImageUrl) {
        this.stadiumImageUrl = stadiumImageUrl;
    }

    public String getStadiumName() {
        return stadiumName;
    }

    public void setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores the value unchecked. The meaning of each status code is not defined in this class.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getStopReason() {
        return stopReason;
    }

    public void setStopReason(String stopReason) {
        this.stopReason = stopReason;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getTicketTemplateId() {
        return ticketTemplateId;
    }

    public void setTicketTemplateId(int ticketTemplateId) {
        this.ticketTemplateId = ticketTemplateId;
    }

    /**
     * Android finds this public static final CREATOR field by reflection to rebuild the record, so
     * its name and modifiers must stay as they are.
     */
    public static final Creator<ShowDetailEntity> CREATOR = new Creator<ShowDetailEntity>() {
        @Override
        public ShowDetailEntity createFromParcel(Parcel source) {
            return new ShowDetailEntity(source);
        }

        @Override
        public ShowDetailEntity[] newArray(int size) {
            // The array comes back with every slot null.
            return new ShowDetailEntity[size];
        }
    };

    @Override
    public String toString() {
        // Lists all thirty fields, createTime first and the rest in writeToParcel order. Strings
        // are quoted, so null prints as 'null'.
        return "ShowDetailEntity{" +
                "createTime=" + createTime +
                ", id=" + id +
                ", stadiumId=" + stadiumId +
                ", regionId=" + regionId +
                ", projectId=" + projectId +
                ", projectName='" + projectName + '\'' +
                ", regionName='" + regionName + '\'' +
                ", stadiumName='" + stadiumName + '\'' +
                ", startTime=" + startTime +
                ", sellStartTime=" + sellStartTime +
                ", sellEndTime=" + sellEndTime +
                ", status=" + status +
                ", stopReason='" + stopReason + '\'' +
                ", ticketTemplateId=" + ticketTemplateId +
                ", selectSeatMode=" + selectSeatMode +
                ", programPrice=" + programPrice +
                ", stadiumImageId=" + stadiumImageId +
                ", stadiumImageUrl='" + stadiumImageUrl + '\'' +
                ", programSellTime=" + programSellTime +
                ", subtitle='" + subtitle + '\'' +
                ", recWord='" + recWord + '\'' +
                ", isSellTicket=" + isSellTicket +
                ", isLive=" + isLive +
                ", liveTime=" + liveTime +
                ", liveStatus=" + liveStatus +
                ", linkUrl='" + linkUrl + '\'' +
                ", projectType=" + projectType +
                ", projectTypeName='" + projectTypeName + '\'' +
                ", slideNum=" + slideNum +
                ", sellOutRatio='" + sellOutRatio + '\'' +
                '}';
    }
}

/*
 * Carries one show or live-stream listing as a mutable bean that can travel between Android
 * components as a Parcelable. Callers fill it through setters or through the protected Parcel
 * constructor, and read it back through getters; none of the accessors validate or derive
 * anything. Parceling is the one piece with real logic: writeToParcel flattens every instance
 * field in a fixed order, and CREATOR rebuilds an object by reading that same order back, so the
 * two lists must change together. The status and live-status constants name integer codes, but
 * this class never checks any field against them.
 */
package com.quavinor.kan.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Two independent state codes live here, each with its own constant set: status for ticket sales
 * and liveStatus for the stream. Their numbers overlap, so a value of 2 means selling finished in
 * one set and stream finished in the other.
 */
public class LiveShowEntity implements Parcelable{
    /**
     * The three LIVE_STATUS values line up with the codes listed on the liveStatus field. Nothing
     * in this class compares liveStatus against them.
     */
    public static final int LIVE_STATUS_PREPARING = 0;
    public static final int LIVE_STATUS_STARTED = 1;
    public static final int LIVE_STATUS_FINISHED = 2;

    /**项目卖票状态:未开始*/
    public static final int STATUS_NOT_STARTED = 0;
    /**项目卖票状态:卖票中*/
    public static final int STATUS_SELLING = 1;
    /**项目卖票状态:售票结束*/
    public static final int STATUS_SELL_FINISHED = 2;
    /**项目卖票状态:停售*/
    public static final int STATUS_STOP_SELL = 3;
    /**项目卖票状态:演出结束*/
    public static final int STATUS_FINISHED = 4;
    /**项目卖票状态:即将开始售票(卖票倒计时)*/
    public static final int STATUS_STARTING = 9;
    /**项目卖票状态:即将结束售票(售票剩余时间)*/
    public static final int STATUS_SELL_BE_FINISHED = 11;
    /**
     * id
     */
    private int id;
    /**
     * 演出ID
     */
    private int sessionId;
    /**
     * 直播区域ID
     */
    private int regionId;
    /**
     * 项目ID
     */
    private int projectId;
    /**
     * 名称
     */
    private String projectName;
    /**
     * 项目状态(0未开始发售，1发售中2售票结束3，停售4已结束)
     */
    private int status;
    /**
     * 副标题
     */
    private String subtitle;
    /**
     * 推荐词
     */
    private String recWord;
    /**
     * 观演时间
     */
    private long liveTime;
    /**
     * 点赞数量
     */
    private int praiseNum;
    /**
     * 浏览数量
     */
    private int browseNum;
    /**
     * 关注人数
     */
    private int followNum;
    /**
     * 是否售票
     */
    private int isSellTicket;
    /**最低金额*/
    private float minPrice;
    /**
     * 直播状态(0未开始，1直播中2直播结束)
     */
    private int liveStatus;
    /**
     * 是否点赞
     */
    private int isPraise;
    /**
     * 发布节点
     */
    private String pubNode;
    /**
     * 房间名称
     */
    private String roomName;
    /**
     * 房间密码
     */
    private String roomPassword;
    /**
     * 分类
     */
    private int projectType;
    /**
     * 分类名称
     */
    private String projectTypeName;
    /**
     * 直播区域名称
     */
    private String regionName;
    /**
     * h5链接
     */
    private String linkUrl;
    /**
     * 封面宽度
     */
    private int coverWidth;
    /**
     * 高度
     */
    private int coverHeight;

    /**封面*/
    private String coverPath;
    /**推广页竖图图片*/
    private String projectTypeUrl;
    /**推广页横图图片*/
    private String landscapeUrl;
    /**海报图片*/
    private String posterUrl;

    /**纬度*/
    private double lat;
    /**经度*/
    private double lon;
    /**是否可以发布弹幕*/
    private int isPubBarrage;
    /**是否直播*/
    private int isLive;
    /**场馆名称*/
    private String stadiumName;
    /**分类icon*/
    private String typeIcon;
    /**分类名称*/
    private String typeName;
    /**
     * This is a separate field from subtitle despite the near-identical name. Each has its own
     * getter, setter and parcel slot, and setting one leaves the other unchanged.
     */
    private String subTitle;
    /**售票状态结束倒计时*/
    private long millisUntilFinished;
    /**
     * 开始时间*/
    private long startTime;
    /**
     * 售票开始时间*/
    private long sellStartTime;
    /**售票结束时间*/
    private long sellEndTime;
    /**
     * 是否选中*/
    private int isSelect;
    /**
     * This is the last value in the parcel layout, written and read after isSelect.
     */
    private int barrageNum;

    /**
     * Leaves every numeric field at zero and every String null. A fresh object therefore reads as
     * status 0 and liveStatus 0, the same codes as STATUS_NOT_STARTED and LIVE_STATUS_PREPARING.
     */
    public LiveShowEntity() {
    }


    @Override
    public int describeContents() {
        // Zero tells Android that the flattened data holds no file descriptors; only primitives
        // and Strings are written below.
        return 0;
    }

    /**
     * A Parcel stores bare values with no field names, so the position and type of each write are
     * the only keys the reader has. The protected constructor must call the matching read method
     * at the same position. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.sessionId);
        dest.writeInt(this.regionId);
        dest.writeInt(this.projectId);
        // writeString accepts null and readString hands null back, so an unset String survives the
        // round trip as null rather than as empty text.
        dest.writeString(this.projectName);
        dest.writeInt(this.status);
        dest.writeString(this.subtitle);
        dest.writeString(this.recWord);
        // liveTime goes out as an eight-byte long. Pairing it with readInt on the other side would
        // misalign every later value.
        dest.writeLong(this.liveTime);
        dest.writeInt(this.praiseNum);
        dest.writeInt(this.browseNum);
        dest.writeInt(this.followNum);
        dest.writeInt(this.isSellTicket);
        // minPrice is written as a float and must be read with readFloat. A price such as 99.9
        // comes back with only float precision.
        dest.writeFloat(this.minPrice);
        dest.writeInt(this.liveStatus);
        dest.writeInt(this.isPraise);
        dest.writeString(this.pubNode);
        dest.writeString(this.roomName);
        dest.writeString(this.roomPassword);
        dest.writeInt(this.projectType);
        dest.writeString(this.projectTypeName);
        dest.writeString(this.regionName);
        dest.writeString(this.linkUrl);
        dest.writeInt(this.coverWidth);
        dest.writeInt(this.coverHeight);
        dest.writeString(this.coverPath);
        dest.writeString(this.projectTypeUrl);
        dest.writeString(this.landscapeUrl);
        dest.writeString(this.posterUrl);
        // lat is written before lon, and both are doubles. Because the types match, reversing only
        // one side would raise no error and would silently swap the coordinates: lat 31.2 and lon
        // 121.5 would come back as lat 121.5 and lon 31.2.
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
        dest.writeInt(this.isPubBarrage);
        dest.writeInt(this.isLive);
        dest.writeString(this.stadiumName);
        dest.writeString(this.typeIcon);
        dest.writeString(this.typeName);
        // subTitle is written here, far from subtitle, so each string must keep its own position
        // on both sides.
        dest.writeString(this.subTitle);
        dest.writeLong(this.millisUntilFinished);
        dest.writeLong(this.startTime);
        dest.writeLong(this.sellStartTime);
        dest.writeLong(this.sellEndTime);
        // isSelect is parceled with the rest, so a selection value set before the object is passed
        // is still set on the receiving side.
        dest.writeInt(this.isSelect);
        // This is the last slot written. New fields go after it, and after the matching readInt
        // for barrageNum.
        dest.writeInt(this.barrageNum);
    }

    /**
     * In the shown code this constructor is reached only through CREATOR. Reads happen in exactly
     * the writeToParcel order; adding, removing or reordering a read without the same change there
     * shifts every following field onto the wrong bytes.
     */
    protected LiveShowEntity(Parcel in) {
        this.id = in.readInt();
        this.sessionId = in.readInt();
        this.regionId = in.readInt();
        this.projectId = in.readInt();
        this.projectName = in.readString();
        this.status = in.readInt();
        // Reads subtitle here; subTitle is read much later, matching its later write.
        this.subtitle = in.readString();
        this.recWord = in.readString();
        this.liveTime = in.readLong();
        this.praiseNum = in.readInt();
        this.browseNum = in.readInt();
        this.followNum = in.readInt();
        this.isSellTicket = in.readInt();
        this.minPrice = in.readFloat();
        this.liveStatus = in.readInt();
        this.isPraise = in.readInt();
        this.pubNode = in.readString();
        this.roomName = in.readString();
        this.roomPassword = in.readString();
        this.projectType = in.readInt();
        this.projectTypeName = in.readString();
        this.regionName = in.readString();
        this.linkUrl = in.readString();
        this.coverWidth = in.readInt();
        this.coverHeight = in.readInt();
        this.coverPath = in.readString();
        this.projectTypeUrl = in.readString();
        this.landscapeUrl = in.readString();
        this.posterUrl = in.readString();
        // lat is read before lon, matching the write order.
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        this.isPubBarrage = in.readInt();
        this.isLive = in.readInt();
        this.stadiumName = in.readString();
        this.typeIcon = in.readString();
        this.typeName = in.readString();
        this.subTitle = in.readString();
        this.millisUntilFinished = in.readLong();
        this.startTime = in.readLong();
        this.sellStartTime = in.readLong();
        this.sellEndTime = in.readLong();
        this.isSelect = in.readInt();
        this.barrageNum = in.readInt();
    }

    /**
     * Android finds this public static final field by the name CREATOR when it unmarshals a
     * LiveShowEntity, so the name and the modifiers must stay as they are.
     */
    public static final Creator<LiveShowEntity> CREATOR = new Creator<LiveShowEntity>() {
        @Override
        public LiveShowEntity createFromParcel(Parcel source) {
            // Delegates all field reads to the protected constructor.
            return new LiveShowEntity(source);
        }

        @Override
        public LiveShowEntity[] newArray(int size) {
            // Returns an array of the requested size filled with nulls; Android uses it when it
            // unparcels a typed array of these objects.
            return new LiveShowEntity[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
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

    public int getStatus() {
        return status;
    }

    /**
     * Stores any int without checking it against the STATUS_ constants, which include 9 and 11 as
     * well as 0 to 4.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Sets subtitle only; subTitle changes only through setSubTitle.
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getRecWord() {
        return recWord;
    }

    public void setRecWord(String recWord) {
        this.recWord = recWord;
    }

    public long getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(long liveTime) {
        this.liveTime = liveTime;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getIsSellTicket() {
        return isSellTicket;
    }

    public void setIsSellTicket(int isSellTicket) {
        this.isSellTicket = isSellTicket;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    /**
     * There is no range check here: any int is stored, not just the three LIVE_STATUS values.
     */
    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public String getPubNode() {
        return pubNode;
    }

    public void setPubNode(String pubNode) {
        this.pubNode = pubNode;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomPassword() {
        return roomPassword;
    }

    public void setRoomPassword(String roomPassword) {
        this.roomPassword = roomPassword;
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

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getCoverWidth() {
        return coverWidth;
    }

    public void setCoverWidth(int coverWidth) {
        this.coverWidth = coverWidth;
    }

    public int getCoverHeight() {
        return coverHeight;
    }

    public void setCoverHeight(int coverHeight) {
        this.coverHeight = coverHeight;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getProjectTypeUrl() {
        return projectTypeUrl;
    }

    public void setProjectTypeUrl(String projectTypeUrl) {
        this.projectTypeUrl = projectTypeUrl;
    }

    public String getLandscapeUrl() {
        return landscapeUrl;
    }

    public void setLandscapeUrl(String landscapeUrl) {
        this.landscapeUrl = landscapeUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public double getLat() {
        return lat;
    }

    /**
     * Stored as given, with no clamping to a latitude range.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public int getIsPubBarrage() {
        return isPubBarrage;
    }

    public void setIsPubBarrage(int isPubBarrage) {
        this.isPubBarrage = isPubBarrage;
    }

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public String getStadiumName() {
        return stadiumName;
    }

    public void setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Returns the stored millisecond count as it was set. Nothing here decrements it over time, so
     * it changes only through the setter or a parcel read.
     */
    public long getMillisUntilFinished() {
        return millisUntilFinished;
    }

    public void setMillisUntilFinished(long millisUntilFinished) {
        this.millisUntilFinished = millisUntilFinished;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getSellStartTime() {
        return sellStartTime;
    }

    public void setSellStartTime(long sellStartTime) {
        this.sellStartTime = sellStartTime;
    }

    public long getSellEndTime() {
        return sellEndTime;
    }

    public void setSellEndTime(long sellEndTime) {
        this.sellEndTime = sellEndTime;
    }

    public int getIsSelect() {
        return isSelect;
    }

    /**
     * Stores any int; the class gives no meaning to specific values.
     */
    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public int getBarrageNum() {
        return barrageNum;
    }

    public void setBarrageNum(int barrageNum) {
        this.barrageNum = barrageNum;
    }
}

/*
 * Represents one saved item for a user: the collection id and time, the clip with its topic,
 * session and project, video addresses and metadata, and live-room details. It is a plain mutable
 * bean: every getter returns its field and every setter overwrites it, so no field is derived from
 * another and nothing is validated.
 */
package com.quavinor.kan.model;

public class CollectionEntity {
    /**
     * This is separate from chipId below and names the collection record itself, so nothing here
     * stops two records from pointing at the same chipId.
     */
    private int id; //收藏Id
    private int userId; //用户id
    private int chipId; //切片id
    /**
     * An int, like liveTime here, while CommonExperienceEntity keeps its liveTime as a long.
     */
    private int createTime; //收藏时间
    private String title; //标题
    private int topicId; //话题id
    private String topicTitle; //话题标题
    private int sessionId; //新闻id
    private String projectName; //项目名称
    /**
     * saveUrl and transUrl are kept side by side, and the class never falls back from one to the
     * other, so choosing between them is up to callers.
     */
    private String saveUrl; //视频地址
    private String fileType; //视频类型
    private String transUrl; //转码后的视频地址
    private String thumbUrl; //视频封面图
    /**
     * Unlike the int time fields, this is a String, so it is stored exactly as given with no
     * parsing.
     */
    private String videoTime; //视频时间
    private int projectId;
    private int liveTime; //开始时间
    /**
     * No status constants are defined in this class, so any int is accepted.
     */
    private int liveStatus; //状态
    /**
     * This field has no comment or constants here; CommonExperienceEntity documents a field of the
     * same name as 0 not praised and 1 praised, and this setter checks for neither value.
     */
    private int isPraise;
    /**
     * roomName, pubNode and roomPassword have same-named fields in CommonExperienceEntity; here
     * they are plain values with no checks.
     */
    private String roomName;
    private String pubNode;
    private String roomPassword;
    private int compereId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCompereId() {
        return compereId;
    }

    public void setCompereId(int compereId) {
        this.compereId = compereId;
    }

    public int getChipId() {
        return chipId;
    }

    public void setChipId(int chipId) {
        this.chipId = chipId;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getSaveUrl() {
        return saveUrl;
    }

    public void setSaveUrl(String saveUrl) {
        this.saveUrl = saveUrl;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getTransUrl() {
        return transUrl;
    }

    public void setTransUrl(String transUrl) {
        this.transUrl = transUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(int liveTime) {
        this.liveTime = liveTime;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getPubNode() {
        return pubNode;
    }

    public void setPubNode(String pubNode) {
        this.pubNode = pubNode;
    }

    public String getRoomPassword() {
        return roomPassword;
    }

    public void setRoomPassword(String roomPassword) {
        this.roomPassword = roomPassword;
    }
}

/*
 * Holds one entry that is either a news item or a live broadcast, with its ids, status flags,
 * time, cover, title, topics, an optional jump link and room details. It only stores values, and
 * the rules in the field comments, such as preferring linkUrl, are left to the code that reads it.
 */
package com.quavinor.kan.model;

/**
 * 限时功能实体
 */

public class CommonExperienceEntity {
    private int sessionId; //新闻或直播申请id
    private int projectId;
    private int liveStatus; //直播状态
    /**
     * Defaults to 0, the not-live case; setIsLive stores any int, so values other than 0 or 1 pass
     * through.
     */
    private int isLive; //是否是直播 0:不是(return_start) 1:是(live_start)
    /**
     * Defaults to 0, the not-praised case, until it is set.
     */
    private int isPraise; //是否点赞 0:未点赞 1:已点赞
    /**
     * A long here, while CollectionEntity stores liveTime as an int.
     */
    private long liveTime; //时间
    private String coverPath; //封面地址
    private String title; //标题
    private String topicNames; //话题名称
    /**
     * The class itself never checks linkUrl, and getLinkUrl returns null if it was never set, so a
     * caller applying this rule has to treat null as well as empty as absent.
     */
    private String linkUrl; //跳转链接地址不为空就用linkUrl字段作为跳转链接
    private String roomName;
    private String pubNode;
    private String roomPassword;
    private String stadiumName;

    public String getStadiumName() {
        return stadiumName;
    }

    public void setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
    }

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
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

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopicNames() {
        return topicNames;
    }

    public void setTopicNames(String topicNames) {
        this.topicNames = topicNames;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public long getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(long liveTime) {
        this.liveTime = liveTime;
    }
}

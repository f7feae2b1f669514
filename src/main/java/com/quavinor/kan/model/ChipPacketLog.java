/*
 * Describes one room's clip record: title and topic, room name, view and barrage counts, a user's
 * name, id and icon, a start time, a cover id, and a list of clips held in the nested
 * SenderChipVOListEntity class. Both classes are plain mutable beans whose setters store fields
 * and whose getters return them unchanged, so the counts are whatever was last set and are never
 * computed from the list.
 */
package com.quavinor.kan.model;

import java.util.List;

public class ChipPacketLog {
    private int id;
    private String title; //标题
    private String topicTitle;
    private String topicType;
    private String roomName; //房间名称
    /**
     * Set directly by setBrowerNum and never incremented by this class; the brower spelling
     * carries into the accessor names.
     */
    private int browerNum; //浏览人数
    /**
     * Like browerNum, this is a stored count and is not derived from senderChipVOList or any other
     * field.
     */
    private int barrageNum; //弹幕数量
    private String userName; //主播名字
    private int userId;
    private String userIcon;
    /**
     * Stored as an int, unlike the long cteateTime in BarrageHistoryEntity, so any conversion
     * between the two is left to callers.
     */
    private int createTime; //开启时间
    private int coverId;
    /**
     * Null until it is set; the list reference is stored and returned exactly as given.
     */
    private List<SenderChipVOListEntity> senderChipVOList;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setBrowerNum(int browerNum) {
        this.browerNum = browerNum;
    }

    public void setBarrageNum(int barrageNum) {
        this.barrageNum = barrageNum;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setCoverId(int coverId) {
        this.coverId = coverId;
    }

    public void setSenderChipVOList(List<SenderChipVOListEntity> senderChipVOList) {
        this.senderChipVOList = senderChipVOList;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getTopicType() {
        return topicType;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getBrowerNum() {
        return browerNum;
    }

    public int getBarrageNum() {
        return barrageNum;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getCoverId() {
        return coverId;
    }

    public List<SenderChipVOListEntity> getSenderChipVOList() {
        return senderChipVOList;
    }

    /**
     * Holds one clip in the list: its id, thumbnail, MIME type, duration, two url fields and a
     * collected flag, and like the outer class it only stores values.
     */
    public static class SenderChipVOListEntity {
        private int id;
        private String thumbnail;
        private String mimeType;
        private int duration;
        private String url;
        /**
         * Set separately from url; nothing here picks one over the other.
         */
        private String urlH;
        /**
         * Defaults to 0, which means not collected, and setIsCollected accepts any int without
         * checking that it is 0 or 1.
         */
        private int isCollected; //是否已收藏 0未收藏 1已收藏

        public int getIsCollected() {
            return isCollected;
        }

        public void setIsCollected(int isCollected) {
            this.isCollected = isCollected;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getId() {
            return id;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getMimeType() {
            return mimeType;
        }

        public int getDuration() {
            return duration;
        }

        public String getUrl() {
            return url;
        }

        public String getUrlH() {
            return urlH;
        }

        public void setUrlH(String urlH) {
            this.urlH = urlH;
        }
    }
}

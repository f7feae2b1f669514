/*
 * Stores one chip group as a LitePal table row by extending DataSupport, which maps the private
 * fields to columns; the getters and setters only move values in and out.
 */
package com.quavinor.kan.model.db;

import org.litepal.crud.DataSupport;

/**
 * Stored chip group (material group).
 */
public class McgEntity extends DataSupport {
    /**
     * McgMaterialEntity rows carry a field of the same name, so materials can be matched to their
     * group by this value; nothing here enforces that link.
     */
    private int materialGroupId;
    private int status;
    private String roomJid;
    private String topic;
    private String topicType;
    private String desc;
    private int userId;
    /**
     * time and createTime are separate longs; neither is derived from the other.
     */
    private long time;
    private long createTime;
    private int barrageNum;

    /**
     * LitePal builds instances when it reads rows, so this public no-argument constructor must
     * stay.
     */
    public McgEntity() {
    }

    public int getMaterialGroupId() {
        return materialGroupId;
    }

    public void setMaterialGroupId(int materialGroupId) {
        this.materialGroupId = materialGroupId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRoomJid() {
        return roomJid;
    }

    public void setRoomJid(String roomJid) {
        this.roomJid = roomJid;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getBarrageNum() {
        return barrageNum;
    }

    public void setBarrageNum(int barrageNum) {
        this.barrageNum = barrageNum;
    }
}

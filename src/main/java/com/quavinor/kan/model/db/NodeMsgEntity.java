/*
 * Holds one barrage message as a LitePal row, with each field mapped to a column; it is a plain
 * data holder with getters and setters only, and nothing here checks or links one field's value to
 * another's.
 */
package com.quavinor.kan.model.db;

import org.litepal.crud.DataSupport;

/**
 * Barrage (pubsub node) message; time is in UNIX seconds.
 */
public class NodeMsgEntity extends DataSupport {
    /**
     * A long, while groupId and chipId are int; keep these types when copying values between
     * entities, since narrowing a long to int can lose its upper bits.
     */
    private long id;
    private long nodeId;
    private int groupId;
    private int chipId;
    private String claName;
    private String msg;
    private String projectJid;
    private int showTime;
    private int t;
    /**
     * UNIX seconds, not milliseconds: multiply by 1000 before comparing with
     * System.currentTimeMillis or building a Date, so 1,700,000,000 becomes 1,700,000,000,000.
     */
    private long time;
    private String topic;
    private String userIcon;
    /**
     * An int, the same type as McgUserEntity's userId.
     */
    private int userId;
    private String username;
    private int userType;
    /**
     * Separate from time, and this class gives no unit for it, so do not assume it is in seconds
     * like time.
     */
    private long createTime;

    /**
     * Kept public and empty so LitePal can build instances by reflection when it reads rows back.
     */
    public NodeMsgEntity() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getNodeId() {
        return nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getChipId() {
        return chipId;
    }

    public void setChipId(int chipId) {
        this.chipId = chipId;
    }

    public String getClaName() {
        return claName;
    }

    public void setClaName(String claName) {
        this.claName = claName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getProjectJid() {
        return projectJid;
    }

    public void setProjectJid(String projectJid) {
        this.projectJid = projectJid;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

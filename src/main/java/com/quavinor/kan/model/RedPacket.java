/*
 * Holds one red packet's id, project name and creation time through plain getters and setters;
 * nothing is computed.
 */
package com.quavinor.kan.model;

/**
 * A red packet of the user.
 */
public class RedPacket {
    private int id;
    private String projectName;
    /**
     * A long timestamp stored as given; the class fixes no unit.
     */
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

/*
 * Describes one session's barrage history as a plain bean with only getters and setters: its id,
 * project and stadium names, an icon url, a start time and its NodeMsgEntity messages.
 */
package com.quavinor.kan.model;

import com.quavinor.kan.model.db.NodeMsgEntity;

import java.util.List;

public class BarrageHistoryEntity {
    private int sessionId;
    private String projectName;
    private String stadiumName;
    private String url; //图标
    /**
     * This is a long, while the time fields in ChipPacketLog and CollectionEntity are int; the
     * accessors keep the cteate spelling.
     */
    private long cteateTime; //开始时间
    /**
     * Null until setBarrageHistoryList is called, and the getter returns the same list reference
     * that was set.
     */
    private List<NodeMsgEntity> barrageHistoryList;

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public List<NodeMsgEntity> getBarrageHistoryList() {
        return barrageHistoryList;
    }

    public void setBarrageHistoryList(List<NodeMsgEntity> barrageHistoryList) {
        this.barrageHistoryList = barrageHistoryList;
    }

    public long getCteateTime() {
        return cteateTime;
    }

    public void setCteateTime(long cteateTime) {
        this.cteateTime = cteateTime;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getStadiumName() {
        return stadiumName;
    }

    public void setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

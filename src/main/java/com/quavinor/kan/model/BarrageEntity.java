/*
 * Bundles a group id, a barrage count and a list of NodeMsgEntity messages, with no logic beyond
 * getters and setters.
 */
package com.quavinor.kan.model;

import com.quavinor.kan.model.db.NodeMsgEntity;

import java.util.List;

public class BarrageEntity {
    private int groupId;
    /**
     * Stored separately from the list, so it is not recomputed from
     * barrageHistorySessionVOList.size() and the two can differ.
     */
    private int barrageCount; //弹幕数量
    private List<NodeMsgEntity> barrageHistorySessionVOList;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getBarrageCount() {
        return barrageCount;
    }

    public void setBarrageCount(int barrageCount) {
        this.barrageCount = barrageCount;
    }

    public List<NodeMsgEntity> getBarrageHistorySessionVOList() {
        return barrageHistorySessionVOList;
    }

    public void setBarrageHistorySessionVOList(List<NodeMsgEntity> barrageHistorySessionVOList) {
        this.barrageHistorySessionVOList = barrageHistorySessionVOList;
    }
}

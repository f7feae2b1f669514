/*
 * Barrage list response holding NodeMsgEntity items; the getter returns the stored list itself, so
 * callers share it rather than get a copy.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.db.NodeMsgEntity;

import java.util.List;

/**
 * 获取弹幕列表
 */

public class ResBarrageAllList {

    private List<NodeMsgEntity> barrageList;

    public List<NodeMsgEntity> getBarrageList() {
        return barrageList;
    }

    public void setBarrageList(List<NodeMsgEntity> barrageList) {
        this.barrageList = barrageList;
    }
}

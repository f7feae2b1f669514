/*
 * Barrage response holding a list of BarrageEntity items; unlike ResBarrageAllList it uses
 * BarrageEntity, not NodeMsgEntity.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.BarrageEntity;

import java.util.List;

/**
 * 弹幕
 */

public class ResBarrageSessionList {
    private List<BarrageEntity> barrageList;

    public List<BarrageEntity> getBarrageList() {
        return barrageList;
    }

    public void setBarrageList(List<BarrageEntity> barrageList) {
        this.barrageList = barrageList;
    }
}

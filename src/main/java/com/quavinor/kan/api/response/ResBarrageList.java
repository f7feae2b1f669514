/*
 * Barrage history response holding one BarrageHistoryEntity in its barrage field, with plain
 * accessors.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.BarrageHistoryEntity;

/**
 * 弹幕历史记录
 */

public class ResBarrageList {

    private BarrageHistoryEntity barrage;

    public BarrageHistoryEntity getBarrage() {
        return barrage;
    }

    public void setBarrage(BarrageHistoryEntity barrage) {
        this.barrage = barrage;
    }
}

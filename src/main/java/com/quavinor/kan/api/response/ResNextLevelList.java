/*
 * Region response listing the next level below a chosen region as ServerAddrEntity items in
 * nextLevel.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.ServerAddrEntity;

import java.util.List;

/**
 * 下一级地区列表
 */

public class ResNextLevelList {
    private List<ServerAddrEntity> nextLevel;

    public List<ServerAddrEntity> getNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(List<ServerAddrEntity> nextLevel) {
        this.nextLevel = nextLevel;
    }
}

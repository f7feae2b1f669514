/*
 * Province list response holding ServerAddrEntity items in provinceList, the same entity type
 * ResNextLevelList uses for lower levels.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.ServerAddrEntity;

import java.util.List;

/**
 * 省份列表
 */

public class ResProvinceList {
    private List<ServerAddrEntity> provinceList;

    public List<ServerAddrEntity> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<ServerAddrEntity> provinceList) {
        this.provinceList = provinceList;
    }
}

/*
 * Home page linkage response holding a list of HomeLivePageEntity items in the param field.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.HomeLivePageEntity;

import java.util.List;

/**
 * 首页联动接口
 */

public class ResHomePage {
    private List<HomeLivePageEntity> param;

    public List<HomeLivePageEntity> getParam() {
        return param;
    }

    public void setParam(List<HomeLivePageEntity> param) {
        this.param = param;
    }
}

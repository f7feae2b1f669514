/*
 * Discovery list response holding one page of DiscoveryItemEntity items, wrapped in an
 * ApiResponseList, under the page field.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.api.action.ApiResponseList;
import com.quavinor.kan.model.DiscoveryItemEntity;

/**
 * 返回发现列表数据集合
 */

public class ResDiscoveryData {

    private ApiResponseList<DiscoveryItemEntity> page;

    public ApiResponseList<DiscoveryItemEntity> getPage() {
        return page;
    }

    public void setPage(ApiResponseList<DiscoveryItemEntity> page) {
        this.page = page;
    }

}

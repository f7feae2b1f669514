/*
 * Map view response holding one page of MapRegionCount items inside an ApiResponseList under the
 * page field.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.api.action.ApiResponseList;
import com.quavinor.kan.model.MapRegionCount;

/**
 * 地图查看直播市列表
 */
public class ResMapRegion {

    private ApiResponseList<MapRegionCount> page;

    public ApiResponseList<MapRegionCount> getPage() {
        return page;
    }

    public void setPage(ApiResponseList<MapRegionCount> page) {
        this.page = page;
    }
}

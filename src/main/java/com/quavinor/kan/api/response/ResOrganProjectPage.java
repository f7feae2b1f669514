/*
 * Organization projects response holding one page of LiveShowEntity items inside an
 * ApiResponseList under the page field.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.api.action.ApiResponseList;
import com.quavinor.kan.model.LiveShowEntity;

/**
 * 机构项目
 */

public class ResOrganProjectPage {

    private ApiResponseList<LiveShowEntity> page;

    public ApiResponseList<LiveShowEntity> getPage() {
        return page;
    }

    public void setPage(ApiResponseList<LiveShowEntity> page) {
        this.page = page;
    }
}

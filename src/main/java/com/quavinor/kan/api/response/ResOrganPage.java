/*
 * Organization list response holding one page of OrganEntity items inside an ApiResponseList under
 * page.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.api.action.ApiResponseList;
import com.quavinor.kan.model.OrganEntity;

/**
 * 机构列表
 */

public class ResOrganPage {
    private ApiResponseList<OrganEntity> page;

    public ApiResponseList<OrganEntity> getPage() {
        return page;
    }

    public void setPage(ApiResponseList<OrganEntity> page) {
        this.page = page;
    }
}

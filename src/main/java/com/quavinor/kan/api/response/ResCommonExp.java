/*
 * Response for ordinary-member benefits, holding one page of CommonExperienceEntity items in an
 * ApiResponseList under the page field.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.api.action.ApiResponseList;
import com.quavinor.kan.model.CommonExperienceEntity;

/**
 * 普通会员权益
 */

public class ResCommonExp {

    private ApiResponseList<CommonExperienceEntity> page;

    public ApiResponseList<CommonExperienceEntity> getPage() {
        return page;
    }

    public void setPage(ApiResponseList<CommonExperienceEntity> page) {
        this.page = page;
    }
}

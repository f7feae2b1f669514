/*
 * Response holding one page of PointRecordEntity items inside an ApiResponseList under the page
 * field.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.api.action.ApiResponseList;
import com.quavinor.kan.model.PointRecordEntity;

public class ResListPoint {
    private ApiResponseList<PointRecordEntity> page;

    public ApiResponseList<PointRecordEntity> getPage() {
        return page;
    }

    public void setPage(ApiResponseList<PointRecordEntity> page) {
        this.page = page;
    }
}

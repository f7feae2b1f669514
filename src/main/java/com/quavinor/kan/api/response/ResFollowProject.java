/*
 * Paged response holding LiveShowEntity items inside an ApiResponseList stored under the page
 * field.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.api.action.ApiResponseList;
import com.quavinor.kan.model.LiveShowEntity;

public class ResFollowProject {
    private ApiResponseList<LiveShowEntity> page;

    public ApiResponseList<LiveShowEntity> getPage() {
        return page;
    }

    public void setPage(ApiResponseList<LiveShowEntity> page) {
        this.page = page;
    }
}

/*
 * Response holding one page of UserEntity items inside an ApiResponseList under the page field.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.api.action.ApiResponseList;
import com.quavinor.kan.model.UserEntity;

public class ResListFollowUser {
    private ApiResponseList<UserEntity> page;

    public ApiResponseList<UserEntity> getPage() {
        return page;
    }

    public void setPage(ApiResponseList<UserEntity> page) {
        this.page = page;
    }
}

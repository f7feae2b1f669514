/*
 * Project review list response holding one page of CommentsEntity items inside an ApiResponseList
 * under page.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.api.action.ApiResponseList;
import com.quavinor.kan.model.CommentsEntity;

/**
 * 查看项目点评列表
 */

public class ResProjectComments {
    private ApiResponseList<CommentsEntity> page;

    public ApiResponseList<CommentsEntity> getPage() {
        return page;
    }

    public void setPage(ApiResponseList<CommentsEntity> page) {
        this.page = page;
    }
}

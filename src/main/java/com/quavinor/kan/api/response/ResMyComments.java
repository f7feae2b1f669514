/*
 * My-comments response holding one page of MyCommentsEntity items inside an ApiResponseList under
 * the page field.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.api.action.ApiResponseList;
import com.quavinor.kan.model.MyCommentsEntity;

/**
 * 我的评论列表
 */

public class ResMyComments {
    private ApiResponseList<MyCommentsEntity> page;

    public ApiResponseList<MyCommentsEntity> getPage() {
        return page;
    }

    public void setPage(ApiResponseList<MyCommentsEntity> page) {
        this.page = page;
    }
}

/*
 * Response holding one page of child comments under a long comment, as CommentsEntity items inside
 * an ApiResponseList.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.api.action.ApiResponseList;
import com.quavinor.kan.model.CommentsEntity;

/**
 * 长评论子列表
 */

public class ResLongCommentsChild {

    private ApiResponseList<CommentsEntity> page;

    public ApiResponseList<CommentsEntity> getPage() {
        return page;
    }

    public void setPage(ApiResponseList<CommentsEntity> page) {
        this.page = page;
    }
}

/*
 * User-centre comment list response holding one page of MineCommentEntity items inside an
 * ApiResponseList under the page field.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.api.action.ApiResponseList;
import com.quavinor.kan.model.MineCommentEntity;

/**
 * 用户中心评论列表
 */

public class ResMineComments {
    private ApiResponseList<MineCommentEntity> page;

    public ApiResponseList<MineCommentEntity> getPage() {
        return page;
    }

    public void setPage(ApiResponseList<MineCommentEntity> page) {
        this.page = page;
    }
}

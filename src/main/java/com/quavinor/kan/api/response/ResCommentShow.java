/*
 * Response for a casual-chat comment's detail, wrapping one CommentsEntity in commentShow with a
 * plain getter and setter.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.CommentsEntity;

/**
 * 轻松聊查看详情
 */

public class ResCommentShow {
    private CommentsEntity commentShow;

    public CommentsEntity getCommentShow() {
        return commentShow;
    }

    public void setCommentShow(CommentsEntity commentShow) {
        this.commentShow = commentShow;
    }
}

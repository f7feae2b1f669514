/*
 * Response for a long comment's detail, wrapping one CommentsEntity in commentLong with a plain
 * getter and setter.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.CommentsEntity;

/**
 * 详细评论查看详情
 */

public class ResCommentLong {
    private CommentsEntity commentLong;

    public CommentsEntity getCommentLong() {
        return commentLong;
    }

    public void setCommentLong(CommentsEntity commentLong) {
        this.commentLong = commentLong;
    }
}

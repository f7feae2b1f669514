/*
 * Response for a single short comment, wrapping one CommentsEntity in commentInfo with a plain
 * getter and setter.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.CommentsEntity;

/**
 * 查看某条短评
 */

public class ResCommentInfo {

    private CommentsEntity commentInfo;

    public CommentsEntity getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommentsEntity commentInfo) {
        this.commentInfo = commentInfo;
    }
}

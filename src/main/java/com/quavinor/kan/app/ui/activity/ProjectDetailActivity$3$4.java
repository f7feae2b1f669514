/*
 * Prepares a reply to the sender of a top-level comment. It sets the activity's isFeedback flag
 * and the reply target fields, then opens the publish box with "回复:" and the sender name as its
 * prompt.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import com.quavinor.kan.model.CommentsEntity;

/**
 * 回复Host
 */
class ProjectDetailActivity$3$4 implements View.OnClickListener {
    final ProjectDetailActivity$3 adapter;
    final CommentsEntity comment;

    ProjectDetailActivity$3$4(ProjectDetailActivity$3 adapter, CommentsEntity comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        this.adapter.activity.isFeedback = true;
        // Uses the comment's own id as the root, where reply rows use their rootId.
        this.adapter.activity.receiveRootId = this.comment.getId();
        this.adapter.activity.receiveUserId = this.comment.getSendId();
        this.adapter.activity.receiveUserName = this.comment.getSendName();
        this.adapter.activity.openPublishComment("回复:" + this.adapter.activity.receiveUserName);
    }
}

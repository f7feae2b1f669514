/*
 * Prepares a reply to the sender of a reply. It sets the activity's isFeedback flag and the reply
 * target fields, then opens the publish box with "回复:" and the sender name as its prompt.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.CommentsEntity;

/**
 * 回复其他人
 */
class ProjectDetailActivity$3$3$3 extends NoneFastClickListener {
    final ProjectDetailActivity$3$3 adapter;
    final CommentsEntity comment;

    ProjectDetailActivity$3$3$3(ProjectDetailActivity$3$3 adapter, CommentsEntity comment) {
        super();
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void OnNoneFastClick(View v) {
        this.adapter.adapter.activity.isFeedback = true;
        // Takes the reply's rootId, where replying to a top-level comment takes that comment's own
        // id.
        this.adapter.adapter.activity.receiveRootId = this.comment.getRootId();
        this.adapter.adapter.activity.receiveUserId = this.comment.getSendId();
        this.adapter.adapter.activity.receiveUserName = this.comment.getSendName();
        this.adapter.adapter.activity.openPublishComment("回复:" + this.adapter.adapter.activity.receiveUserName);
    }
}

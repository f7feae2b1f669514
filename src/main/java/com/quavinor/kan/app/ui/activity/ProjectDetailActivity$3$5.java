/*
 * Opens FriendsProfileActivity for a top-level comment's sender. The sender's id, name and avatar
 * URL are passed in the bundle under the KEY_BUNDLE_USER_ keys.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.quavinor.kan.model.CommentsEntity;

/**
 * 跳转用户Profile页面
 */
class ProjectDetailActivity$3$5 implements View.OnClickListener {
    final ProjectDetailActivity$3 adapter;
    final CommentsEntity comment;

    ProjectDetailActivity$3$5(ProjectDetailActivity$3 adapter, CommentsEntity comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_BUNDLE_USER_ID", this.comment.getSendId());
        bundle.putString("KEY_BUNDLE_USER_NAME", this.comment.getSendName());
        bundle.putString("KEY_BUNDLE_USER_AVATAR", this.comment.getPhotoUrl());
        this.adapter.activity.openActivity(FriendsProfileActivity.class, bundle);
    }
}

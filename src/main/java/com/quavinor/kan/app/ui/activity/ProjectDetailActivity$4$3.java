/*
 * Opens the profile of a long comment's author and passes the sender id, name and avatar URL.
 * Unlike the row listener, it reads the entity captured at bind time, not the adapter by position.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.quavinor.kan.model.CommentsEntity;

class ProjectDetailActivity$4$3 implements View.OnClickListener {

  final ProjectDetailActivity$4 adapter;
  final CommentsEntity entity;

  ProjectDetailActivity$4$3(ProjectDetailActivity$4 adapter, CommentsEntity entity) {
    this.adapter = adapter;
    this.entity = entity;
  }

  @Override public void onClick(View v) {
    Bundle bundle = new Bundle();
    bundle.putInt("KEY_BUNDLE_USER_ID", entity.getSendId());
    bundle.putString("KEY_BUNDLE_USER_NAME", entity.getSendName());
    bundle.putString("KEY_BUNDLE_USER_AVATAR", entity.getPhotoUrl());
    adapter.activity.openActivity(FriendsProfileActivity.class, bundle);
  }
}

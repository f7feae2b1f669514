/*
 * Opens the long-comment detail screen for the tapped row. It passes the comment's id, essence and
 * praise flags, praise count, sender id, creation time, content, avatar URL and sender name as
 * Bundle extras. Each value is read from the adapter by position at click time, so praise toggles
 * made in the list since the row was bound are included.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.view.View;

class ProjectDetailActivity$4$2 implements View.OnClickListener {

  final ProjectDetailActivity$4 adapter;
  final int position;

  ProjectDetailActivity$4$2(ProjectDetailActivity$4 adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override public void onClick(View v) {
    Bundle bundle = new Bundle();
    // The receiving screen has to read these exact key strings with matching int or String types.
    bundle.putInt("KEY_BUNDLE_LONG_ID", adapter.getItem(position).getId());
    bundle.putInt("KEY_BUNDLE_LONG_COMMENT_IS_ESSENCE", adapter.getItem(position).getIsEssence());
    bundle.putInt("KEY_BUNDLE_LONG_COMMENT_IS_PRAISE", adapter.getItem(position).getIsPraise());
    bundle.putInt("KEY_BUNDLE_LONG_COMMENT_PRAISE_NUM", adapter.getItem(position).getPraiseNum());
    bundle.putInt("KEY_BUNDLE_LONG_COMMENT_SEND_ID", adapter.getItem(position).getSendId());
    bundle.putInt("KEY_BUNDLE_LONG_COMMENT_CREATE_TIME", adapter.getItem(position).getCreateTime());
    bundle.putString("KEY_BUNDLE_LONG_COMMENT_CONTENT", adapter.getItem(position).getContent());
    bundle.putString("KEY_BUNDLE_LONG_COMMENT_PHOTO_URL", adapter.getItem(position).getPhotoUrl());
    bundle.putString("KEY_BUNDLE_LONG_COMMENT_SEND_NAME", adapter.getItem(position).getSendName());
    adapter.activity.openActivity(ProjectDetailLongCommentsActivity.class, bundle);
  }
}

/*
 * Opens another ProjectDetailActivity for a related project and passes its id and cover path, so
 * detail screens can stack as the user follows related items. The entity is captured when the row
 * is bound, and the tap is throttled by NoneFastClickListener.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.RelationProjectEntity;

class ProjectDetailActivity$RelationRecyclerAdapter$1 extends NoneFastClickListener {

  final ProjectDetailActivity.RelationRecyclerAdapter adapter;
  final RelationProjectEntity entity;

  ProjectDetailActivity$RelationRecyclerAdapter$1(ProjectDetailActivity.RelationRecyclerAdapter adapter,
                                                  RelationProjectEntity entity) {
    super();
    this.adapter = adapter;
    this.entity = entity;
  }

  @Override public void OnNoneFastClick(View v) {
    Bundle bundle = new Bundle();
    bundle.putInt("KEY_BUNDLE_PROJECT_ID", entity.getId());
    bundle.putString("KEY_BUNDLE_PROJECT_COVER_PATH", entity.getCoverPath());
    adapter.activity.openActivity(ProjectDetailActivity.class, bundle);
  }
}

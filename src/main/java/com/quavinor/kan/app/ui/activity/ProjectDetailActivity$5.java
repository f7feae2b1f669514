/*
 * On a throttled tap, calls the activity's onReload and then finishes the activity, in that order.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import com.quavinor.kan.library.utils.NoneFastClickListener;

class ProjectDetailActivity$5 extends NoneFastClickListener {

  final ProjectDetailActivity activity;

  ProjectDetailActivity$5(ProjectDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void OnNoneFastClick(View v) {
    activity.onReload();
    activity.finish();
  }
}

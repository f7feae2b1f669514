/*
 * Throttled tap handler that passes each share request straight to the activity's shareProject.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import com.quavinor.kan.library.utils.NoneFastClickListener;

class ProjectDetailActivity$7 extends NoneFastClickListener {

  final ProjectDetailActivity activity;

  ProjectDetailActivity$7(ProjectDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * Each tap runs shareProject on the activity again.
   */
  @Override public void OnNoneFastClick(View v) {
    activity.shareProject();
  }
}

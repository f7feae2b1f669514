/*
 * Throttled tap handler that starts a call to the activity's hotlinePhone through
 * CommonUtils.callPhone. It skips the call when that number is empty according to
 * CommonUtils.isEmpty.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;

class ProjectDetailActivity$9 extends NoneFastClickListener {

  final ProjectDetailActivity activity;

  ProjectDetailActivity$9(ProjectDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void OnNoneFastClick(View v) {
    if (!CommonUtils.isEmpty(activity.hotlinePhone)) {
      CommonUtils.callPhone(activity, activity.hotlinePhone);
    }
  }
}

/*
 * On a throttled tap, dials the activity's hotlinePhone through CommonUtils.callPhone. If the
 * number is empty, as judged by CommonUtils.isEmpty, the tap does nothing.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;

class ProjectDetailActivity$8 extends NoneFastClickListener {

  final ProjectDetailActivity activity;

  ProjectDetailActivity$8(ProjectDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void OnNoneFastClick(View v) {
    if (!CommonUtils.isEmpty(activity.hotlinePhone)) {
      CommonUtils.callPhone(activity, activity.hotlinePhone);
    }
  }
}

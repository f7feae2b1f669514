/*
 * Toggles the introduction section. When loadingFlag is true, the web view hides, the tips show
 * and the expand button gets its first label; otherwise the reverse happens with the other label.
 * Flipping loadingFlag after each tap makes it track whether the web view is currently shown.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import com.quavinor.kan.library.utils.NoneFastClickListener;

class ProjectDetailActivity$6 extends NoneFastClickListener {

  final ProjectDetailActivity activity;

  ProjectDetailActivity$6(ProjectDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void OnNoneFastClick(View v) {
    if (activity.loadingFlag) {
      activity.mProjectDetailIntroduceExpand.setText("展开");
      activity.mProjectDetailIntroduceWebView.setVisibility(View.GONE);
      activity.mProjectDetailIntroduceTips.setVisibility(View.VISIBLE);
    } else {
      activity.mProjectDetailIntroduceExpand.setText("收起");
      activity.mProjectDetailIntroduceWebView.setVisibility(View.VISIBLE);
      activity.mProjectDetailIntroduceTips.setVisibility(View.GONE);
    }
    activity.loadingFlag = !activity.loadingFlag;
  }
}

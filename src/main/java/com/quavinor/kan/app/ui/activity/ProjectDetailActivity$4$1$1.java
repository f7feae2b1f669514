/*
 * Hides the plus-one image when the praise animation ends, so it stays visible only while the
 * animation runs; start and repeat events are ignored.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.view.animation.Animation;

class ProjectDetailActivity$4$1$1 implements Animation.AnimationListener {

  final ProjectDetailActivity$4$1 listener;

  ProjectDetailActivity$4$1$1(ProjectDetailActivity$4$1 listener) {
    this.listener = listener;
  }

  @Override public void onAnimationStart(Animation animation) {
  }

  @Override public void onAnimationEnd(Animation animation) {
    listener.plusView.setVisibility(View.GONE);
  }

  @Override public void onAnimationRepeat(Animation animation) {
  }
}

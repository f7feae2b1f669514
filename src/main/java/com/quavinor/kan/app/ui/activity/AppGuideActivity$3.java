package com.quavinor.kan.app.ui.activity;

import android.os.Handler;

import com.nineoldandroids.animation.Animator;

class AppGuideActivity$3 implements Animator.AnimatorListener {
  AppGuideActivity$3( AppGuideActivity activity) {
    this.activity = activity;
  }
  
  final AppGuideActivity activity;
  
  private boolean canceled;
  
  public void onAnimationStart(Animator animator) {
    canceled = false;
  }
  
  /**
   * The runnable is posted on the main looper 500ms later, so the exit follows the 500ms hide by
   * another half second.
   */
  public void onAnimationEnd(Animator animator) {
    if (canceled) {
      return;
    }
    Handler handler = new Handler(activity.getMainLooper());
    handler.postDelayed(new AppGuideActivity$3$1(this), 500L);
  }
  
  public void onAnimationCancel(Animator animator) {
    canceled = true;
  }
  
  public void onAnimationRepeat(Animator animator) {
  }
}

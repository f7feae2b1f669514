package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.library.reveal.animation.SupportAnimator;

class CityChooseActivity$5 implements SupportAnimator.AnimatorListener {
  CityChooseActivity$5( CityChooseActivity activity) {
    this.activity = activity;
  }
  
  final CityChooseActivity activity;
  
  public void onAnimationStart() {
  }
  
  public void onAnimationEnd() {
    // The container may already have been nulled by unbind. The activity finishes whether or not
    // the view still exists.
    if (activity.mRevealContainer != null)
      activity.mRevealContainer.setVisibility(8); 
    activity.finish();
  }
  
  public void onAnimationCancel() {
  }
  
  public void onAnimationRepeat() {
  }
}

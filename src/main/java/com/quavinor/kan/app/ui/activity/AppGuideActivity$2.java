package com.quavinor.kan.app.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.quavinor.kan.R;

class AppGuideActivity$2 implements ViewPager.OnPageChangeListener {
  AppGuideActivity$2( AppGuideActivity activity) {
    this.activity = activity;
  }
  
  final AppGuideActivity activity;
  
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }
  
  /**
   * The loop touches only the three dots built in onCreate. On the last page the dots keep their
   * previous state while they fade out.
   */
  public void onPageSelected(int position) {
    if (position != 3) {
      for (int i = 0; i < 3; i++) {
        ImageView imageView = (ImageView)activity.mIndicator.getChildAt(i);
        if (i == position) {
          imageView.setBackgroundResource(R.drawable.shape_indicator_guide_selected);
          imageView.setLayoutParams(activity.activeIndicatorParams);
        } else {
          imageView.setBackgroundResource(R.drawable.shape_indicator_guide_unselected);
          imageView.setLayoutParams(activity.inactiveIndicatorParams);
        }
        imageView.requestLayout();
      }
    }
    // Reaching page 3 hides the controls and starts the delayed exit. Any other page brings the
    // controls back.
    if (position == 3) {
      activity.hideGuideControls();
    } else {
      activity.showGuideControls();
    }
  }
  
  public void onPageScrollStateChanged(int state) {
  }
}

/*
 * Hides the soft keyboard on any touch of the view it is set on, and returns false so the touch
 * still goes on to the view's normal handling.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.MotionEvent;
import android.view.View;

import com.quavinor.kan.library.utils.InputMethodUtils;

/*package*/ class LiveReviewOnLookersFragment$6 implements View.OnTouchListener {
  final LiveReviewOnLookersFragment fragment;

  LiveReviewOnLookersFragment$6(LiveReviewOnLookersFragment fragment) {
    this.fragment = fragment;
  }

  public boolean onTouch(View v, MotionEvent event) {
    InputMethodUtils.getInstance(fragment.getActivity()).hideSoftInput();
    return false;
  }
}

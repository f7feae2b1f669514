/*
 * Posted when the soft keyboard closes: sets the keyboard placeholder's height to the height
 * passed by OnSoftClose and takes the bottom bar out of send mode.
 */
package com.quavinor.kan.app.ui.fragments;

import android.widget.LinearLayout;

class LiveReviewOnLookersFragment$5$2 implements Runnable {
  final LiveReviewOnLookersFragment$5 listener;
  final int height;

  LiveReviewOnLookersFragment$5$2(LiveReviewOnLookersFragment$5 listener, int height) {
    this.listener = listener;
    this.height = height;
  }

  public void run() {
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listener.fragment
        .mKeyBoardPlaceHolder.getLayoutParams();
    params.height = this.height;
    listener.fragment.mKeyBoardPlaceHolder.setLayoutParams(params);
    listener.fragment.mLiveChatBottomBarView.setSendMode(false);
  }
}

/*
 * Posted when the soft keyboard opens: sets the keyboard placeholder's height to the reported
 * keyboard height and switches the bottom bar into send mode.
 */
package com.quavinor.kan.app.ui.fragments;

import android.widget.LinearLayout;

class LiveReviewOnLookersFragment$5$1 implements Runnable {
  final LiveReviewOnLookersFragment$5 listener;
  final int height;

  LiveReviewOnLookersFragment$5$1(LiveReviewOnLookersFragment$5 listener, int height) {
    this.listener = listener;
    this.height = height;
  }

  public void run() {
    // The cast needs the placeholder's layout params to be LinearLayout ones.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listener.fragment
        .mKeyBoardPlaceHolder.getLayoutParams();
    params.height = this.height;
    listener.fragment.mKeyBoardPlaceHolder.setLayoutParams(params);
    listener.fragment.mLiveChatBottomBarView.setSendMode(true);
  }
}

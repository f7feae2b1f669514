/*
 * Runs the danmu replay loop: each 8192 message shows the next entry of recentMsgs and schedules
 * another 8192, until recentMsgs is null or empty and the loop stops.
 */
package com.quavinor.kan.app.ui.fragments;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/*package*/ class LiveReviewOnLookersFragment$1 extends Handler {
  final LiveReviewOnLookersFragment fragment;

  LiveReviewOnLookersFragment$1(LiveReviewOnLookersFragment fragment, Looper looper) {
    super(looper);
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 8192:
        if (fragment.recentMsgs != null && !fragment.recentMsgs.isEmpty()) {
          // The reset happens on the run after the last entry. With three messages, pendingCount
          // goes 0, 1, 2 with 800 ms waits, reaches 3 and waits 8000 ms, then restarts at 0.
          if (fragment.pendingCount >= fragment.recentMsgs.size()) {
            fragment.pendingCount = 0;
          }

          // spread the messages over four danmu rows
          int index = fragment.pendingCount % 4;
          fragment.mDanmuLayout.createNewDanmuItem(fragment.recentMsgs.get(fragment.pendingCount), index);
          ++fragment.pendingCount;
          // wait longer before starting over once every message has been shown
          fragment.handler.sendEmptyMessageDelayed(8192, fragment.pendingCount >= fragment.recentMsgs.size() ? 8000L : (long)800);
        }
        break;
      default:
    }
  }
}

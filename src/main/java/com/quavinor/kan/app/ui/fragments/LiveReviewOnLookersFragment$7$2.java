package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.chat.XmppConnectHelper;

/*package*/ class LiveReviewOnLookersFragment$7$2 implements Runnable {
  final LiveReviewOnLookersFragment$7 listener;

  LiveReviewOnLookersFragment$7$2(LiveReviewOnLookersFragment$7 listener) {
    this.listener = listener;
  }

  /**
   * Saves the whole recent list, not just the latest batch.
   */
  public void run() {
    XmppConnectHelper.getInstance().saveNodeMsgs(listener.fragment.recentMsgs);
  }
}

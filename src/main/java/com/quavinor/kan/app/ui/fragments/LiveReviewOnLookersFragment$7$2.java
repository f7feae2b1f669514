package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.chat.XmppConnectHelper;
import com.quavinor.kan.model.db.NodeMsgEntity;

import java.util.ArrayList;
import java.util.List;

/*package*/ class LiveReviewOnLookersFragment$7$2 implements Runnable {
  final LiveReviewOnLookersFragment$7 listener;
  // copied on the main thread, which goes on changing recentMsgs while this one saves
  final List<NodeMsgEntity> recentMsgs;

  LiveReviewOnLookersFragment$7$2(LiveReviewOnLookersFragment$7 listener) {
    this.listener = listener;
    this.recentMsgs = new ArrayList<>(listener.fragment.recentMsgs);
  }

  /**
   * Saves the whole recent list, not just the latest batch.
   */
  public void run() {
    XmppConnectHelper.getInstance().saveNodeMsgs(recentMsgs);
  }
}

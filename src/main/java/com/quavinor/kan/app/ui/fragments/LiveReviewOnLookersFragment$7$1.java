/*
 * Orders received danmu messages by time, oldest first, so the replay loop in
 * LiveReviewOnLookersFragment$1 shows them in time order.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.model.db.NodeMsgEntity;

import java.util.Comparator;

/*package*/ class LiveReviewOnLookersFragment$7$1 implements Comparator<NodeMsgEntity> {
  final LiveReviewOnLookersFragment$7 listener;

  LiveReviewOnLookersFragment$7$1(LiveReviewOnLookersFragment$7 listener) {
    this.listener = listener;
  }

  public int compare(NodeMsgEntity o1, NodeMsgEntity o2) {
    return Long.compare(o1.getTime(), o2.getTime());
  }
}

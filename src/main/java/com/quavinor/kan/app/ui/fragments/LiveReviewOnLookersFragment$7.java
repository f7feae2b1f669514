/*
 * Handles the danmu list reply by appending the messages to recentMsgs, sorting that list by time,
 * showing the batch size on the bottom bar, restarting the replay loop and saving a copy on a new
 * thread. A null bottom bar or an empty list skips all of it.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResBarrageAllList;

import java.util.Collections;

/*package*/ class LiveReviewOnLookersFragment$7 implements ApiCallBackListener {

  final LiveReviewOnLookersFragment fragment;

  LiveReviewOnLookersFragment$7(LiveReviewOnLookersFragment fragment) {
    this.fragment = fragment;
  }

  public void onSuccess(Object result) {
    this.handleBarrageList((ApiResponse) result);
  }

  public void onFailure(int errorCode, String msg) {
  }

  public void onRequestStart() {
  }

  public void onRequestEnd() {
  }

  public void handleBarrageList(ApiResponse<ResBarrageAllList> response) {
    if (fragment.mLiveChatBottomBarView != null) {
      if (response.getData().getBarrageList() != null && !response.getData().getBarrageList().isEmpty()) {
        // unreadCount is the size of this batch only, not of recentMsgs after adding.
        fragment.unreadCount = response.getData().getBarrageList().size();
        fragment.recentMsgs.addAll(
            response.getData().getBarrageList());
        Collections.sort(fragment.recentMsgs, new LiveReviewOnLookersFragment$7$1(this));
        fragment.mLiveChatBottomBarView.setBulletCount(fragment.unreadCount);
        if (fragment.recentMsgs != null && !fragment.recentMsgs.isEmpty()) {
          // Removing before sending leaves one pending 8192, so a reply never starts a second
          // loop.
          fragment.handler.removeMessages(8192);
          fragment.handler.sendEmptyMessage(8192);
        }

        // store the received messages off the main thread
        (new Thread(new LiveReviewOnLookersFragment$7$2(this))).start();
      }
    }
  }
}

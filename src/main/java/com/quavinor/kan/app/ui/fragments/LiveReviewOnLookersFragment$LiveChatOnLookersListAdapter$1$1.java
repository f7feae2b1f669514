/*
 * Playback callback for the list adapter whose preparedPlay and startPlay both do nothing, so
 * these playback events leave the list unchanged.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.utils.AudioHelper;

/*package*/ class LiveReviewOnLookersFragment$LiveChatOnLookersListAdapter$1$1 implements AudioHelper.onMediaPlayCallBack {
  final LiveReviewOnLookersFragment$LiveChatOnLookersListAdapter$1 listener;

  LiveReviewOnLookersFragment$LiveChatOnLookersListAdapter$1$1(LiveReviewOnLookersFragment$LiveChatOnLookersListAdapter$1 listener) {
    this.listener = listener;
  }

  public void preparedPlay() {
  }

  public void startPlay() {
  }
}

/*
 * Callback for an XMPP operation that ignores success and, on failure, passes the exception's
 * message to the fragment's showError for display.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.chat.XmppConnectHelper;

class LiveReviewOnLookersFragment$18 implements XmppConnectHelper.XmppResponseCallBack {
  final LiveReviewOnLookersFragment fragment;

  LiveReviewOnLookersFragment$18(LiveReviewOnLookersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess() {
  }

  @Override
  public void onFailure(Exception e) {
    fragment.showError(e.getMessage());
  }
}

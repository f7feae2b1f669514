/*
 * Handles a chip page request. A successful reply goes whole to the fragment's onChipsLoaded, and
 * a failure shows the server's message to the user; start and end need no action.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResChipPacketLog;

/*package*/ class LiveReviewOnLookersFragment$8 implements ApiCallBackListener {
  final LiveReviewOnLookersFragment fragment;

  LiveReviewOnLookersFragment$8(LiveReviewOnLookersFragment fragment) {
    this.fragment = fragment;
  }

  public void onSuccess(Object result) {
    this.handleChipPacketResponse((ApiResponse) result);
  }

  public void onFailure(int errorCode, String msg) {
    fragment.showMessage(msg);
  }

  public void onRequestStart() {
  }

  public void onRequestEnd() {
  }

  public void handleChipPacketResponse(ApiResponse<ResChipPacketLog> response) {
    fragment.onChipsLoaded(response);
  }
}

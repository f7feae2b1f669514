/*
 * Handles the reply to a revoke request. On success it takes the group id from the response data
 * and, when it is not empty, has the fragment drop the chips of that group; failures are ignored.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResRevokedData;
import com.quavinor.kan.library.utils.CommonUtils;

/*package*/ class LiveReviewOnLookersFragment$10 implements ApiCallBackListener {

  final LiveReviewOnLookersFragment fragment;

  LiveReviewOnLookersFragment$10(LiveReviewOnLookersFragment fragment) {
    this.fragment = fragment;
  }

  public void onSuccess(Object result) {
    this.handleRevokedResponse((ApiResponse) result);
  }

  public void onFailure(int errorCode, String msg) {
  }

  public void onRequestStart() {
  }

  public void onRequestEnd() {
  }

  public void handleRevokedResponse(ApiResponse<ResRevokedData> response) {
    // response.getData() must not be null here.
    if (!CommonUtils.isEmpty(response.getData().getGroupId())) {
      fragment.removeReceivedChips(response.getData().getGroupId());
    }

  }
}

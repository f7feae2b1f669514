/*
 * Applies the server's praise status for the current show. An isPraise of exactly 1 sets the
 * bottom bar's praise image to state 1 and records 1 on liveShow, while any other value, for
 * instance 0 or 2, sets both to 0.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResIsPraise;

class LiveReviewOnLookersFragment$12 implements ApiCallBackListener {

  final LiveReviewOnLookersFragment fragment;

  LiveReviewOnLookersFragment$12(LiveReviewOnLookersFragment fragment) {
    this.fragment = fragment;
  }

  public void onSuccess(Object result) {
    this.handlePraiseResponse((ApiResponse) result);
  }

  public void onFailure(int errorCode, String msg) {
  }

  public void onRequestStart() {
  }

  public void onRequestEnd() {
  }

  public void handlePraiseResponse(ApiResponse<ResIsPraise> response) {
    if (response.getData().getIsPraise() == 1) {
      fragment.mLiveChatBottomBarView.setPraiseImageResource(1);
      // A null liveShow only skips the model update; the icon is still changed.
      if (fragment.liveShow != null) {
        fragment.liveShow.setIsPraise(1);
      }
    } else {
      fragment.mLiveChatBottomBarView.setPraiseImageResource(0);
      if (fragment.liveShow != null) {
        fragment.liveShow.setIsPraise(0);
      }
    }

  }
}

/*
 * Runnable that hands the result list of a chip page response to the fragment's saveChipsToDb; the
 * response's data and its page must both be non-null when run is called.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResChipPacketLog;

class LiveReviewOnLookersFragment$11 implements Runnable {

  final LiveReviewOnLookersFragment fragment;
  final ApiResponse         response;

  LiveReviewOnLookersFragment$11(LiveReviewOnLookersFragment fragment, ApiResponse response) {
    this.fragment = fragment;
    this.response = response;
  }

  public void run() {
    fragment.saveChipsToDb(((ResChipPacketLog)response.getData()).getPage().getResults());
  }
}

package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResBrowseSession;
import com.quavinor.kan.library.eventbus.EventCenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Callback for the browse record request started in initData.
 */
class LiveReviewActivity$1 extends ApiCallBackListener {

    final LiveReviewActivity activity;

    LiveReviewActivity$1(LiveReviewActivity liveReviewActivity) {
        activity = liveReviewActivity;
    }

    public void onSuccess(Object data) {
        onBrowseSuccess((ApiResponse) data);
    }

    public void onBrowseSuccess(ApiResponse<ResBrowseSession> apiresponse) {
        // Announce the recorded browse to event subscribers
        EventBus.getDefault().post(new EventCenter(100014));
    }

    public void onFailure(int i, String s) {
        // A failure sends exactly one more request with no callback. A second failure is therefore
        // neither retried nor announced.
        activity.getApiAction().addBrowseLive(LiveReviewActivity.class.getSimpleName(), activity.liveShow.getId(), activity.liveShow.getProjectId(), null);
    }

    public void onRequestStart() {
    }

    public void onRequestEnd() {
    }
}

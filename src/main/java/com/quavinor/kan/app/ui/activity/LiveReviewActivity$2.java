package com.quavinor.kan.app.ui.activity;

import android.view.View;

class LiveReviewActivity$2 implements android.view.View.OnClickListener {

    final LiveReviewActivity activity;

    LiveReviewActivity$2(LiveReviewActivity liveReviewActivity) {
        activity = liveReviewActivity;
    }

    /**
     * onRefresh is empty in LiveReviewActivity. finish then closes the screen.
     */
    public void onClick(View view) {
        activity.onRefresh();
        activity.finish();
    }
}

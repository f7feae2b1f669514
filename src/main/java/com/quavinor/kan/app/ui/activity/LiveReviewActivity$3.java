package com.quavinor.kan.app.ui.activity;

import android.view.View;

import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.widgets.PopupDialogShare;

class LiveReviewActivity$3 extends NoneFastClickListener {

    final LiveReviewActivity activity;

    LiveReviewActivity$3(LiveReviewActivity liveReviewActivity) {
        activity = liveReviewActivity;
    }

    public void OnNoneFastClick(View view) {
        if (activity.liveShow != null) {
            String linkUrl = activity.liveShow.getLinkUrl();
            String projectName = activity.liveShow.getProjectName();
            String recWord = activity.liveShow.getRecWord();
            String coverPath = activity.liveShow.getCoverPath();

            // The popup is built only once and captures the share fields read on the first click.
            // Later clicks reuse it, so later changes to liveShow are not shared.
            if (activity.sharePopup == null) {
                activity.sharePopup = new PopupDialogShare(activity, new LiveReviewActivity$3$1(this, projectName, recWord, coverPath, linkUrl));
            }

            activity.sharePopup.showPopup(activity.mShareBtn);
        }
    }
}

/*
 * Click listener that opens ProjectDetailCommentsActivity with the project id, its follow state
 * and the user's score, all read from the activity at click time.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.quavinor.kan.library.utils.NoneFastClickListener;

class ProjectDetailActivity$13 extends NoneFastClickListener {

    final ProjectDetailActivity activity;

    @Override
    public void OnNoneFastClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_BUNDLE_PROJECT_ID", activity.projectId);
        // pageIndex carries the follow state, 0 or 1, that ProjectDetailActivity$11 toggles.
        bundle.putInt("KEY_BUNDLE_PROJECT_IS_FOLLOWED", activity.pageIndex);
        bundle.putFloat("KEY_BUNDLE_PROJECT_MY_SCORE", activity.myScore);
        activity.openActivity(ProjectDetailCommentsActivity.class, bundle);
    }

    ProjectDetailActivity$13(ProjectDetailActivity projectdetailactivity) {
        activity = projectdetailactivity;
    }
}

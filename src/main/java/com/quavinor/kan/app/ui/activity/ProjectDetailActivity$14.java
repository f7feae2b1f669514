/*
 * Click listener that calls the activity's openPublishComment with a null argument, from
 * NoneFastClickListener's OnNoneFastClick callback.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import com.quavinor.kan.library.utils.NoneFastClickListener;

class ProjectDetailActivity$14 extends NoneFastClickListener {

    final ProjectDetailActivity activity;

    @Override
    public void OnNoneFastClick(View view) {
        activity.openPublishComment(null);
    }

    ProjectDetailActivity$14(ProjectDetailActivity projectdetailactivity) {
        activity = projectdetailactivity;
    }
}

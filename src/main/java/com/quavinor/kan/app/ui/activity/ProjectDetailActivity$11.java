/*
 * Click listener that toggles the project's follow state. It uses the activity's pageIndex as the
 * stored state, 0 or 1, the same value ProjectDetailActivity$13 later passes on as
 * KEY_BUNDLE_PROJECT_IS_FOLLOWED. Each tap first sends LoginActivity to a logged-out user.
 * Otherwise it calls followProject, swaps the icon, flips pageIndex, and posts an EventBus event
 * when searchPosition is set.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import com.quavinor.kan.R;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.utils.UserDataHelper;

import org.greenrobot.eventbus.EventBus;

class ProjectDetailActivity$11 extends NoneFastClickListener {

    final ProjectDetailActivity activity;

    // Toggles the follow state of the project
    @Override
    public void OnNoneFastClick(View view) {
        if(UserDataHelper.getInstance().getUser() == null) {
            activity.openActivity(LoginActivity.class);
        } else if(activity.pageIndex > 0) {
            activity.followProject(1);
            activity.mProjectDetailFollow.setImageResource(R.drawable.ic_video_play_favor_normal);
            activity.pageIndex = 0;
            // A searchPosition of -1 means no position to report, so no event is posted. Otherwise
            // the position is sent as the event payload.
            if(activity.searchPosition != -1) {
                EventBus.getDefault().post(new EventCenter<>(100040, Integer.valueOf(activity.searchPosition)));
            }
        } else {
            activity.followProject(0);
            activity.mProjectDetailFollow.setImageResource(R.drawable.ic_video_play_favor_pressed);
            activity.pageIndex = 1;
            if(activity.searchPosition != -1) {
                EventBus.getDefault().post(new EventCenter<>(100039, Integer.valueOf(activity.searchPosition)));
            }
        }
    }

    ProjectDetailActivity$11(ProjectDetailActivity projectdetailactivity) {
        activity = projectdetailactivity;
    }
}

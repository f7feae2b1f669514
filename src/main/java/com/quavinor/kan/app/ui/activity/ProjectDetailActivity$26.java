/*
 * Handles a click to write a long review. A signed-out user is sent to the login screen. A
 * signed-in user is sent to WriteLongCommentsActivity with the activity's projectId. If five or
 * more entries in the activity's longCommentsAdapter were sent by that user, a toast is shown
 * instead.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.CommentsEntity;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.utils.UserDataHelper;

/**
 * 撰写长篇点评
 */
class ProjectDetailActivity$26 extends NoneFastClickListener {
    final ProjectDetailActivity activity;

    ProjectDetailActivity$26(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnNoneFastClick(View v) {
        UserEntity user = UserDataHelper.getInstance().getUser();
        if(user == null) {
            this.activity.openActivity(LoginActivity.class);
        } else {
            int myId = user.getId();
            int count = 0;
            // Only entries the adapter currently holds are counted. A null or empty adapter leaves
            // count at 0, so the editor opens.
            if(this.activity.longCommentsAdapter != null && !this.activity.longCommentsAdapter.isEmpty()) {
                for(int i = 0; i < this.activity.longCommentsAdapter.getCount(); ++i) {
                    if(myId == ((CommentsEntity)this.activity.longCommentsAdapter.getItem(i)).getSendId()) {
                        ++count;
                    }
                }
            }

            // Example: user id 7 with sender ids 7, 3, 7, 7, 7, 7 in the adapter gives a count of
            // 5, so the toast is shown.
            if(count >= 5) {
                this.activity.showToast("每人最多只能发布5条长评");
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_BUNDLE_PROJECT_ID", this.activity.projectId);
                this.activity.openActivity(WriteLongCommentsActivity.class, bundle);
            }
        }

    }
}

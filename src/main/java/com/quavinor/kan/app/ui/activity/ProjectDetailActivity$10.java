/*
 * Handles a click on the ticket-buying control in three branches. With no logged-in user it opens
 * LoginActivity. With a user whose phone number is empty it shows an operation dialog wired to
 * ProjectDetailActivity$10$1 and $10$2. Otherwise it opens BuyTicketListActivity with values read
 * from the activity at click time.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.utils.HaokanDlgUtil;
import com.quavinor.kan.utils.UserDataHelper;

class ProjectDetailActivity$10 extends NoneFastClickListener {

    final ProjectDetailActivity activity;

    @Override
    public void OnNoneFastClick(View view) {
        // A null user is the only login test, and the else-if relies on it: getPhoneNumber is
        // called only once getUser has returned a non-null user.
        if(UserDataHelper.getInstance().getUser() == null) {
            activity.openActivity(LoginActivity.class);
        } else if(CommonUtils.isEmpty(UserDataHelper.getInstance().getUser().getPhoneNumber())) {
            // A bound phone number is required before buying tickets
            HaokanDlgUtil.createOperationDialog(activity, "\u63D0\u793A", "\u8BF7\u5148\u7ED1\u5B9A\u624B\u673A\u53F7",
                    new ProjectDetailActivity$10$1(this), new ProjectDetailActivity$10$2(this)).show();
        } else {
            Bundle bundle = new Bundle();
            // projectId and coverPath are read at click time, so whatever values the activity
            // holds then are what BuyTicketListActivity receives.
            bundle.putInt("KEY_BUNDLE_PROJECT_ID", activity.projectId);
            bundle.putString("KEY_BUNDLE_PROJECT_TITLE", activity.introduceHtml);
            bundle.putString("KEY_BUNDLE_PROJECT_COVER", activity.coverPath);
            activity.openActivity(BuyTicketListActivity.class, bundle);
        }
    }

    ProjectDetailActivity$10(ProjectDetailActivity projectdetailactivity) {
        activity = projectdetailactivity;
    }
}

package com.quavinor.kan.app.ui.activity;

import android.view.View;

class PublishActivity$1 implements View.OnClickListener {
    final PublishActivity activity;

    PublishActivity$1(PublishActivity paramPublishActivity) {
        this.activity = paramPublishActivity;
    }

    /**
     * Cancel clears the application cache first, then closes the screen.
     */
    public void onClick(View paramView) {
        this.activity.clearAppCache();
        this.activity.finish();
    }
}

/*
 * Click handler for the cancel button of PublishActivity: it clears the application cache through
 * the activity, then finishes the activity.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

class PublishActivity$1 implements View.OnClickListener {
    final PublishActivity activity;

    PublishActivity$1(PublishActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.clearAppCache();
        this.activity.finish();
    }
}

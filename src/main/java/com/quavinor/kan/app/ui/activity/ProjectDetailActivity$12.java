/*
 * Scroll listener that fades the toolbar title in proportion to the vertical scroll offset, and
 * remembers each offset in the activity's scrollY.
 */
package com.quavinor.kan.app.ui.activity;

import com.nineoldandroids.view.ViewHelper;
import com.quavinor.kan.library.widgets.AllowXScrollView;

class ProjectDetailActivity$12 implements AllowXScrollView.OnScrollViewScrollListener {

    final ProjectDetailActivity activity;

    // Fades the toolbar title in as the content scrolls
    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        if(Math.abs(y - activity.scrollY) > 0) {
            // The alpha is capped at 1. For example, with lastPosition 200, y 100 gives alpha 0.5,
            // and y 300 gives min(1, 1.5) = 1.
            float alpha = Math.min(1.0F, (float)y / activity.lastPosition);
            ViewHelper.setAlpha(activity.mProjectDetailTitle, alpha);
        }
        // scrollY is updated on every call, including ones that skip the alpha change, so the next
        // comparison always uses the latest offset.
        activity.scrollY = y;
    }

    ProjectDetailActivity$12(ProjectDetailActivity projectdetailactivity) {
        activity = projectdetailactivity;
    }
}

package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.view.animation.Animation;

class ProjectDetailActivity$3$1$1 implements Animation.AnimationListener {
    final ProjectDetailActivity$3$1 listener;

    ProjectDetailActivity$3$1$1(ProjectDetailActivity$3$1 listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The praise icon is hidden once its animation ends, so it shows only while animating.
        this.listener.praiseIcon.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

package com.quavinor.kan.app.ui.fragments.guide;

import android.view.View;

import com.quavinor.kan.app.ui.activity.HomeActivity;

class AppGuide04Fragment$1 implements View.OnClickListener {
    final AppGuide04Fragment fragment;

    AppGuide04Fragment$1(AppGuide04Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the home screen, then finishes the host activity so that back does not return to the
     * guide.
     */
    public void onClick(View v) {
        fragment.openActivity(HomeActivity.class);
        fragment.getActivity().finish();
    }
}

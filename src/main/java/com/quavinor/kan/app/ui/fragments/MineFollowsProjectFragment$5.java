package com.quavinor.kan.app.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

class MineFollowsProjectFragment$5 implements SwipeRefreshLayout.OnRefreshListener {
    final MineFollowsProjectFragment fragment;

    MineFollowsProjectFragment$5(MineFollowsProjectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Passes false, which resets to page 1 and replaces the list.
     */
    @Override
    public void onRefresh() {
        MineFollowsProjectFragment.startLoadFollowProjects(this.fragment, false);
    }
}

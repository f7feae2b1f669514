package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.library.loadmore.LoadMoreListView;

class MineFollowsProjectFragment$4 implements LoadMoreListView.OnLoadMoreListener {
    final MineFollowsProjectFragment fragment;

    MineFollowsProjectFragment$4(MineFollowsProjectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Passes true, which advances pageIndex and appends the next page.
     */
    @Override
    public void onLoadMore() {
        MineFollowsProjectFragment.startLoadFollowProjects(this.fragment, true);
    }
}

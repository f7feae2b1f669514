package com.quavinor.kan.app.ui.fragments;

import android.widget.AbsListView;

import com.quavinor.kan.utils.ImageLoaderProxy;

class MineFollowsProjectFragment$2 implements AbsListView.OnScrollListener {
    final MineFollowsProjectFragment fragment;

    MineFollowsProjectFragment$2(MineFollowsProjectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        // 0 is idle, 1 is touch scrolling and 2 is fling. Image memory is released while the list
        // moves, and onDestroyRequests runs once it stops.
        switch(scrollState) {
            case 0: {
                ImageLoaderProxy.getInstance().onDestroyRequests(this.fragment.getActivity());
                break;
            }
            case 1:
            case 2: {
                ImageLoaderProxy.getInstance().releaseMemory(this.fragment.getActivity());
                break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

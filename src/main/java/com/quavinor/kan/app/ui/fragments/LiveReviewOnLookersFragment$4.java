/*
 * Watches scrolling of the chip list. It releases image loader memory while the list moves,
 * resumes requests once it stops, and keeps currentChip pointing at the chip at the first visible
 * position.
 */
package com.quavinor.kan.app.ui.fragments;

import android.widget.AbsListView;

import com.quavinor.kan.utils.ImageLoaderProxy;

/*package*/ class LiveReviewOnLookersFragment$4 implements AbsListView.OnScrollListener {
  final LiveReviewOnLookersFragment fragment;

  LiveReviewOnLookersFragment$4(LiveReviewOnLookersFragment fragment) {
    this.fragment = fragment;
  }

  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // States 0, 1 and 2 are idle, touch scroll and fling.
    switch (scrollState) {
      case 0:
        ImageLoaderProxy.getInstance().resumeRequests();
        break;
      case 1:
      case 2:
        ImageLoaderProxy.getInstance().releaseMemory(fragment.getActivity());
    }
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    if (fragment.chipAdapter != null
        && fragment.chipAdapter.getCount() > 0) {
      fragment.currentChip = fragment.chipAdapter.getChipAt(firstVisibleItem);
    }
  }
}

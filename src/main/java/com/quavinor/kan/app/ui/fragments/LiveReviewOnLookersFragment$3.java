/*
 * Forwards the list view's load-more request to the fragment by calling loadChips(false) each time
 * the list asks for more items.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.widgets.ObsevrableLoadMoreListView;

/*package*/ class LiveReviewOnLookersFragment$3 implements ObsevrableLoadMoreListView.OnLoadMoreListener {
  final LiveReviewOnLookersFragment fragment;

  LiveReviewOnLookersFragment$3(LiveReviewOnLookersFragment fragment) {
    this.fragment = fragment;
  }

  public void onLoadMore() {
    fragment.loadChips(false);
  }
}

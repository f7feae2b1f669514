/*
 * Copies three views from the fragment's layout into its fields and clears them again: bind looks
 * up each id as a required view and casts it to the field's type, and unbind sets the same fields
 * back to null.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;

public class FriendsProfileHistoryFragment$$ViewBinder<T extends FriendsProfileHistoryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings only name the field when a lookup or cast fails; a missing id makes
   * findRequiredView throw rather than leave the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friends_profile_history_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (XSwipeRefreshLayout) finder.castView(view, R.id.friends_profile_history_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.friends_profile_history_pla_list_view, "field 'mListView'");
    target.mListView = (LoadMoreListView) finder.castView(view, R.id.friends_profile_history_pla_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    target.mCommonLoadingContainer = (CommonLoadingContainer) finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
  }

  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.mCommonLoadingContainer = null;
  }
}

/*
 * Connects the home index fragment's six view fields to views found by id in the given source, and
 * clears them again. bind runs a lookup and a cast for each field in turn; unbind nulls every
 * field that bind set, which is why the fragment's network callbacks test these fields for null
 * before using them.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class HomeIndexFragment$$ViewBinder<T extends com.quavinor.kan.app.ui.fragments.HomeIndexFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted field text when the id is absent, and castView does
   * the same when the view is not of the field's type. The first missing or mistyped view
   * therefore stops binding, and the fields after it stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.home_index_switch_recycler_view, "field 'mHomeIndexSwitchRecyclerView'");
    target.mHomeIndexSwitchRecyclerView = finder.castView(view, R.id.home_index_switch_recycler_view, "field 'mHomeIndexSwitchRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    target.mCommonLoadingContainer = finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    view = finder.findRequiredView(source, R.id.home_index_media_channel_recycler_view, "field 'mHomeIndexMediaChannelRecyclerView'");
    target.mHomeIndexMediaChannelRecyclerView = finder.castView(view, R.id.home_index_media_channel_recycler_view, "field 'mHomeIndexMediaChannelRecyclerView'");
    view = finder.findRequiredView(source, R.id.home_index_hot_recommend_grid, "field 'mHomeIndexHotRecommendGrid'");
    target.mHomeIndexHotRecommendGrid = finder.castView(view, R.id.home_index_hot_recommend_grid, "field 'mHomeIndexHotRecommendGrid'");
    view = finder.findRequiredView(source, R.id.home_index_scroll_view, "field 'mHomeIndexScrollView'");
    target.mHomeIndexScrollView = finder.castView(view, R.id.home_index_scroll_view, "field 'mHomeIndexScrollView'");
  }

  @Override
  public void unbind(T target) {
    target.mHomeIndexSwitchRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mCommonLoadingContainer = null;
    target.mHomeIndexMediaChannelRecyclerView = null;
    target.mHomeIndexHotRecommendGrid = null;
    target.mHomeIndexScrollView = null;
  }
}

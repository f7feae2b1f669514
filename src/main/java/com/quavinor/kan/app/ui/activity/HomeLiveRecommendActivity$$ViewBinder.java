/*
 * Fills five view fields of a HomeLiveRecommendActivity from a view source and clears them again.
 * bind looks up each id as a required view and casts it to the field's type, so it can only run
 * once the layout exists. unbind drops the references afterwards.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import com.quavinor.kan.R;

public class HomeLiveRecommendActivity$$ViewBinder<T extends com.quavinor.kan.app.ui.activity.HomeLiveRecommendActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is absent, so
    // all five ids must be in the layout the activity uses.
    view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    target.mCommonLoadingContainer = finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    view = finder.findRequiredView(source, R.id.home_live_review_more_container, "field 'mRootContainer'");
    target.mRootContainer = finder.castView(view, R.id.home_live_review_more_container, "field 'mRootContainer'");
    view = finder.findRequiredView(source, R.id.home_live_review_more_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.home_live_review_more_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.home_live_review_more_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.home_live_review_more_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.home_live_review_more_back_btn, "field 'mBackBtn'");
    target.mBackBtn = finder.castView(view, R.id.home_live_review_more_back_btn, "field 'mBackBtn'");
  }

  /**
   * After this, every bound field reads null.
   */
  @Override public void unbind(T target) {
    target.mCommonLoadingContainer = null;
    target.mRootContainer = null;
    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.mBackBtn = null;
  }
}

/*
 * Connects HomeLiveRecommActivity's four view fields to their layout ids. Each view is found as a
 * required view and cast explicitly to CommonLoadingContainer, RelativeLayout, XSwipeRefreshLayout
 * or LoadMoreListView, with the quoted field name passed as the description for each lookup.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;

public class HomeLiveRecommActivity$$ViewBinder<T extends HomeLiveRecommActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    target.mCommonLoadingContainer = (CommonLoadingContainer) finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    view = finder.findRequiredView(source, R.id.home_live_review_more_container, "field 'mRootContainer'");
    target.mRootContainer = (RelativeLayout) finder.castView(view, R.id.home_live_review_more_container, "field 'mRootContainer'");
    view = finder.findRequiredView(source, R.id.home_live_review_more_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (XSwipeRefreshLayout) finder.castView(view, R.id.home_live_review_more_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.home_live_review_more_list_view, "field 'mListView'");
    target.mListView = (LoadMoreListView) finder.castView(view, R.id.home_live_review_more_list_view, "field 'mListView'");
  }

  /**
   * Nulls all four fields; this is why the activity's request callbacks check mSwipeRefreshLayout
   * and mCommonLoadingContainer for null before touching them.
   */
  @Override public void unbind(T target) {
    target.mCommonLoadingContainer = null;
    target.mRootContainer = null;
    target.mSwipeRefreshLayout = null;
    target.mListView = null;
  }
}

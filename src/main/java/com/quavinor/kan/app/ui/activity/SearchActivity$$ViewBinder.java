/*
 * Binds each of the seven view fields of the search screen to the view that has the matching
 * resource id inside the given source, and clears the same seven fields on unbind.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class SearchActivity$$ViewBinder<T extends com.quavinor.kan.app.ui.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id fails here instead of leaving a null field.
   * The quoted field name is the description ButterKnife reports when a view is missing or cannot
   * be cast to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_search, "field 'mRootContainer'");
    target.mRootContainer = finder.castView(view, R.id.root_search, "field 'mRootContainer'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.lv_search_result, "field 'mSearchListView'");
    target.mSearchListView = finder.castView(view, R.id.lv_search_result, "field 'mSearchListView'");
    view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    target.mCommonLoadingContainer = finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    view = finder.findRequiredView(source, R.id.ll_titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.ll_titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mCancelTextView'");
    target.mCancelTextView = finder.castView(view, R.id.tv_cancel, "field 'mCancelTextView'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mSearchEditText'");
    target.mSearchEditText = finder.castView(view, R.id.et_search, "field 'mSearchEditText'");
  }

  /**
   * Nulls every field that bind filled, so the activity stops referencing its views; the null
   * checks in SearchActivity's callbacks and resume path handle this state.
   */
  @Override public void unbind(T target) {
    target.mRootContainer = null;
    target.mSwipeRefreshLayout = null;
    target.mSearchListView = null;
    target.mCommonLoadingContainer = null;
    target.mTitleBar = null;
    target.mCancelTextView = null;
    target.mSearchEditText = null;
  }
}

/*
 * Copies the four views that MineHistoryActivity marks with @Bind out of its inflated layout into
 * its fields, and clears them again on unbind. bind has to run after the layout is set so that
 * each id can be found. The quoted field names feed ButterKnife's error message when a view is
 * absent or has the wrong type.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class MineHistoryActivity$$ViewBinder<T extends MineHistoryActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each view is looked up by id with findRequiredView, then castView narrows it to the field's
   * declared type; the single local view is reused for all four.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mine_history_root_container, "field 'mRootContainer'");
    target.mRootContainer = finder.castView(view, R.id.mine_history_root_container, "field 'mRootContainer'");
    view = finder.findRequiredView(source, R.id.mine_history_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mine_history_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mine_history_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mine_history_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    target.mCommonLoadingContainer = finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
  }

  /**
   * Sets every bound field to null so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRootContainer = null;
    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.mCommonLoadingContainer = null;
  }
}

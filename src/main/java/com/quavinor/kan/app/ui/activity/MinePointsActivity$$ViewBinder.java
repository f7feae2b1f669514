/*
 * Connects the five view fields of MinePointsActivity to the views in its layout, and later
 * disconnects them. bind looks up each view by id in source through the ButterKnife finder, casts
 * it to the field's declared type and stores it on target. unbind sets the same five fields back
 * to null.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class MinePointsActivity$$ViewBinder<T extends com.quavinor.kan.app.ui.activity.MinePointsActivity>
    implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so binding fails with the quoted field description if the
   * layout lacks that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    target.mCommonLoadingContainer = finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    view = finder.findRequiredView(source, R.id.mine_points_root_container, "field 'mRootContainer'");
    target.mRootContainer = finder.castView(view, R.id.mine_points_root_container, "field 'mRootContainer'");
    view = finder.findRequiredView(source, R.id.record_list_view, "field 'recordListView'");
    target.recordListView = finder.castView(view, R.id.record_list_view, "field 'recordListView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_primary_right_btn, "field 'mToolbarRTextView'");
    target.mToolbarRTextView = finder.castView(view, R.id.toolbar_primary_right_btn, "field 'mToolbarRTextView'");
  }

  /**
   * After this runs, the five fields are null, which is why the activity's network callbacks check
   * each view for null before touching it.
   */
  @Override public void unbind(T target) {
    target.mCommonLoadingContainer = null;
    target.mRootContainer = null;
    target.recordListView = null;
    target.mSwipeRefreshLayout = null;
    target.mToolbarRTextView = null;
  }
}

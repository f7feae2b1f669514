/*
 * Wires four views of the collections screen into the matching fields of a
 * MineCollectionsActivity: bind looks each one up by resource id in the given source and casts it
 * to its field's type, and unbind sets the same four fields back to null so the activity stops
 * holding them.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.quavinor.kan.R;

public class MineCollectionsActivity$$ViewBinder<T extends MineCollectionsActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so every one of these four ids has to exist in the layout the
    // activity inflates.
    view = finder.findRequiredView(source, R.id.mine_points_root_container, "field 'mRootContainer'");
    target.mRootContainer = finder.castView(view, R.id.mine_points_root_container, "field 'mRootContainer'");
    view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    target.mCommonLoadingContainer = finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    view = finder.findRequiredView(source, R.id.record_list_view, "field 'recordListView'");
    target.recordListView = finder.castView(view, R.id.record_list_view, "field 'recordListView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Must mirror bind field for field; a field added there needs clearing here too.
   */
  @Override public void unbind(T target) {
    target.mRootContainer = null;
    target.mCommonLoadingContainer = null;
    target.recordListView = null;
    target.mSwipeRefreshLayout = null;
  }
}

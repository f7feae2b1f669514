/*
 * Binds the four views of the danmu list screen, the loading container, the load-more list, the
 * swipe-refresh layout and the root container, by id into DanmuListActivity's fields.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class DanmuListActivity$$ViewBinder<T extends DanmuListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each findRequiredView fails at bind time when the layout lacks the id, so a missing view is
    // caught when the screen opens.
    view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    target.mCommonLoadingContainer = finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    view = finder.findRequiredView(source, R.id.danmu_list_list_view, "field 'mDanmuListListView'");
    target.mDanmuListListView = finder.castView(view, R.id.danmu_list_list_view, "field 'mDanmuListListView'");
    view = finder.findRequiredView(source, R.id.danmu_list_swipe_refresh_layout, "field 'mDanmuListSwipeRefreshLayout'");
    target.mDanmuListSwipeRefreshLayout = finder.castView(view, R.id.danmu_list_swipe_refresh_layout, "field 'mDanmuListSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.danmu_list_root_container, "field 'mDanmuListRootContainer'");
    target.mDanmuListRootContainer = finder.castView(view, R.id.danmu_list_root_container, "field 'mDanmuListRootContainer'");
  }

  @Override
  public void unbind(T target) {
    // Unbind nulls every bound field. The activity's network callbacks check these fields for null
    // before they touch them.
    target.mCommonLoadingContainer = null;
    target.mDanmuListListView = null;
    target.mDanmuListSwipeRefreshLayout = null;
    target.mDanmuListRootContainer = null;
  }
}

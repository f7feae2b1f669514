/*
 * Binds four views from the activity's layout into its fields by resource id, and clears those
 * fields again on unbind.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;

public class MineCollectionsActivity2$$ViewBinder<T extends com.quavinor.kan.app.ui.activity.MineCollectionsActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup names its field in the message text so a missing view can be traced to its
    // field, then castView converts the found view to that field's declared type.
    view = finder.findRequiredView(source, R.id.mine_points_root_container, "field 'mRootContainer'");
    target.mRootContainer = (LinearLayout) finder.castView(view, R.id.mine_points_root_container, "field 'mRootContainer'");
    view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    target.mCommonLoadingContainer = (CommonLoadingContainer) finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    view = finder.findRequiredView(source, R.id.record_list_view, "field 'recordListView'");
    target.recordListView = (LoadMoreListView) finder.castView(view, R.id.record_list_view, "field 'recordListView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (XSwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRootContainer = null;
    target.mCommonLoadingContainer = null;
    target.recordListView = null;
    target.mSwipeRefreshLayout = null;
  }
}

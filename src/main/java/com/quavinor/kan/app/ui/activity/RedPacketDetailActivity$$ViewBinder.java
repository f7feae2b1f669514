/*
 * Looks up the four views that RedPacketDetailActivity declares with @Bind and stores them in its
 * fields, casting each one to the field's type; unbind sets the same four fields back to null. It
 * follows ButterKnife's ViewBinder contract, so bind runs against a source view hierarchy before
 * the activity uses these fields.
 */
package com.quavinor.kan.app.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.loadmore.LoadMoreListView;

public class RedPacketDetailActivity$$ViewBinder<T extends RedPacketDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView and then castView; the quoted field name is passed
   * along only so that an error from the finder can name the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_red_envelope_detail, "field 'mRootContainer'");
    target.mRootContainer = (LinearLayout) finder.castView(view, R.id.root_red_envelope_detail, "field 'mRootContainer'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.detail_listView, "field 'mDetailListView'");
    target.mDetailListView = (LoadMoreListView) finder.castView(view, R.id.detail_listView, "field 'mDetailListView'");
    view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    target.mCommonLoadingContainer = (CommonLoadingContainer) finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
  }

  @Override public void unbind(T target) {
    target.mRootContainer = null;
    target.mSwipeRefreshLayout = null;
    target.mDetailListView = null;
    target.mCommonLoadingContainer = null;
  }
}

/*
 * Copies the four views of RedEnvelopeRecodeActivity's layout into its fields by resource id on
 * bind, and nulls them on unbind.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class RedEnvelopeRecodeActivity$$ViewBinder<T extends com.quavinor.kan.app.ui.activity.RedEnvelopeRecodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the layout lacks the
    // id, so a renamed id breaks binding.
    view = finder.findRequiredView(source, R.id.root_red_envelope_recode, "field 'mRootContainer'");
    target.mRootContainer = finder.castView(view, R.id.root_red_envelope_recode, "field 'mRootContainer'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.lv_red_envelope_recode, "field 'mRecordsListView'");
    target.mRecordsListView = finder.castView(view, R.id.lv_red_envelope_recode, "field 'mRecordsListView'");
    view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    target.mCommonLoadingContainer = finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
  }

  @Override
  public void unbind(T target) {
    // Once these are null, the activity's network callbacks skip their view updates, which is why
    // they test each view before use.
    target.mRootContainer = null;
    target.mSwipeRefreshLayout = null;
    target.mRecordsListView = null;
    target.mCommonLoadingContainer = null;
  }
}

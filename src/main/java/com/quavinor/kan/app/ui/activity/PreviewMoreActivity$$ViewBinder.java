/*
 * Connects the four views of the preview-more screen to PreviewMoreActivity's fields by ID.
 * findRequiredView fails on a missing ID and castView fails on a type mismatch. unbind nulls the
 * same fields. The activity's request callback checks the loading container and refresh layout for
 * null, and this unbind is what can leave them null.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class PreviewMoreActivity$$ViewBinder<T extends PreviewMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.preview_more_root_container, "field 'mRootContainer'");
    target.mRootContainer = finder.castView(view, R.id.preview_more_root_container, "field 'mRootContainer'");
    view = finder.findRequiredView(source, R.id.preview_more_grid_view, "field 'mPreviewMoreGridView'");
    target.mPreviewMoreGridView = finder.castView(view, R.id.preview_more_grid_view, "field 'mPreviewMoreGridView'");
    view = finder.findRequiredView(source, R.id.preview_more_swipe_refresh_layout, "field 'mPreviewMoreSwipeRefreshLayout'");
    target.mPreviewMoreSwipeRefreshLayout = finder.castView(view, R.id.preview_more_swipe_refresh_layout, "field 'mPreviewMoreSwipeRefreshLayout'");
    // The loading container's ID has no preview_more prefix, unlike the other three.
    view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    target.mCommonLoadingContainer = finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
  }

  @Override public void unbind(T target) {
    target.mRootContainer = null;
    target.mPreviewMoreGridView = null;
    target.mPreviewMoreSwipeRefreshLayout = null;
    target.mCommonLoadingContainer = null;
  }
}

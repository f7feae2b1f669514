/*
 * Binds three required views from UploadProgressActivity's layout to its fields by id, and clears
 * them again. bind looks up each id through the Finder and casts the view to the field's type.
 * unbind sets the same three fields back to null.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.view.CommonLoadingContainer;

public class UploadProgressActivity$$ViewBinder<T extends UploadProgressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    target.mCommonLoadingContainer = (CommonLoadingContainer) finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    view = finder.findRequiredView(source, R.id.upload_progress_root_container, "field 'mUploadProgressRootContainer'");
    target.mUploadProgressRootContainer = (LinearLayout) finder.castView(view, R.id.upload_progress_root_container, "field 'mUploadProgressRootContainer'");
    view = finder.findRequiredView(source, R.id.upload_progress_list_view, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.upload_progress_list_view, "field 'mListView'");
  }

  /**
   * After this runs, the activity's view fields are null, which is why later code in the activity
   * null-checks them.
   */
  @Override public void unbind(T target) {
    target.mCommonLoadingContainer = null;
    target.mUploadProgressRootContainer = null;
    target.mListView = null;
  }
}

/*
 * Generated view binding that fills the fragment's preview list field from its layout and clears
 * it again, so the fragment never has to look the list up by hand.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.magicheader.InnerListView;

public class ProjectDetailPreviewFragment$$ViewBinder<T extends ProjectDetailPreviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.project_detail_preview_list_view, "field 'mCommonFriendsProfileListView'");
    target.mCommonFriendsProfileListView = finder.<InnerListView>castView(view, R.id.project_detail_preview_list_view, "field 'mCommonFriendsProfileListView'");
  }

  /**
   * Dropping the reference lets the list view be collected once the fragment's view is gone; the
   * field stays null until the next bind.
   */
  @Override public void unbind(T target) {
    target.mCommonFriendsProfileListView = null;
  }
}

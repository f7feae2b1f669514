/*
 * Binds the dialog header's title and subtitle: bind looks up each required id and casts the view
 * into mTitle and mSubTitle, failing with the quoted field name if either is missing; unbind nulls
 * both fields.
 */
package com.quavinor.kan.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class CommonDialogHeaderView$$ViewBinder<T extends com.quavinor.kan.app.view.CommonDialogHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_dialog_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.common_dialog_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.common_dialog_sub_title, "field 'mSubTitle'");
    target.mSubTitle = finder.castView(view, R.id.common_dialog_sub_title, "field 'mSubTitle'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mSubTitle = null;
  }
}

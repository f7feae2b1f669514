/*
 * Fills the four view fields of a PopupDialogSignIn from its inflated layout, and clears them
 * again in unbind. bind finds each id under source, casts the view to the field's declared type
 * and assigns it. findRequiredView fails with the quoted field name if an id is absent, so the
 * layout must contain all four ids.
 */
package com.quavinor.kan.widgets;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class PopupDialogSignIn$$ViewBinder<T extends PopupDialogSignIn> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_mark_root_container, "field 'mRootContainer'");
    target.mRootContainer = finder.castView(view, R.id.dialog_mark_root_container, "field 'mRootContainer'");
    view = finder.findRequiredView(source, R.id.dialog_sign_in_go, "field 'mSignInGo'");
    target.mSignInGo = finder.castView(view, R.id.dialog_sign_in_go, "field 'mSignInGo'");
    view = finder.findRequiredView(source, R.id.dialog_sign_in_days, "field 'mSignInDays'");
    target.mSignInDays = finder.castView(view, R.id.dialog_sign_in_days, "field 'mSignInDays'");
    view = finder.findRequiredView(source, R.id.dialog_sign_in_bottom_tips, "field 'mSignInBottomTips'");
    target.mSignInBottomTips = finder.castView(view, R.id.dialog_sign_in_bottom_tips, "field 'mSignInBottomTips'");
  }

  /**
   * Nulling the fields drops the popup's references to the layout views; the popup's
   * root-container callbacks check mRootContainer for null before using it.
   */
  @Override public void unbind(T target) {
    target.mRootContainer = null;
    target.mSignInGo = null;
    target.mSignInDays = null;
    target.mSignInBottomTips = null;
  }
}

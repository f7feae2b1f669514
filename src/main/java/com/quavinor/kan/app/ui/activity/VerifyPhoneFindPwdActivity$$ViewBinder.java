/*
 * Fills the activity's view fields from the inflated layout and clears them again. bind looks up
 * each view by id in source, casts it to the field's type and stores it on target. The text field
 * codeEt comes from the login_password id, and the Button getCodeTv comes from the
 * login_confirm_btn id. unbind sets all four fields back to null.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.quavinor.kan.R;

public class VerifyPhoneFindPwdActivity$$ViewBinder<T extends com.quavinor.kan.app.ui.activity.VerifyPhoneFindPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only used in the error raised when the id is absent or the view has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.toolbar_primary_right_btn, "field 'toolbarPrimaryRb'");
    target.toolbarPrimaryRb = (TextView) finder.castView(view, R.id.toolbar_primary_right_btn, "field 'toolbarPrimaryRb'");
    view = finder.findRequiredView(source, R.id.login_phone_number, "field 'phoneEt'");
    target.phoneEt = (MaterialEditText) finder.castView(view, R.id.login_phone_number, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'codeEt'");
    target.codeEt = (MaterialEditText) finder.castView(view, R.id.login_password, "field 'codeEt'");
    view = finder.findRequiredView(source, R.id.login_confirm_btn, "field 'getCodeTv'");
    target.getCodeTv = (Button) finder.castView(view, R.id.login_confirm_btn, "field 'getCodeTv'");
  }

  @Override
  public void unbind(T target) {
    target.toolbarPrimaryRb = null;
    target.phoneEt = null;
    target.codeEt = null;
    target.getCodeTv = null;
  }
}

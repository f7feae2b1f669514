/*
 * Finds eight views of a RegisterActivity by resource id and assigns them to its @Bind fields,
 * casting each one to the field's type; unbind sets all eight back to null.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.quavinor.kan.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Several field names differ from their ids: codeEt is bound to login_phone_number, pwdEt to
   * login_password and regTv to the Button login_confirm_btn. A layout change to these ids
   * therefore affects the register screen's code, password and submit fields. Each lookup uses
   * findRequiredView followed by castView, passing the field name for error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_primary_right_btn, "field 'toolbarPrimaryRb'");
    target.toolbarPrimaryRb = (TextView) finder.castView(view, R.id.toolbar_primary_right_btn, "field 'toolbarPrimaryRb'");
    view = finder.findRequiredView(source, R.id.login_phone_number, "field 'codeEt'");
    target.codeEt = (MaterialEditText) finder.castView(view, R.id.login_phone_number, "field 'codeEt'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'pwdEt'");
    target.pwdEt = (MaterialEditText) finder.castView(view, R.id.login_password, "field 'pwdEt'");
    view = finder.findRequiredView(source, R.id.login_confirm_btn, "field 'regTv'");
    target.regTv = (Button) finder.castView(view, R.id.login_confirm_btn, "field 'regTv'");
    view = finder.findRequiredView(source, R.id.reg_top_title, "field 'regTopTitle'");
    target.regTopTitle = (TextView) finder.castView(view, R.id.reg_top_title, "field 'regTopTitle'");
    view = finder.findRequiredView(source, R.id.reg_top_desc, "field 'regTopDesc'");
    target.regTopDesc = (TextView) finder.castView(view, R.id.reg_top_desc, "field 'regTopDesc'");
    view = finder.findRequiredView(source, R.id.register_user_instructions_btn, "field 'mUserInstructionBtn'");
    target.mUserInstructionBtn = (TextView) finder.castView(view, R.id.register_user_instructions_btn, "field 'mUserInstructionBtn'");
    view = finder.findRequiredView(source, R.id.register_user_instructions_check_box, "field 'mUserInstructionCheck'");
    target.mUserInstructionCheck = (CheckBox) finder.castView(view, R.id.register_user_instructions_check_box, "field 'mUserInstructionCheck'");
  }

  /**
   * Clears every bound reference so that the activity stops holding the views; from then on the
   * activity code sees null in these fields.
   */
  @Override public void unbind(T target) {
    target.toolbarPrimaryRb = null;
    target.codeEt = null;
    target.pwdEt = null;
    target.regTv = null;
    target.regTopTitle = null;
    target.regTopDesc = null;
    target.mUserInstructionBtn = null;
    target.mUserInstructionCheck = null;
  }
}

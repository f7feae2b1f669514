/*
 * Binds the six views of FindPwdActivity's layout to its fields by resource id, and releases them
 * again. bind looks up each view in source and casts it to the field's type. unbind sets the same
 * six fields back to null so the target no longer holds those views.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class FindPwdActivity$$ViewBinder<T extends com.quavinor.kan.app.ui.activity.FindPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source. The quoted field name is the text
    // used to report which binding broke.
    view = finder.findRequiredView(source, R.id.toolbar_primary_right_btn, "field 'toolbarPrimaryRb'");
    target.toolbarPrimaryRb = finder.castView(view, R.id.toolbar_primary_right_btn, "field 'toolbarPrimaryRb'");
    view = finder.findRequiredView(source, R.id.login_phone_number, "field 'newPwdEt'");
    target.newPwdEt = finder.castView(view, R.id.login_phone_number, "field 'newPwdEt'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'againPwdEt'");
    target.againPwdEt = finder.castView(view, R.id.login_password, "field 'againPwdEt'");
    view = finder.findRequiredView(source, R.id.login_confirm_btn, "field 'regTv'");
    target.regTv = finder.castView(view, R.id.login_confirm_btn, "field 'regTv'");
    view = finder.findRequiredView(source, R.id.reg_top_title, "field 'regTopTitle'");
    target.regTopTitle = finder.castView(view, R.id.reg_top_title, "field 'regTopTitle'");
    view = finder.findRequiredView(source, R.id.reg_top_desc, "field 'regTopDesc'");
    target.regTopDesc = finder.castView(view, R.id.reg_top_desc, "field 'regTopDesc'");
  }

  @Override
  public void unbind(T target) {
    // These are the same six fields bind assigned, in the same order. Any field added to bind must
    // also be cleared here.
    target.toolbarPrimaryRb = null;
    target.newPwdEt = null;
    target.againPwdEt = null;
    target.regTv = null;
    target.regTopTitle = null;
    target.regTopDesc = null;
  }
}

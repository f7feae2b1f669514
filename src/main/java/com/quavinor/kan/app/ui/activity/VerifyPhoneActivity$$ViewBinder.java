/*
 * Binds VerifyPhoneActivity's four view fields to views found by resource id in the given source,
 * and clears them again on unbind.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

@SuppressWarnings("unchecked")
public class VerifyPhoneActivity$$ViewBinder<T extends VerifyPhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent, so
        // the layout must contain every one of these ids. castView then casts the view to the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.toolbar_primary_right_btn, "field 'toolbarPrimaryRb'");
        target.toolbarPrimaryRb = finder.castView(view, R.id.toolbar_primary_right_btn, "field 'toolbarPrimaryRb'");
        view = finder.findRequiredView(source, R.id.login_phone_number, "field 'phoneEt'");
        target.phoneEt = finder.castView(view, R.id.login_phone_number, "field 'phoneEt'");
        view = finder.findRequiredView(source, R.id.login_password, "field 'codeEt'");
        target.codeEt = finder.castView(view, R.id.login_password, "field 'codeEt'");
        view = finder.findRequiredView(source, R.id.login_confirm_btn, "field 'getCodeTv'");
        target.getCodeTv = finder.castView(view, R.id.login_confirm_btn, "field 'getCodeTv'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the views; later reads see null, which resetGetCodeButton
        // checks for before touching getCodeTv.
        target.toolbarPrimaryRb = null;
        target.phoneEt = null;
        target.codeEt = null;
        target.getCodeTv = null;
    }
}

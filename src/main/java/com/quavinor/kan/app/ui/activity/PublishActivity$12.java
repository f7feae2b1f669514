package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.utils.HaokanDlgUtil;

import permissions.dispatcher.PermissionRequest;

/**
 * The buttons of a permission rationale: allow asks Android for the permission, deny gives up.
 */
class PublishActivity$12 implements HaokanDlgUtil.onDialogButtonClickListener {
    final PublishActivity activity;
    final PermissionRequest request;

    PublishActivity$12(PublishActivity activity, PermissionRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public void onConfirm() {
        this.request.proceed();
    }

    public void onCancel() {
        this.request.cancel();
    }
}

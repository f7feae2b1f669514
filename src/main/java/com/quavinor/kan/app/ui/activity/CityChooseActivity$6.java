package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.utils.HaokanDlgUtil;

import permissions.dispatcher.PermissionRequest;

/**
 * This ties the rationale dialog's two buttons to the request it was shown for: positive calls
 * proceed, negative calls cancel.
 */
class CityChooseActivity$6 implements HaokanDlgUtil.onDialogButtonClickListener {
  CityChooseActivity$6( CityChooseActivity activity,  PermissionRequest request) {
    this.activity = activity;
    this.request = request;
  }
  
  final CityChooseActivity activity;
  
  final PermissionRequest request;
  
  public void onConfirm() {
    request.proceed();
  }
  
  public void onCancel() {
    request.cancel();
  }
}

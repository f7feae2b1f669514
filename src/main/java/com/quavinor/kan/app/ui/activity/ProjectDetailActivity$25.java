/*
 * Handles the share-info response by showing the share popup anchored to mProjectDetailShare. A
 * failure only shows the server message as a toast.
 */
package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResShare;
import com.quavinor.kan.widgets.PopupDialogShare;

class ProjectDetailActivity$25
  implements ApiCallBackListener
{
  final ProjectDetailActivity activity;

  ProjectDetailActivity$25(ProjectDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onFailure(int code, String msg)
  {
    this.activity.showToast(msg);
  }

  public void onRequestEnd()
  {
  }

  public void onRequestStart()
  {
  }

  public void onSuccess(Object response)
  {
    handleResponse((ApiResponse<ResShare>)response);
  }

  public void handleResponse(ApiResponse<ResShare> response)
  {
    // The dialog and its listener are built only on the first success, so later responses reopen
    // the same popup with the first response's share data.
    if (this.activity.shareDialog == null)
      this.activity.shareDialog = new PopupDialogShare(this.activity, new ProjectDetailActivity$25$1(this, response));
    this.activity.shareDialog.showPopup(this.activity.mProjectDetailShare);
  }
}

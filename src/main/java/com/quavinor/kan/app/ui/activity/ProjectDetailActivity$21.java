/*
 * Refreshes only the follow state from a project-detail response. It stores getIsFollow in
 * pageIndex and picks the follow icon, and does nothing when mProjectDetailFollow is null.
 * Failures and request start and end are ignored.
 */
package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResProjectDetail;
import com.quavinor.kan.utils.UserDataHelper;

class ProjectDetailActivity$21
  implements ApiCallBackListener
{
  final ProjectDetailActivity activity;

  ProjectDetailActivity$21(ProjectDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onFailure(int code, String msg)
  {
  }

  public void onRequestEnd()
  {
  }

  public void onRequestStart()
  {
  }

  public void onSuccess(Object response)
  {
    handleResponse((ApiResponse<ResProjectDetail>)response);
  }

  public void handleResponse(ApiResponse<ResProjectDetail> response)
  {
    if (this.activity.mProjectDetailFollow != null)
    {
      this.activity.pageIndex = response.getData().getIsFollow();
      // The pressed icon needs a follow flag above zero and a signed-in user; e.g. a flag of 1
      // with no user still shows the normal icon.
      if ((this.activity.pageIndex > 0) && (UserDataHelper.getInstance().getUser() != null))
        this.activity.mProjectDetailFollow.setImageResource(R.drawable.ic_video_play_favor_pressed);
      else
        this.activity.mProjectDetailFollow.setImageResource(R.drawable.ic_video_play_favor_normal);
    }
  }
}

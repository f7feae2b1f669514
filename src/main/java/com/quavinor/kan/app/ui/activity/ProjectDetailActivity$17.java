package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResRelationProject;

/**
 * Fills the related project list.
 */
class ProjectDetailActivity$17
  implements ApiCallBackListener
{
  final ProjectDetailActivity activity;

  ProjectDetailActivity$17(ProjectDetailActivity paramProjectDetailActivity)
  {
    this.activity = paramProjectDetailActivity;
  }

  public void onFailure(int paramInt, String paramString)
  {
  }

  public void onRequestEnd()
  {
  }

  public void onRequestStart()
  {
  }

  public void onSuccess(Object paramObject)
  {
    handleResponse((ApiResponse<ResRelationProject>)paramObject);
  }

  public void handleResponse(ApiResponse<ResRelationProject> paramApiResponse)
  {
    // A null or empty project list leaves the adapter's previous data in place.
    if ((paramApiResponse.getData().getProjectList() != null) && (!paramApiResponse.getData().getProjectList().isEmpty()))
      this.activity.relationAdapter.setData(paramApiResponse.getData().getProjectList());
  }
}

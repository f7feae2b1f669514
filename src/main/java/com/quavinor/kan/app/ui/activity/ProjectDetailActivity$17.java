/*
 * Passes the related-project list to relationAdapter.setData when it has at least one entry. A
 * null or empty list, or a failed request, leaves the adapter's earlier data in place.
 */
package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResRelationProject;

class ProjectDetailActivity$17
  implements ApiCallBackListener
{
  final ProjectDetailActivity activity;

  ProjectDetailActivity$17(ProjectDetailActivity activity)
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
    handleResponse((ApiResponse<ResRelationProject>)response);
  }

  public void handleResponse(ApiResponse<ResRelationProject> response)
  {
    if ((response.getData().getProjectList() != null) && (!response.getData().getProjectList().isEmpty()))
      this.activity.relationAdapter.setData(response.getData().getProjectList());
  }
}

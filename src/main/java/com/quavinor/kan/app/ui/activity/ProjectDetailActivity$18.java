package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResProjectComments;

/**
 * Appends a page of long comments.
 */
class ProjectDetailActivity$18
  implements ApiCallBackListener
{
  final ProjectDetailActivity activity;

  ProjectDetailActivity$18(ProjectDetailActivity paramProjectDetailActivity)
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
    handleResponse((ApiResponse<ResProjectComments>)paramObject);
  }

  public void handleResponse(ApiResponse<ResProjectComments> paramApiResponse)
  {
    // access$9200 gets true only when at least one result exists. A null page, null results or an
    // empty list pass false and add nothing.
    if ((paramApiResponse.getData().getPage() != null) && (paramApiResponse.getData().getPage().getResults() != null) && (!paramApiResponse.getData().getPage().getResults().isEmpty()))
    {
      ProjectDetailActivity.access$9200(this.activity, true);
      this.activity.longCommentsAdapter.addData(paramApiResponse.getData().getPage().getResults());
    }
    else
    {
      ProjectDetailActivity.access$9200(this.activity, false);
    }
  }
}

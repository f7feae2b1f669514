/*
 * Handles a page of long comments the same way as ProjectDetailActivity$18. A non-empty page calls
 * access$9200 with true and appends the results to longCommentsAdapter, while a missing or empty
 * page calls access$9200 with false.
 */
package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResProjectComments;

class ProjectDetailActivity$23
  implements ApiCallBackListener
{
  final ProjectDetailActivity activity;

  ProjectDetailActivity$23(ProjectDetailActivity activity)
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
    handleResponse((ApiResponse<ResProjectComments>)response);
  }

  public void handleResponse(ApiResponse<ResProjectComments> response)
  {
    // The page and its results must both be non-null and the results non-empty, or the false
    // branch runs.
    if ((response.getData().getPage() != null) && (response.getData().getPage().getResults() != null) && (!response.getData().getPage().getResults().isEmpty()))
    {
      ProjectDetailActivity.access$9200(this.activity, true);
      this.activity.longCommentsAdapter.addData(response.getData().getPage().getResults());
    }
    else
    {
      ProjectDetailActivity.access$9200(this.activity, false);
    }
  }
}

package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResProjectComments;

class ProjectDetailActivity$22
  implements ApiCallBackListener
{
  final ProjectDetailActivity activity;

  ProjectDetailActivity$22(ProjectDetailActivity paramProjectDetailActivity)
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

  /**
   * Refreshes the short comment list and the "view all" button after a reload.
   */
  public void handleResponse(ApiResponse<ResProjectComments> paramApiResponse)
  {
    // Stored, and the adapter is notified, even when the page is empty.
    this.activity.lastClickTime = paramApiResponse.getExpires();
    if (this.activity.commentsAdapter != null)
      this.activity.commentsAdapter.notifyDataSetChanged();
    // More than 6 in total shows the button with the count, and six or fewer hides it. A missing
    // or empty page leaves visibility unchanged.
    if ((paramApiResponse.getData().getPage() != null) && (paramApiResponse.getData().getPage().getResults() != null) && (!paramApiResponse.getData().getPage().getResults().isEmpty()))
      if (paramApiResponse.getData().getPage().getTotalCount() > 6)
      {
        this.activity.mProjectDetailMoreComments.setVisibility(0);
        this.activity.mProjectDetailMoreComments.setText("查看全部评论(" + paramApiResponse.getData().getPage().getTotalCount() + ")");
      }
      else
      {
        this.activity.mProjectDetailMoreComments.setVisibility(8);
      }
  }
}

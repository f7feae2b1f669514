/*
 * Appends a page of project comments to commentsAdapter and sets up the more-comments link. This
 * happens only when mProjectDetailMoreComments is non-null and the page holds at least one result;
 * otherwise nothing changes, serverTime included. Failures and request start and end are ignored.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Handler;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResProjectComments;

class ProjectDetailActivity$16
  implements ApiCallBackListener
{
  final ProjectDetailActivity activity;

  ProjectDetailActivity$16(ProjectDetailActivity activity)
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
    if ((this.activity.mProjectDetailMoreComments != null) && (response.getData().getPage() != null) && (response.getData().getPage().getResults() != null) && (!response.getData().getPage().getResults().isEmpty()))
    {
      this.activity.serverTime = response.getExpires();
      this.activity.commentsAdapter.addData(response.getData().getPage().getResults());
      // The link shows only when there are more than six comments in total: a total of 7 makes it
      // VISIBLE with the count in its text, while 6 makes it GONE.
      if (response.getData().getPage().getTotalCount() > 6)
      {
        this.activity.mProjectDetailMoreComments.setVisibility(0);
        this.activity.mProjectDetailMoreComments.setText("查看全部评论(" + response.getData().getPage().getTotalCount() + ")");
      }
      else
      {
        this.activity.mProjectDetailMoreComments.setVisibility(8);
      }
      // The adapter is notified 400 ms later on the main looper through
      // ProjectDetailActivity$16$1, not right after addData.
      new Handler(this.activity.getMainLooper()).postDelayed(new ProjectDetailActivity$16$1(this), 400L);
    }
  }
}

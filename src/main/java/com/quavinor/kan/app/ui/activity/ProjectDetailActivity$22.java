/*
 * Replaces the listed comments with a newly fetched page and updates the more-comments link.
 * commentsAdapter is only touched when it is non-null, but the link update has no such check on
 * mProjectDetailMoreComments.
 */
package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResProjectComments;

class ProjectDetailActivity$22
  implements ApiCallBackListener
{
  final ProjectDetailActivity activity;

  ProjectDetailActivity$22(ProjectDetailActivity activity)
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
    // Stored, and the adapter is notified, even when the page is empty; a page's comments replace
    // the listed ones.
    this.activity.serverTime = response.getExpires();
    // A null results list skips setData but still notifies the adapter, so the old comments stay
    // listed.
    if (this.activity.commentsAdapter != null)
    {
      if ((response.getData().getPage() != null) && (response.getData().getPage().getResults() != null))
        this.activity.commentsAdapter.setData(response.getData().getPage().getResults());
      this.activity.commentsAdapter.notifyDataSetChanged();
    }
    // The link changes only for a non-empty page, so an empty page keeps the link's earlier
    // visibility and text. A total of 9 shows the link with 9 in its text, while a total of 4 sets
    // it to GONE.
    if ((response.getData().getPage() != null) && (response.getData().getPage().getResults() != null) && (!response.getData().getPage().getResults().isEmpty()))
      if (response.getData().getPage().getTotalCount() > 6)
      {
        this.activity.mProjectDetailMoreComments.setVisibility(0);
        this.activity.mProjectDetailMoreComments.setText("查看全部评论(" + response.getData().getPage().getTotalCount() + ")");
      }
      else
      {
        this.activity.mProjectDetailMoreComments.setVisibility(8);
      }
  }
}

/*
 * Reports the result of a follow or unfollow request. followType, fixed at construction, picks the
 * branch: 0 shows the follow-success toast and pressed icon and sets pageIndex to 1, while any
 * other value shows the unfollow toast and normal icon and sets pageIndex to 0. Each success then
 * posts an EventCenter with code 100023 on the default EventBus. A failure only shows the server
 * message as a toast.
 */
package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.library.eventbus.EventCenter;

import org.greenrobot.eventbus.EventBus;

class ProjectDetailActivity$24
  implements ApiCallBackListener
{
  final ProjectDetailActivity activity;
  final int followType;

  ProjectDetailActivity$24(ProjectDetailActivity activity, int code)
  {
    this.activity = activity;
    this.followType = code;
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
    onFollowResult((ApiResponse)response);
  }

  public void onFollowResult(ApiResponse<Object> response)
  {
    if (this.followType == 0)
    {
      this.activity.showToast(this.activity.getString(R.string.tips_follow_success));
      this.activity.mProjectDetailFollow.setImageResource(R.drawable.ic_video_play_favor_pressed);
      this.activity.pageIndex = 1;
    }
    else
    {
      this.activity.showToast(this.activity.getString(R.string.tips_cancle_follow_success));
      this.activity.mProjectDetailFollow.setImageResource(R.drawable.ic_video_play_favor_normal);
      this.activity.pageIndex = 0;
    }
    EventBus.getDefault().post(new EventCenter(100023));
  }
}

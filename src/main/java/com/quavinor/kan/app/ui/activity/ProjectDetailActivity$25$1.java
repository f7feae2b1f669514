/*
 * Runs the share the user picks in the share popup, using the title, introduction, image URL and
 * link from the ResShare held in response. WECHAT, WECHAT_CIRCLE and WEIBO shares get a listener
 * that shows errors on the UI thread. QQ and QZONE use the call without a listener, and any other
 * target shares nothing.
 */
package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResShare;
import com.quavinor.kan.share.ShareHelper;
import com.quavinor.kan.widgets.PopupDialogShare;

class ProjectDetailActivity$25$1
  implements PopupDialogShare.onShareModelSelectedListener
{
  final ProjectDetailActivity$25 shareCallback;
  /**
   * This is the response the listener was built with. ProjectDetailActivity$25 builds the dialog
   * only once, so this first response serves every later share.
   */
  final ApiResponse response;

  ProjectDetailActivity$25$1(ProjectDetailActivity$25 shareCallback, ApiResponse response)
  {
    this.shareCallback = shareCallback;
    this.response = response;
  }

  public void onSelected(ShareHelper.ShareTo shareTo)
  {
    // Each case re-reads getData and getMshare from the stored response, so both must be non-null
    // when a target is picked.
    switch (shareTo)
    {
    default:
      break;
    case QQ:
      ShareHelper.share(ShareHelper.ShareTo.QQ, ((ResShare)this.response.getData()).getMshare().getTitle(), ((ResShare)this.response.getData()).getMshare().getIntroduction(), ((ResShare)this.response.getData()).getMshare().getImageUrl(), ((ResShare)this.response.getData()).getMshare().getUrl());
      break;
    case QZONE:
      ShareHelper.share(ShareHelper.ShareTo.QZONE, ((ResShare)this.response.getData()).getMshare().getTitle(), ((ResShare)this.response.getData()).getMshare().getIntroduction(), ((ResShare)this.response.getData()).getMshare().getImageUrl(), ((ResShare)this.response.getData()).getMshare().getUrl());
      break;
    case WECHAT:
      // The listeners are ProjectDetailActivity$25$1$2 for WECHAT, $25$1$3 for WECHAT_CIRCLE and
      // $25$1$1 for WEIBO.
      ShareHelper.share(ShareHelper.ShareTo.WECHAT, ((ResShare)this.response.getData()).getMshare().getTitle(), ((ResShare)this.response.getData()).getMshare().getIntroduction(), ((ResShare)this.response.getData()).getMshare().getImageUrl(), ((ResShare)this.response.getData()).getMshare().getUrl(), new ProjectDetailActivity$25$1$2(this));
      break;
    case WECHAT_CIRCLE:
      ShareHelper.share(ShareHelper.ShareTo.WECHAT_CIRCLE, ((ResShare)this.response.getData()).getMshare().getTitle(), ((ResShare)this.response.getData()).getMshare().getIntroduction(), ((ResShare)this.response.getData()).getMshare().getImageUrl(), ((ResShare)this.response.getData()).getMshare().getUrl(), new ProjectDetailActivity$25$1$3(this));
      break;
    case WEIBO:
      ShareHelper.share(ShareHelper.ShareTo.WEIBO, ((ResShare)this.response.getData()).getMshare().getTitle(), ((ResShare)this.response.getData()).getMshare().getIntroduction(), ((ResShare)this.response.getData()).getMshare().getImageUrl(), ((ResShare)this.response.getData()).getMshare().getUrl(), new ProjectDetailActivity$25$1$1(this));
    }
  }
}

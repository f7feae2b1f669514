package com.quavinor.kan.app.ui.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Error listener for WECHAT_CIRCLE shares. Cancel and complete do nothing.
 */
class ProjectDetailActivity$25$1$3
  implements PlatformActionListener
{
  final ProjectDetailActivity$25$1 owner;

  ProjectDetailActivity$25$1$3(ProjectDetailActivity$25$1 param1)
  {
    this.owner = param1;
  }

  public void onCancel(Platform paramPlatform, int paramInt)
  {
  }

  public void onComplete(Platform paramPlatform, int paramInt, HashMap<String, Object> paramHashMap)
  {
  }

  /**
   * Goes through runOnUiThread so the error display runs on the UI thread, whichever thread calls
   * back.
   */
  public void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable)
  {
    this.owner.shareCallback.activity.runOnUiThread(new ProjectDetailActivity$25$1$3$1(this, paramThrowable, paramInt));
  }
}

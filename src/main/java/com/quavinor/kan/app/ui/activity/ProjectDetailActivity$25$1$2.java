/*
 * Listener for the WECHAT share started by ProjectDetailActivity$25$1. Cancel and completion are
 * ignored. An error is handed to runOnUiThread with a Runnable that shows it, reaching the
 * activity through owner.shareCallback.
 */
package com.quavinor.kan.app.ui.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ProjectDetailActivity$25$1$2
  implements PlatformActionListener
{
  final ProjectDetailActivity$25$1 owner;

  ProjectDetailActivity$25$1$2(ProjectDetailActivity$25$1 owner)
  {
    this.owner = owner;
  }

  public void onCancel(Platform platform, int action)
  {
  }

  public void onComplete(Platform platform, int action, HashMap<String, Object> result)
  {
  }

  public void onError(Platform platform, int action, Throwable throwable)
  {
    this.owner.shareCallback.activity.runOnUiThread(new ProjectDetailActivity$25$1$2$1(this, throwable, action));
  }
}

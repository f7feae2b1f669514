/*
 * Runnable that shows a share error through ShareHelper.showShareError on the activity, passing
 * the throwable and action code captured when the WECHAT share listener got its error.
 */
package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.share.ShareHelper;

class ProjectDetailActivity$25$1$2$1
  implements Runnable
{
  final ProjectDetailActivity$25$1$2 listener;
  final Throwable error;
  final int action;

  ProjectDetailActivity$25$1$2$1(ProjectDetailActivity$25$1$2 listener, Throwable throwable, int code)
  {
    this.listener = listener;
    this.error = throwable;
    this.action = code;
  }

  public void run()
  {
    ShareHelper.showShareError(this.listener.owner.shareCallback.activity, this.error, this.action);
  }
}

/*
 * Scrolls mAllowXScrollView back to its origin (0, 0) when run.
 */
package com.quavinor.kan.app.ui.activity;

class ProjectDetailActivity$20
  implements Runnable
{
  final ProjectDetailActivity activity;

  ProjectDetailActivity$20(ProjectDetailActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    this.activity.mAllowXScrollView.scrollTo(0, 0);
  }
}

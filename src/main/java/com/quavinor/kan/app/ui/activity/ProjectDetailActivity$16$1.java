/*
 * Runnable that tells the activity's commentsAdapter its data set changed, so the comment list
 * redraws with the rows added before it ran.
 */
package com.quavinor.kan.app.ui.activity;

class ProjectDetailActivity$16$1
  implements Runnable
{
  final ProjectDetailActivity$16 callback;

  ProjectDetailActivity$16$1(ProjectDetailActivity$16 callback)
  {
    this.callback = callback;
  }

  public void run()
  {
     this.callback.activity.commentsAdapter.notifyDataSetChanged();
  }
}

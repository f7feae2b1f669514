/*
 * Hides mProjectDetailTitle by setting its alpha to zero and stores the top container's current
 * height in lastPosition.
 */
package com.quavinor.kan.app.ui.activity;

import com.nineoldandroids.view.ViewHelper;

class ProjectDetailActivity$2
  implements Runnable
{
  final ProjectDetailActivity activity;

  ProjectDetailActivity$2(ProjectDetailActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    ViewHelper.setAlpha(this.activity.mProjectDetailTitle, 0.0F);
    // getHeight returns 0 if the container has not been laid out when this runs.
    this.activity.lastPosition = this.activity.mViewProjectDetailTopContainer.getHeight();
  }
}

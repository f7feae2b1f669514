/*
 * Listener for a ResizeLayout that only logs, through the activity's logDebug, the height passed
 * to each of its three callbacks; it changes no layout or state.
 */
package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.library.widgets.ResizeLayout;

class ProjectDetailActivity$19
  implements ResizeLayout.OnResizeListener
{
  final ProjectDetailActivity activity;

  ProjectDetailActivity$19(ProjectDetailActivity activity)
  {
    this.activity = activity;
  }

  public void OnSoftChanegHeight(int height)
  {
    this.activity.logDebug("OnSoftChanegHeight --- " + height);
  }

  public void OnSoftClose(int height)
  {
    this.activity.logDebug("OnSoftClose --- " + height);
  }

  public void OnSoftPop(int height)
  {
    this.activity.logDebug("OnSoftPop --- " + height);
  }
}

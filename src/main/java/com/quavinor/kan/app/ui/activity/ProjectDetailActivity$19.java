package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.library.widgets.ResizeLayout;

/**
 * Only logs soft keyboard height changes, pops and closes. No layout is adjusted here.
 */
class ProjectDetailActivity$19
  implements ResizeLayout.OnResizeListener
{
  final ProjectDetailActivity activity;

  ProjectDetailActivity$19(ProjectDetailActivity paramProjectDetailActivity)
  {
    this.activity = paramProjectDetailActivity;
  }

  public void OnSoftChanegHeight(int paramInt)
  {
    this.activity.logDebug("OnSoftChanegHeight --- " + paramInt);
  }

  public void OnSoftClose(int paramInt)
  {
    this.activity.logDebug("OnSoftClose --- " + paramInt);
  }

  public void OnSoftPop(int paramInt)
  {
    this.activity.logDebug("OnSoftPop --- " + paramInt);
  }
}

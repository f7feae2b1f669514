package com.quavinor.kan.app.ui.activity;

import android.view.View;

class AppGuideActivity$1 implements View.OnClickListener {
  AppGuideActivity$1( AppGuideActivity activity) {
    this.activity = activity;
  }
  
  final AppGuideActivity activity;
  
  public void onClick(View view) {
    // Because the guide finishes after starting the picker, it is not left on the back stack.
    activity.openPreferencePicker();
    activity.finish();
  }
}

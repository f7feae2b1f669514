package com.quavinor.kan.app.ui.activity;

class AppGuideActivity$3$1 implements Runnable {
  AppGuideActivity$3$1( AppGuideActivity$3 listener) {
    this.listener = listener;
  }
  
  final AppGuideActivity$3 listener;
  
  /**
   * This is the same exit as the skip button: open the picker, then finish the guide.
   */
  public void run() {
    listener.activity.openPreferencePicker();
    listener.activity.finish();
  }
}

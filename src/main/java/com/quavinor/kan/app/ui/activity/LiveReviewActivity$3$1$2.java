package com.quavinor.kan.app.ui.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * WeChat share listener. Cancel and completion are ignored; only errors are shown.
 */
class LiveReviewActivity$3$1$2 implements PlatformActionListener {
    final LiveReviewActivity$3$1 outer;

    LiveReviewActivity$3$1$2(final LiveReviewActivity$3$1 selectedListener) {
        outer = selectedListener;
    }

    public void onCancel(Platform platform, int i) {
    }

    public void onComplete(Platform platform, int i, HashMap hashmap) {
    }

    public void onError(Platform platform, int action, Throwable throwable) {
        // The error display is posted to the activity's UI thread. It keeps the throwable and the
        // platform action code.
        outer.outer.activity.runOnUiThread(new LiveReviewActivity$3$1$2$1(this, throwable, action));
    }
}

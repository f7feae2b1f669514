package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.share.ShareHelper;

/**
 * Shows the WeChat share error on the activity, using the failing action code.
 */
class LiveReviewActivity$3$1$2$1 implements Runnable {
    final LiveReviewActivity$3$1$2 owner;
    private final Throwable throwable;
    private final int action;

    LiveReviewActivity$3$1$2$1(final LiveReviewActivity$3$1$2 owner, Throwable throwable, int action) {
        this.owner = owner;
        this.throwable = throwable;
        this.action = action;
    }

    public void run() {
        ShareHelper.showShareError(owner.outer.outer.activity, throwable, action);
    }
}

package com.quavinor.kan.library.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops repeated clicks: a click closer than minDelay ms to the last one it
 * passed on is ignored.
 */
public abstract class NoneFastClickListener implements View.OnClickListener {

    public static final long DEFAULT_MIN_DELAY = 1000;

    private final long minDelay;
    private long lastClickTime;

    public NoneFastClickListener() {
        this(DEFAULT_MIN_DELAY);
    }

    public NoneFastClickListener(long minDelay) {
        this.minDelay = minDelay;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < minDelay) {
            return;
        }
        lastClickTime = now;
        OnNoneFastClick(v);
    }

    public abstract void OnNoneFastClick(View v);
}

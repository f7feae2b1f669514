package com.quavinor.kan.library.utils;

import android.view.View;

/**
 * Click listener that drops a repeated click: a click closer than minDelay ms to the last one it
 * passed on is ignored.
 */
public abstract class NoDoubleClick extends NoneFastClickListener {

    public NoDoubleClick(int minDelay) {
        super(minDelay);
    }

    @Override
    public final void OnNoneFastClick(View v) {
        onNoDoubleClick();
    }

    public abstract void onNoDoubleClick();
}

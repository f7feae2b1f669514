package com.quavinor.kan.push;

import android.content.Context;

import com.quavinor.kan.library.utils.BaseAppManager;

/**
 * What a tapped push or chat notification needs to know about the app.
 */
public class JPushUtil {

    /**
     * @return whether the app has a screen open; if not, a notification must start it from the
     * launcher screen
     */
    public static boolean isAppRunning(Context context) {
        return BaseAppManager.getInstance().size() > 0;
    }
}

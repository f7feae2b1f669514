package com.quavinor.kan.library.utils;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Method;

/**
 * Meizu's SmartBar, the bar Flyme shows at the bottom of the screen. Other systems have none.
 */
public class SmartBarUtils {

    /**
     * @return what Flyme's Build.hasSmartBar() says; false where the platform has no such method
     */
    public static boolean hasSmartBar() {
        try {
            Method method = Build.class.getMethod("hasSmartBar");
            return Boolean.TRUE.equals(method.invoke(null));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Hides the SmartBar for the window of decorView (Flyme keeps it with the navigation bar).
     */
    public static void hideSmartBar(View decorView) {
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}

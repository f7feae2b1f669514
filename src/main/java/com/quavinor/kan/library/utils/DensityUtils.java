package com.quavinor.kan.library.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * dp to pixel conversion and the screen size, from the context's display metrics.
 */
public class DensityUtils {

    /**
     * @return dpValue in pixels, rounded to the nearest whole pixel
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * @return the width in pixels of the display in its current orientation
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @return the height in pixels of the display in its current orientation
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * @return true when the display is in landscape
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}

package com.quavinor.kan.library.spring.utils;

import android.content.Context;

/**
 * dp to pixel conversion for the pull-to-refresh views and their hosts.
 */
public class DensityUtil {

    /**
     * @return dpValue in pixels, rounded to the nearest whole pixel
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}

package com.quavinor.kan.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for drawables built at run time.
 */
public class DrawableUtil {

    /**
     * @return bitmap stretched (filtered) to exactly width x height px
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

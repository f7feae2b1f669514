package com.quavinor.kan.utils;

public class AnimatorUtils {

    /**
     * Length of the vector (x, y); e.g. (3, 4) gives 5.
     */
    public static float hypot(float x, float y) {
        return (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }
}

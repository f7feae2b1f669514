/*
 * Maps a ten-point score to five stars, e.g. 7.0 becomes 3.5.
 */
package com.quavinor.kan.utils;

public class RatingScoreUtils {

    public static float toFiveStarScore(float tenPointScore) {
        return tenPointScore / 10f * 5f;
    }

}

package com.quavinor.kan.library.reveal.animation;

import android.view.View;

public class ViewAnimationUtils {

    /**
     * A circle centred at (centerX, centerY) that grows or shrinks from startRadius to endRadius,
     * showing the view inside it; the view uses layerType while the circle moves.
     */
    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY,
                                                       float startRadius, float endRadius, int layerType) {
        return new SupportAnimator(view, centerX, centerY, startRadius, endRadius, layerType);
    }
}

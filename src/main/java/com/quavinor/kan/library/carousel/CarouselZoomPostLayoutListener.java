package com.quavinor.kan.library.carousel;

import android.view.View;

/**
 * Makes the carousel's items smaller the farther they are from the middle: full size in the
 * middle, four fifths one item away, and so on down to about half size.
 */
public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    @Override
    public void transformChild(View child, float itemPositionToCenterDiff, int orientation) {
        float scale = (float) Math.pow(0.8, Math.min(Math.abs(itemPositionToCenterDiff), 3f));
        child.setPivotX(child.getWidth() / 2f);
        child.setPivotY(child.getHeight() / 2f);
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}

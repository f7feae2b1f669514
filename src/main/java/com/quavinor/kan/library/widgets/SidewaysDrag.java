package com.quavinor.kan.library.widgets;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Follows the gestures a view is given and tells when one has moved more sideways than up or
 * down, past the touch slop; the views that leave sideways drags to their children stop taking
 * the gesture from then on.
 */
class SidewaysDrag {

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean sideways;

    SidewaysDrag(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * @return true for a move of a gesture that has gone sideways
     */
    boolean isSideways(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sideways = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!sideways) {
                    float dx = Math.abs(ev.getX() - downX);
                    float dy = Math.abs(ev.getY() - downY);
                    sideways = dx > touchSlop && dx > dy;
                }
                return sideways;
            default:
                return false;
        }
    }
}

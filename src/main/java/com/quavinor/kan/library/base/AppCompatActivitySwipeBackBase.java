package com.quavinor.kan.library.base;

import android.view.MotionEvent;

import com.quavinor.kan.library.utils.DensityUtils;

/**
 * A screen the user can close by swiping from its left edge to the right.
 */
public abstract class AppCompatActivitySwipeBackBase extends AppCompatActivityBase {

    private float downX = -1;
    private float downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // a swipe starts within 20dp of the left edge
                downX = event.getX() <= DensityUtils.dip2px(this, 20) ? event.getX() : -1;
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // and ends a third of the screen further right, moving more across than down
                float dx = event.getX() - downX;
                if (downX >= 0 && dx > DensityUtils.getScreenWidth(this) / 3 && dx > Math.abs(event.getY() - downY)) {
                    downX = -1;
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(event);
                    hiddenInputSoft();
                    finish();
                    return true;
                }
                downX = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}

package com.quavinor.kan.library.base;

import android.view.MotionEvent;

import com.quavinor.kan.library.utils.DensityUtils;

/**
 * A screen the user can close by swiping from its left edge to the right.
 */
public abstract class AppCompatActivitySwipeBackBase extends AppCompatActivityBase {

    private float downX = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // a swipe starts within 20dp of the left edge
                downX = event.getX() <= DensityUtils.dip2px(this, 20) ? event.getX() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // and ends a third of the screen further right
                if (downX >= 0 && event.getX() - downX > DensityUtils.getScreenWidth(this) / 3) {
                    downX = -1;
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

package com.quavinor.kan.library.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView that takes no touches: they pass on to the views beneath it (a list shown over a
 * pager or a video).
 */
public class NoneTouchRecyclerView extends RecyclerView {

    public NoneTouchRecyclerView(Context context) {
        super(context);
    }

    public NoneTouchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}

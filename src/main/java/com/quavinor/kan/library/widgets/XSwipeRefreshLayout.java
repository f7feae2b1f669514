package com.quavinor.kan.library.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A SwipeRefreshLayout that leaves sideways drags to its children (pagers, horizontal lists): it
 * takes a gesture for the pull to refresh only while the gesture moves more down than sideways.
 */
public class XSwipeRefreshLayout extends SwipeRefreshLayout {

    private final SidewaysDrag sidewaysDrag;

    public XSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public XSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        sidewaysDrag = new SidewaysDrag(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !sidewaysDrag.isSideways(ev) && super.onInterceptTouchEvent(ev);
    }
}

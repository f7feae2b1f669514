package com.quavinor.kan.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A vertical ScrollView that lets its children have sideways drags (pagers, horizontal lists): a
 * gesture that moves more sideways than down is never taken by the scroll view. It tells its
 * scroll offset to a listener of either of two shapes.
 */
public class AllowXScrollView extends ScrollView {

    /** Told each change of the scroll offset. */
    public interface OnScrollViewScrollListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }

    /** Told each change of the scroll offset, with the view that scrolled. */
    public interface OnScrollListener {
        void onScrollChanged(AllowXScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private final SidewaysDrag sidewaysDrag;
    private OnScrollViewScrollListener scrollViewScrollListener;
    private OnScrollListener scrollListener;

    public AllowXScrollView(Context context) {
        this(context, null);
    }

    public AllowXScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sidewaysDrag = new SidewaysDrag(context);
    }

    public void setOnScrollListener(OnScrollViewScrollListener listener) {
        this.scrollViewScrollListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !sidewaysDrag.isSideways(ev) && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewScrollListener != null) {
            scrollViewScrollListener.onScrollChanged(x, y, oldx, oldy);
        }
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}

package com.quavinor.kan.library.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView that holds a scrolling list (setViewGroup): a touch that starts on the list is left
 * to the list, any other scrolls this view.
 */
public class ScrollViewWrapList extends ScrollView {

    private ViewGroup viewGroup;
    private final Rect bounds = new Rect();

    public ScrollViewWrapList(Context context) {
        super(context);
    }

    public ScrollViewWrapList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (viewGroup != null && viewGroup.isShown() && viewGroup.getGlobalVisibleRect(bounds)
                && bounds.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

/*
 * Maps scrolling to items by one rule: item i's scroll offset is i times itemHeight, the height of
 * the tallest item found in onMeasure. Drags, flings and settles all move the wheel through
 * scrollToOffset, which clamps the offset and reports the nearest item to changeCurrentItem, so
 * listeners hear each item passed on the way. Flings and settles share one Scroller, driven by
 * scrollStep, which is posted once per animation frame; a fling ends in settle, which eases to the
 * current item's exact offset. stopScrolling runs before anything that moves the wheel directly,
 * so a queued step can't pull it back.
 */
package com.quavinor.kan.library.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * A vertical wheel: the adapter's item views stacked, the current one in the middle between two
 * lines. Dragging or flinging scrolls it, and it settles on the nearest item.
 */
public class WheelVerticalView extends AbstractWheel {

    // Rows shown when the layout leaves the height to the wheel.
    private static final int VISIBLE_ITEMS = 5;

    private final Scroller scroller;
    /**
     * Kept as one instance so removeCallbacks finds the Runnable that postOnAnimation queued; each
     * use of a method reference makes a new object.
     */
    private final Runnable scrollStep = this::scrollStep;
    private final Paint linePaint = new Paint();
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * Height of one row, the tallest child; it is zero until the first measure.
     */
    private int itemHeight;
    private float lastY;
    private boolean dragging;
    private boolean flinging;

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        linePaint.setColor(0xFFDDDDDD);
        // The lines are one density-independent pixel thick, and never under one pixel.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    @Override
    void onItemsChanged() {
        // Stops a fling or settle before the children go, since its offset belongs to the old
        // list.
        stopScrolling();
        removeAllViews();
        for (int i = 0; i < getItemsCount(); i++) {
            // Every item gets its own child view at once, built with no view to reuse.
            addView(getViewAdapter().getItem(i, null, this));
        }
    }

    @Override
    void scrollToItem(int index) {
        stopScrolling();
        // Before the first measure itemHeight is zero and this lands on 0; onLayout then scrolls
        // to the current item once rows have a height.
        scrollTo(0, index * itemHeight);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int width = 0;
        itemHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Height is measured unspecified, so each item reports the height it wants, whatever
            // the wheel's own height.
            child.measure(getChildMeasureSpec(widthMeasureSpec, horizontalPadding, lp.width),
                    getChildMeasureSpec(unspecified, 0, lp.height));
            width = Math.max(width, child.getMeasuredWidth());
            itemHeight = Math.max(itemHeight, child.getMeasuredHeight());
        }
        // Asks for five rows plus padding; resolveSize lets an exact or smaller height from the
        // parent win, and firstItemTop still centres the middle slot.
        setMeasuredDimension(resolveSize(width + horizontalPadding, widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * Item i sits i rows below the middle slot, so scrolling down by i rows centres it.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int innerWidth = r - l - getPaddingLeft() - getPaddingRight();
        int firstTop = firstItemTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (innerWidth - child.getMeasuredWidth()) / 2;
            int top = firstTop + i * itemHeight + (itemHeight - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // Re-aligns to the current item after a layout or size change, but not during a drag or
        // animation, where the scroll belongs to the gesture.
        if (!dragging && scroller.isFinished()) {
            scrollTo(0, getCurrentItem() * itemHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (itemHeight > 0) {
            // The canvas is in scrolled coordinates, so adding getScrollY keeps both lines fixed
            // on screen around the middle slot while the items move under them.
            float top = getScrollY() + firstItemTop();
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Takes every touch from the item views, so a drag that starts on any item scrolls the
        // wheel.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no rows there is no offset to map to an item.
        if (getChildCount() == 0 || itemHeight == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScrolling();
                dragging = true;
                lastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the rest of this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (lastY - event.getY());
                if (dy != 0) {
                    scrollToOffset(getScrollY() + dy);
                    // Example: lastY 100 and a finger at 97.6 give dy 2 and lastY 98, so the 0.4
                    // left over counts toward the next move instead of being lost.
                    lastY -= dy;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // Pixels per second, capped at the system's maximum fling speed; positive while
                // the finger moves down.
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A cancelled gesture never flings; it only settles.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
                    flinging = true;
                    // A finger moving up gives a negative velocity but must raise the scroll
                    // offset, hence the sign; the fling stays between the first and the last item.
                    scroller.fling(0, getScrollY(), 0, -velocity, 0, 0, 0, maxOffset());
                    ViewCompat.postOnAnimation(this, scrollStep);
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    /**
     * Moves the wheel one animation frame along the fling or settling scroll; a fling ends by
     * settling.
     */
    private void scrollStep() {
        if (scroller.computeScrollOffset()) {
            scrollToOffset(scroller.getCurrY());
            ViewCompat.postOnAnimation(this, scrollStep);
        } else if (flinging) {
            flinging = false;
            settle();
        }
    }

    private int firstItemTop() {
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: height 500, no padding and itemHeight 100 give 200, so the middle slot spans
        // 200 to 300.
        return getPaddingTop() + (innerHeight - itemHeight) / 2;
    }

    private int maxOffset() {
        // The last item's offset: 5 items 100 high give 400.
        return Math.max(0, (getChildCount() - 1) * itemHeight);
    }

    /**
     * Scrolls within the items, making the one nearest the middle current.
     */
    private void scrollToOffset(int offset) {
        offset = Math.max(0, Math.min(offset, maxOffset()));
        scrollTo(0, offset);
        // Example: with itemHeight 100, offset 149 makes item 1 current and offset 150 makes item
        // 2.
        changeCurrentItem(Math.round((float) offset / itemHeight));
    }

    /**
     * Scrolls smoothly until the current item is exactly in the middle.
     */
    private void settle() {
        int dy = getCurrentItem() * itemHeight - getScrollY();
        if (dy != 0) {
            scroller.startScroll(0, getScrollY(), 0, dy);
            // Drops a step already queued, so only one chain of frames drives the Scroller.
            removeCallbacks(scrollStep);
            ViewCompat.postOnAnimation(this, scrollStep);
        }
    }

    private void stopScrolling() {
        removeCallbacks(scrollStep);
        // After forceFinished, computeScrollOffset returns false, and clearing flinging keeps a
        // queued step from settling.
        scroller.forceFinished(true);
        flinging = false;
    }
}

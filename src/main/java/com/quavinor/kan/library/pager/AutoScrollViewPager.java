/*
 * Turns pages by a single Runnable that a main-looper Handler posts every interval milliseconds.
 * startAutoScroll and stopAutoScroll set the running flag and post or cancel that Runnable, and a
 * touch cancels it and posts it again. setAutoScrollDurationFactor puts a Scroller into the pager
 * by reflection, and that Scroller stretches each scroll it starts.
 */
package com.quavinor.kan.library.pager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.quavinor.kan.library.widgets.XViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager that turns its pages by itself every interval, from the last page back to the first
 * when it cycles; a touch can pause it, and the page turn can be slowed by a factor.
 */
public class AutoScrollViewPager extends XViewPager {

    private long interval = 1500;
    private boolean cycle = true;
    private boolean stopScrollWhenTouch = true;
    private boolean running;
    private double durationFactor = 1.0;
    /**
     * The Handler uses the main looper, so each turn calls setCurrentItem on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With no adapter, fewer than two pages, or running false, the Runnable does not post
            // itself again, so the chain stops until startAutoScroll or a touch-up posts it.
            if (running && getAdapter() != null && getAdapter().getCount() > 1) {
                int next = getCurrentItem() + 1;
                // With 3 pages on item 2, next is 3, which is not below 3. Cycling sets next to 0;
                // otherwise the method returns and nothing is posted again, although running stays
                // true.
                if (next >= getAdapter().getCount()) {
                    if (!cycle) {
                        return;
                    }
                    next = 0;
                }
                setCurrentItem(next, true);
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        running = true;
        // Removing the pending turn first leaves one turn queued, so calling start twice does not
        // turn pages twice as fast.
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, interval);
    }

    public void stopAutoScroll() {
        running = false;
        handler.removeCallbacks(turn);
    }

    public void setInterval(long interval) {
        // A new interval is used from the next post on; a turn already queued keeps its old delay.
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    /** makes a page turn last factor times as long as the pager's own */
    public void setAutoScrollDurationFactor(final double factor) {
        // The Scroller reads durationFactor on each startScroll, so a later call changes the speed
        // of the Scroller already in place.
        durationFactor = factor;
        try {
            // If the support ViewPager has no mScroller field, the catch below sets the factor
            // back to 1.0 and the pager keeps its own Scroller.
            Field scroller = android.support.v4.view.ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new Scroller(getContext(), new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    return t;
                }
            }) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // The cast truncates: a 250 ms scroll with factor 1.5 lasts 375 ms.
                    super.startScroll(startX, startY, dx, dy, (int) (duration * durationFactor));
                }
            });
        } catch (ReflectiveOperationException e) {
            durationFactor = 1.0;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A down event cancels the queued turn, and an up or cancel event posts a turn a full
        // interval later.
        if (stopScrollWhenTouch && running) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(turn);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                handler.postDelayed(turn, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

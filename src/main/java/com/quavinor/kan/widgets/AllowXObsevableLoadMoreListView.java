/*
 * Stops this load-more list from intercepting a gesture whose summed horizontal travel exceeds its
 * vertical travel, so the touch stays with the child views. The totals restart on every
 * ACTION_DOWN and grow on each ACTION_MOVE.
 */
package com.quavinor.kan.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AllowXObsevableLoadMoreListView extends ObsevrableLoadMoreListView {
  /**
   * Accumulated absolute travel and the last seen point for the current gesture.
   */
  private float xDistance, yDistance, xLast, yLast;

  public AllowXObsevableLoadMoreListView(Context context) {
    super(context);
  }

  public AllowXObsevableLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public AllowXObsevableLoadMoreListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        xDistance = yDistance = 0f;
        xLast = ev.getX();
        yLast = ev.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        final float curX = ev.getX();
        final float curY = ev.getY();

        // Example: moves of (5, 2) then (4, 3) give xDistance 9 and yDistance 5, so interception
        // is declined.
        xDistance += Math.abs(curX - xLast);
        yDistance += Math.abs(curY - yLast);
        xLast = curX;
        yLast = curY;
        // Mostly horizontal gesture: leave it to the children instead of scrolling the list
        if (xDistance > yDistance) {
          return false;
        }
    }

    return super.onInterceptTouchEvent(ev);
  }
}

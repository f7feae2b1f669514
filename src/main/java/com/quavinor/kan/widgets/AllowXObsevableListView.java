/*
 * Keeps this scroll-observing list from intercepting a gesture once it has travelled farther
 * sideways than up or down, so the touch stays with the child views. A press resets the running
 * totals, and each move adds its absolute x and y steps to them.
 */
package com.quavinor.kan.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;

public class AllowXObsevableListView extends ObservableListView {
  /**
   * Running totals of absolute travel since the last ACTION_DOWN, plus the previous point used to
   * measure each step.
   */
  private float xDistance, yDistance, xLast, yLast;

  public AllowXObsevableListView(Context context) {
    super(context);
  }

  public AllowXObsevableListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public AllowXObsevableListView(Context context, AttributeSet attrs) {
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

        // These are summed path lengths, not net displacement: x moves of +10 then -10 give
        // xDistance 20, not 0.
        xDistance += Math.abs(curX - xLast);
        yDistance += Math.abs(curY - yLast);
        xLast = curX;
        yLast = curY;
        // Mostly horizontal gesture: leave it to the children instead of scrolling the list
        if (xDistance > yDistance) {
          return false;
        }
    }

    // On a press, or on a move that is still mostly vertical, the inherited interception decision
    // applies.
    return super.onInterceptTouchEvent(ev);
  }
}

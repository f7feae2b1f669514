package com.quavinor.kan.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout that performs its own click on release when the finger stayed within a small slop.
 */
public class LinearLayoutClickable extends LinearLayout {
  /**
   * In dp; init converts it to pixels.
   */
  public final static float MOVE_DELTA = 3.0f;

  private Context mContext;
  private float mDownX;
  private float mDownY;
  private float mMoveDelta = 0;
  private boolean mIsDown = false;
  private boolean mIsMove = false;

  public LinearLayoutClickable(Context context) {
    super(context);
    init(context);
  }

  public LinearLayoutClickable(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public LinearLayoutClickable(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    mContext = context;
    // Example: at density 2.0 the 3dp slop becomes 6px.
    mMoveDelta =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MOVE_DELTA, context.getResources()
            .getDisplayMetrics());
  }

  // Clicks the layout on release unless the touch moved beyond the threshold
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        mDownX = event.getX();
        mDownY = event.getY();
        mIsDown = true;
        mIsMove = false;
        break;

      case MotionEvent.ACTION_MOVE:
        // Measured from the down point, not the previous move, because mDownX and mDownY are only
        // set on ACTION_DOWN.
        float moveDeltaX = event.getX() - mDownX;
        float moveDeltaY = event.getY() - mDownY;

        if (Math.abs(moveDeltaX) > mMoveDelta || Math.abs(moveDeltaY) > mMoveDelta) {
          // Once set, it stays set for the rest of the gesture.
          mIsMove = true;
        }
        break;

      case MotionEvent.ACTION_UP:
        if (!mIsMove) {
          // Both flags are reset on ACTION_UP; mIsMove is also reset on ACTION_DOWN.
          performClick();
        }
        mIsDown = false;
        mIsMove = false;
        break;
    }

    // Every event still reaches super, so children get the touch as usual.
    return super.dispatchTouchEvent(event);
  }

  // The click on release is performed in dispatchTouchEvent, so the release is handed to the
  // default handling as a cancel to clear the pressed state without clicking a second time.
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      MotionEvent cancel = MotionEvent.obtain(event);
      cancel.setAction(MotionEvent.ACTION_CANCEL);
      super.onTouchEvent(cancel);
      cancel.recycle();
      return true;
    }
    return super.onTouchEvent(event);
  }

  @Override
  public void setOnClickListener(View.OnClickListener l) {
    super.setOnClickListener(l);
  }
}

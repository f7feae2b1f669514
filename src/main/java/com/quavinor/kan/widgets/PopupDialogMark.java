/*
 * Shows a full-screen popup over an Activity with go and leave labels and reports each choice to a
 * listener. Construction inflates the layout, binds the views, sizes the window to the screen and
 * attaches handlers. showPopup centres the window and dims the root 400 ms later; a click on the
 * root, go or leave clears the dim and dismisses 100 ms later. Only go and leave call the
 * listener, so a tap on the root or any other dismissal reports nothing.
 */
package com.quavinor.kan.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.DensityUtils;

public class PopupDialogMark extends PopupWindow {
  private View mContentView;
  /**
   * May be null; both callbacks check it before use.
   */
  onMarkDialogButtonClickListener mOnMarkDialogButtonClickListener;

  @Bind(R.id.dialog_mark_root_container)
  RelativeLayout mRootContainer;
  @Bind(R.id.dialog_mark_go)
  TextView mMarkGo;
  @Bind(R.id.dialog_mark_leave)
  TextView mMarkLeave;

  public PopupDialogMark(Activity context, onMarkDialogButtonClickListener listener) {
    super();
    init(context, listener);
  }

  private void init(Activity activity, onMarkDialogButtonClickListener listener) {
    mOnMarkDialogButtonClickListener = listener;
    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mContentView = inflater.inflate(R.layout.dialog_mark_points, null);
    // Fills mRootContainer, mMarkGo and mMarkLeave, which the listener setup below depends on.
    ButterKnife.bind(this, mContentView);

    setContentView(mContentView);
    // The window covers the whole screen over a transparent background, so only the root's
    // background, set in showPopup, makes it look dimmed.
    setWidth(DensityUtils.getScreenWidth(activity));
    setHeight(DensityUtils.getScreenHeight(activity));
    setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));
    setFocusable(true);
    setOutsideTouchable(true);
    update();
    setAnimationStyle(R.style.PopupWindowBottomStyle);

    // Closes without calling the listener.
    mRootContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mRootContainer != null) {
          mRootContainer.setBackgroundResource(R.drawable.transparent);
          mRootContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
              dismiss();
            }
          }, 100);
        }
      }
    });

    mMarkGo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mRootContainer != null) {
          mRootContainer.setBackgroundResource(R.drawable.transparent);
          mRootContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
              dismiss();
            }
          }, 100);
        }

        // Called at once, while the dismiss is still 100 ms away.
        if (mOnMarkDialogButtonClickListener != null) {
          mOnMarkDialogButtonClickListener.onGo();
        }
      }
    });

    // Same close steps as go, then onLeave instead of onGo.
    mMarkLeave.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mRootContainer != null) {
          mRootContainer.setBackgroundResource(R.drawable.transparent);
          mRootContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
              dismiss();
            }
          }, 100);
        }

        if (mOnMarkDialogButtonClickListener != null) {
          mOnMarkDialogButtonClickListener.onLeave();
        }
      }
    });
  }

  /**
   * The parent must be attached, since showAtLocation and postDelayed both rely on its window.
   */
  public void showPopup(View parent) {
    showAtLocation(parent, Gravity.CENTER, 0, 0);
    // Dim the background once the show animation has had time to run
    parent.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (mRootContainer != null) {
          mRootContainer.setBackgroundResource(R.drawable.drawable_alpha_40_black);
        }
      }
    }, 400);
  }

  /**
   * Exactly one of these is called per button click; neither is called for a tap on the root.
   */
  public static interface onMarkDialogButtonClickListener {
    public void onGo();
    public void onLeave();
  }
}

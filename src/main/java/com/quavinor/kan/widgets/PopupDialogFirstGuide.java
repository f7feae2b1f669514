/*
 * Shows a full-screen popup for a first-use guide over an Activity, with optional tip text and a
 * go button, and reports go clicks and dismissals to a listener. The constructor inflates the
 * layout, binds the views through the generated binder, sizes the window to the screen and wires
 * the click handlers. showPopup centres the window and dims its root after 400 ms. A click on the
 * root or the go button clears that dim and dismisses 100 ms later, and the dismiss listener
 * forwards each dismissal to onDismiss.
 */
package com.quavinor.kan.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;

public class PopupDialogFirstGuide extends PopupWindow {
  private View mContentView;
  /**
   * May be null; every use below is null-checked.
   */
  onDialogButtonClickListener mOnDialogButtonClickListener;

  @Bind(R.id.dialog_mark_root_container)
  RelativeLayout mRootContainer;
  @Bind(R.id.dialog_first_guide_go)
  ImageButton mGuideGo;
  @Bind(R.id.dialog_first_guide_bottom_tips)
  TextView mGuideBottomTips;

  /**
   * The Activity supplies the inflater, the screen size and the resources used during setup.
   */
  public PopupDialogFirstGuide(Activity context, onDialogButtonClickListener listener, String tips) {
    super();
    init(context, listener, tips);
  }

  private void init(Activity activity, onDialogButtonClickListener listener, String tips) {
    mOnDialogButtonClickListener = listener;
    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mContentView = inflater.inflate(R.layout.dialog_first_guide, null);
    // The three bound fields are null until this call, so it must come before any listener or text
    // setup below.
    ButterKnife.bind(this, mContentView);

    setContentView(mContentView);
    // The window spans the full screen over a transparent background; the visible dim comes only
    // from the root's background, set in showPopup.
    setWidth(DensityUtils.getScreenWidth(activity));
    setHeight(DensityUtils.getScreenHeight(activity));
    setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));
    setFocusable(true);
    setOutsideTouchable(true);
    update();
    setAnimationStyle(R.style.PopupWindowBottomStyle);

    mRootContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mRootContainer != null) {
          mRootContainer.setBackgroundResource(R.drawable.transparent);
          // The dim is removed at once and the window closes 100 ms later; nothing is dismissed if
          // the root has been unbound.
          mRootContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
              dismiss();
            }
          }, 100);
        }
      }
    });

    mGuideGo.setOnClickListener(new View.OnClickListener() {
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

        // This runs at once, before the delayed dismiss, so onGoButtonClicked reaches the listener
        // before onDismiss.
        if (mOnDialogButtonClickListener != null) {
          mOnDialogButtonClickListener.onGoButtonClicked();
        }
      }
    });

    this.setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss() {
        if (mOnDialogButtonClickListener != null) {
          mOnDialogButtonClickListener.onDismiss();
        }
      }
    });

    // When CommonUtils.isEmpty reports the tips empty, the layout's own text stays. Example: tips
    // "Swipe up" shows "Swipe up", a blank line, then the bottom-tips string, with trim removing
    // only outer whitespace.
    if (!CommonUtils.isEmpty(tips)) {
      StringBuffer sb = new StringBuffer();
      sb.append(tips).append("\n\n").append(activity.getResources().getString(R.string.label_first_guide_bottom_tips));
      mGuideBottomTips.setText(sb.toString().trim());
    }
  }

  /**
   * Assumes the view is attached to a window, since showAtLocation and postDelayed both work
   * through it.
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

  public static interface onDialogButtonClickListener {
    public void onGoButtonClicked();

    public void onDismiss();
  }
}

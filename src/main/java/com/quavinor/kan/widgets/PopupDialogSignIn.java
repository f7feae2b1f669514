/*
 * Shows a full-screen sign-in popup with a styled day count and score, plus optional bottom tips.
 * The constructor inflates the layout, binds the four view fields, configures the window and wires
 * the clicks. showPopup then shows the window centred and, 400 ms later, gives the root container
 * the drawable_alpha_40_black background. Tapping the root or the go button first resets that
 * background to transparent and dismisses 100 ms later. Each dismissal reaches the listener's
 * onDismiss through the window's dismiss listener.
 */
package com.quavinor.kan.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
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

public class PopupDialogSignIn extends PopupWindow {

    private View mContentView;
    /**
     * May be null; every call through it is null-checked, so with null the taps only close the
     * popup.
     */
    onDialogButtonClickListener mOnDialogButtonClickListener;

    @Bind(R.id.dialog_mark_root_container)
    RelativeLayout mRootContainer;
    @Bind(R.id.dialog_sign_in_go)
    ImageButton    mSignInGo;
    @Bind(R.id.dialog_sign_in_days)
    TextView       mSignInDays;
    @Bind(R.id.dialog_sign_in_bottom_tips)
    TextView       mSignInBottomTips;

    /**
     * days and score are only shown as text; tips replaces the layout's bottom text unless it is
     * empty.
     */
    public PopupDialogSignIn(Activity context, onDialogButtonClickListener onDialogButtonClickListener, String tips, int days, int score) {
        init(context, onDialogButtonClickListener, tips, days, score);
    }

    private void init(final Activity activity, onDialogButtonClickListener onDialogButtonClickListener, String tips, int days, int score) {
        mOnDialogButtonClickListener = onDialogButtonClickListener;

        LayoutInflater inflater =
                (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.dialog_sign_in, null);
        // Binding must come before the listener setup below, which dereferences mRootContainer and
        // mSignInGo.
        ButterKnife.bind(this, mContentView);

        setContentView(mContentView);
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
                    mRootContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 100);
                }
            }
        });

        mSignInGo.setOnClickListener(new View.OnClickListener() {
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

                // onGoButtonClicked runs at once, while the dismissal and so the listener's
                // onDismiss follow after the 100 ms delay, so onGoButtonClicked comes first.
                if (mOnDialogButtonClickListener != null) {
                    mOnDialogButtonClickListener.onGoButtonClicked();
                }
            }
        });
        // Runs for every dismissal, whether it comes from the two click handlers or is performed
        // by the window itself.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                if (mOnDialogButtonClickListener != null) {
                    mOnDialogButtonClickListener.onDismiss();
                }
            }
        });

        // Null or empty tips, as judged by CommonUtils.isEmpty, leave the layout's own bottom text
        // in place.
        if (!CommonUtils.isEmpty(tips)) {
            mSignInBottomTips.setText(tips);
        }

        // Builds the days number, a fixed label ending in a newline, then the score and a fixed
        // suffix. trim changes nothing here, because the text starts with the number and ends with
        // a non-space character.
        String str = new StringBuffer().append(days).append("天\n获得").append(score).append("好看点").toString().trim();
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        TextAppearanceSpan daysSpan = new TextAppearanceSpan(activity, R.style.TextStyleMineSignIn);
        TextAppearanceSpan middleSpan = new TextAppearanceSpan(activity, R.style.TextStyleLarge);
        TextAppearanceSpan scoreSpan = new TextAppearanceSpan(activity, R.style.TextStyleSmall);
        // Example: days 12 and score 30 put "12" at indexes 0 to 1, one label character at 2 and
        // the newline at 3, so newlineIndex is 3.
        int newlineIndex = str.indexOf("\n");

        // The three ranges adjoin and cover the whole text; with the example they are [0, 2) in
        // the days style, [2, 4) large through the newline, and [4, end) small. Negative days
        // still line up, because the boundary uses the same String.valueOf(days) length.
        ssb.setSpan(daysSpan, 0, String.valueOf(days).length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(middleSpan, String.valueOf(days).length(), newlineIndex + 1, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(scoreSpan, newlineIndex + 1, str.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);

        mSignInDays.setText(ssb);
    }

    public void showPopup(final View parent) {
        // Centred with zero offsets; parent only supplies the window token and the view that the
        // delayed background change is posted to.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
        // The root container keeps its layout background until this 400 ms post runs; the click
        // handlers reset it to transparent before dismissing.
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
     * onGoButtonClicked fires when the go button is tapped; onDismiss fires whenever the window
     * closes.
     */
    public interface onDialogButtonClickListener {
        void onGoButtonClicked();
        void onDismiss();
    }
}

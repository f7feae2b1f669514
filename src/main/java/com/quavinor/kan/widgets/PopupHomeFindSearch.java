/*
 * Shows a full-screen search popup at the top with a text field, a hover view and one button. The
 * button's label switches between confirm and cancel as the field gains or loses non-blank text.
 * showPopup displays the window and, 300 ms later, reveals the hover view and opens the soft
 * keyboard on the field. Pressing the button reports the text only while the label reads confirm,
 * then clears the field, hides the hover view, dismisses and hides the keyboard 300 ms later.
 * Tapping the hover view only hides it and dismisses.
 */
package com.quavinor.kan.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.utils.InputMethodUtils;

public class PopupHomeFindSearch extends PopupWindow {


    private View mContentView;
    EditText mSearchEdit;
    /**
     * Latest trimmed text of the field, rewritten on every change; this is the value onResult
     * receives.
     */
    String   mEditStr;
    ImageView mHoverView;
    Button mButton;


    private int mToolBarHeight;
    private int mStatusBarHeight;

    onSearchWordsResultListener mOnSearchWordsResultListener;

    public PopupHomeFindSearch(Activity context, onSearchWordsResultListener onSearchWordsResultListener) {
        init(context, onSearchWordsResultListener);
    }

    private void init(final Activity activity, onSearchWordsResultListener onSearchWordsResultListener) {
        mOnSearchWordsResultListener = onSearchWordsResultListener;

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.popup_home_find_search, null);
        // Looked up by plain id; a missing id leaves the field null, and the listener setup below
        // then fails on it.
        mSearchEdit = ButterKnife.findById(mContentView, R.id.popup_home_find_search_edit);
        mHoverView  = ButterKnife.findById(mContentView, R.id.popup_home_find_search_hover);
        mButton  = ButterKnife.findById(mContentView, R.id.popup_home_find_search_btn);

        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        mToolBarHeight = activity.getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        mStatusBarHeight = DeviceUtils.getStatusBarHeight(activity);

        setContentView(mContentView);
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setAnimationStyle(R.style.PopupWindowTopStyle);

        mHoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHoverView.setVisibility(View.GONE);
                dismiss();
            }
        });

        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input trims to empty, so the label stays cancel.
                mEditStr = s.toString().trim();
                if (!CommonUtils.isEmpty(mEditStr)) {
                    mButton.setText(activity.getResources().getString(R.string.btn_confirm));
                } else {
                    mButton.setText(activity.getResources().getString(R.string.btn_cancel));
                }
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decision rests on the visible label, compared with the confirm string
                // ignoring case and surrounding spaces, so the button's meaning follows the last
                // afterTextChanged call.
                if (mButton.getText().toString().trim().equalsIgnoreCase(activity.getString(R.string.btn_confirm))) {
                    if (mOnSearchWordsResultListener != null) {
                        // Reported before the field is cleared, because setText("") below fires
                        // afterTextChanged, which resets mEditStr to empty and the label to
                        // cancel.
                        mOnSearchWordsResultListener.onResult(mEditStr);
                    }
                }
                mSearchEdit.setText("");
                mHoverView.setVisibility(View.GONE);
                dismiss();


                // The keyboard is hidden from the main looper 300 ms after the window has been
                // dismissed, not at once.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodUtils.with(activity).hideSoftInput();
                    }
                }, 300);
            }
        });
    }

    public void showPopup(final Activity activity, final View parent) {
        showAtLocation(parent, Gravity.TOP, 0, 0);
        // Both steps run 300 ms after showing; the hover view stays hidden until then.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mHoverView.setVisibility(View.VISIBLE);
                InputMethodUtils.with(activity).showSoftInput(mSearchEdit);
            }
        }, 300);
    }

    /**
     * Receives the trimmed search text when the button is pressed while labelled confirm.
     */
    public interface onSearchWordsResultListener {
        void onResult(String result);
    }
}

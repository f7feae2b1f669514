package com.quavinor.kan.library.utils;

import android.app.Activity;
import android.view.View;

/**
 * The soft keyboard of one activity.
 */
public class InputMethodUtils {

    private final Activity activity;

    private InputMethodUtils(Activity activity) {
        this.activity = activity;
    }

    public static InputMethodUtils with(Activity activity) {
        return new InputMethodUtils(activity);
    }

    public void hideSoftInput() {
        View focus = activity.getCurrentFocus();
        DeviceUtils.hideSoftInput(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    /** Opens the keyboard for view (which should hold the focus). */
    public void showSoftInput(View view) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Opens the keyboard when it is closed, closes it when it is open. */
    public void toggleSoftInput() {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }
}

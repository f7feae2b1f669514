package com.quavinor.kan.library.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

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
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

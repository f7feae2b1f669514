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
}

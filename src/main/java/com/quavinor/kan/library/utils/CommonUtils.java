package com.quavinor.kan.library.utils;

import android.content.Context;
import android.widget.Toast;

public class CommonUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Shows text in a short toast; nothing for a null context or an empty text.
     */
    public static void showToast(Context context, String text) {
        if (context != null && !isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}

package com.quavinor.kan.library.utils;

import android.content.Context;
import android.widget.Toast;

public class CommonUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    private static long lastClickTime;

    /**
     * @return whether this click comes less than interval ms after the last one let through; a
     * click let through becomes the last one
     */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = android.os.SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** @return whether text is a mainland mobile number: 11 digits, 1 then 3 to 9 */
    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    /** @return whether a password is strong enough: 6 to 18 characters, letters and digits both */
    public static boolean isValidPassword(String pwd) {
        return pwd != null && pwd.length() >= 6 && pwd.length() <= 18
                && pwd.matches(".*[A-Za-z].*") && pwd.matches(".*\\d.*");
    }

    /** @return a new file path for a photo in dir (made if missing): dir/IMG_time.jpg */
    public static String generateImagePath(String dir) {
        new java.io.File(dir).mkdirs();
        return new java.io.File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /** @return a new file path for a video in dir (made if missing): dir/VID_time.mp4 */
    public static String createVideoPath(String dir) {
        new java.io.File(dir).mkdirs();
        return new java.io.File(dir, "VID_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }

    /** Has the media store index the file at path, so galleries list it. */
    public static void scanFile(Context context, String path) {
        if (context != null && !isEmpty(path)) {
            android.media.MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
        }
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

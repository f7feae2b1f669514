/*
 * Helpers that put formatted numbers and text into TextViews: null-safe text setters, a compact
 * count style that switches to a w suffix from 10000, a weighted name length check, and clock
 * strings built from second counts.
 */
package com.quavinor.kan.utils;

import android.widget.TextView;

import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.PatternUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DisplayUtils {
    public static void setTextOrEmpty(TextView view, String value) {
        if (view != null) {
            if (!CommonUtils.isEmpty(value)) {
                view.setText(value);
            } else {
                view.setText("");
            }
        }
    }

    /**
     * Switches a text between two lines and all of its lines.
     */
    public static void toggleExpand(TextView view) {
        if (view != null) {
            // Any maximum other than 2, including the default, becomes 2; only 2 expands to all
            // lines.
            view.setMaxLines(view.getMaxLines() == 2 ? Integer.MAX_VALUE : 2);
        }
    }

    public static void setCountText(TextView view, int count) {
        if (view != null) {
            String countText = formatCount(count);
            if (!CommonUtils.isEmpty(countText)) {
                view.setText(countText);
            }

        }
    }

    /**
     * 转换数量
     */
    public static String formatCount(int count) {
        // Example: 1234 gives 1,234, 12345 gives 1.23w, 123456 gives 12.3w and 1234567 gives 123w.
        // Values from 10000000 up print the raw number.
        String countText = "";
        if (count < 10000) {
            BigDecimal bigDecimal = new BigDecimal(count);
            DecimalFormat decimalFormat = new DecimalFormat(",###,###");
            countText = decimalFormat.format(bigDecimal);
        } else if (count >= 10000 && count < 100000) {
            float countNum = count / 10000f;
            // Float division, then DecimalFormat's default rounding, which is half-even.
            countText = new DecimalFormat("#.00").format(countNum) + "w";
        } else if (count >= 100000 && count < 1000000) {
            float countNum = count / 10000f;
            countText = new DecimalFormat("#.0").format(countNum) + "w";
        } else if (count >= 1000000 && count < 10000000) {
            // Integer division truncates, so 1999999 gives 199w.
            int countNum = count / 10000;
            countText = countNum + "w";
        } else {
            countText = "" + count;
        }
        return countText;
    }

    public static boolean isWithinLength(String name) {
        int chineseCount = PatternUtils.getChineseChars(name).length();
        // Chinese characters, as counted by PatternUtils, weigh 2 and the rest weigh 1: 8 Chinese
        // characters plus 4 others make 20 and pass, while 21 fails.
        int weightedLength = (name.length() - chineseCount) * 1 + chineseCount * 2;
        return weightedLength <= 20;
    }

    public static String formatDecimal(float value) {
        // Groups thousands and keeps up to two decimals, so 1234.5 gives 1,234.5.
        DecimalFormat format = new DecimalFormat("###,###,###.##");
        return format.format(value);
    }

    public static void setClockText(TextView view, int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;
        String clockStr = hours != 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
        view.setText(clockStr);
    }

    /**
     * 设置时间
     *
     * @param seconds 秒
     */
    public static void setClockTextWithMarks(TextView view, int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;
        // Under an hour, prime marks replace the colon, so 125 seconds gives 02′05″.
        String clockStr = hours != 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d′%02d″", minutes, seconds);
        view.setText(clockStr);
    }
}

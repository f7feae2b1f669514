/*
 * Formats a byte count in a chosen unit, 1 to 4 for B, K, M and G in steps of 1024, with two
 * decimals. US symbols keep the decimal mark a point in every locale.
 */
package com.quavinor.kan.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileSizeUtil {

    public static final String logTag = FileSizeUtil.class.getSimpleName();
    public static String formatFileSize(long size, int unit) {
        DecimalFormat decimalFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String displayText = "0M";
        double temp = 0;
        // Zero or negative sizes give 0M whatever the unit; a unit outside 1 to 4 also leaves 0M.
        if (size <= 0) {
            displayText = "0M";
        } else {
            switch (unit) {
                case 1:
                    temp = Double.valueOf(decimalFormat.format((double) size));
                    displayText = decimalFormat.format(temp) + "B";
                    break;
                case 2:
                    // The value is rounded to two decimals, parsed back and formatted again: 1536
                    // in unit 2 is 1.5, shown as 1.50K.
                    temp = Double.valueOf(decimalFormat.format((double) size / 1024));
                    displayText = decimalFormat.format(temp) + "K";
                    break;
                case 3:
                    temp = Double.valueOf(decimalFormat.format((double) size / 1048576));
                    displayText = decimalFormat.format(temp) + "M";
                    break;
                case 4:
                    temp = Double.valueOf(decimalFormat.format((double) size / 1073741824));
                    displayText = decimalFormat.format(temp) + "G";
                    break;
            }
        }
        return displayText;
    }
}

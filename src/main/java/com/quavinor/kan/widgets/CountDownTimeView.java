/*
 * Builds a row of six boxed digit TextViews with a colon after the second and the fourth, all in
 * init, which each constructor calls once. setTimeNumbers then only rewrites the digit texts, so
 * the layout stays fixed after construction.
 */
package com.quavinor.kan.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The time left as six digits in boxes, "HH:MM:SS": setTimeNumbers gives the tens and units of
 * the hours, minutes and seconds.
 */
public class CountDownTimeView extends LinearLayout {

    /**
     * Digit views in the order h1, h2, m1, m2, s1, s2; child indices differ because the two colons
     * are children too, so the row has eight children.
     */
    private final TextView[] digits = new TextView[6];

    public CountDownTimeView(Context context) {
        super(context);
        init(context);
    }

    public CountDownTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountDownTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int margin = dp(1);
        for (int i = 0; i < digits.length; i++) {
            // a colon between the hours and minutes, and between the minutes and seconds
            if (i == 2 || i == 4) {
                TextView colon = new TextView(context);
                colon.setText(":");
                colon.setTextColor(Color.WHITE);
                colon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                colon.setPadding(dp(2), 0, dp(2), 0);
                addView(colon);
            }
            TextView digit = new TextView(context);
            digit.setGravity(Gravity.CENTER);
            digit.setTextColor(Color.WHITE);
            digit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            GradientDrawable box = new GradientDrawable();
            // ARGB black with alpha 0xCC, about 80% opaque.
            box.setColor(0xCC000000);
            box.setCornerRadius(dp(2));
            digit.setBackground(box);
            digit.setText("0");
            // Each box is a fixed 16 by 22 dp with a 1 dp margin on either side, so neighbouring
            // digits sit 2 dp apart.
            LayoutParams params = new LayoutParams(dp(16), dp(22));
            params.leftMargin = margin;
            params.rightMargin = margin;
            addView(digit, params);
            digits[i] = digit;
        }
    }

    private int dp(float value) {
        // Converts dp to pixels by screen density and truncates the result: at density 1.5, dp(1)
        // is 1 pixel and dp(16) is 24.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows the digits h1h2:m1m2:s1s2, e.g. 0,1,0,2,0,5 for one hour, two minutes and five seconds.
     */
    public void setTimeNumbers(int h1, int h2, int m1, int m2, int s1, int s2) {
        // Values are not range-checked; each is shown as its decimal text, so passing 12 puts "12"
        // in a single box.
        int[] values = {h1, h2, m1, m2, s1, s2};
        for (int i = 0; i < digits.length; i++) {
            digits[i].setText(String.valueOf(values[i]));
        }
    }
}

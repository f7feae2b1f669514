/*
 * A ProgressBar that each constructor leaves spinning indeterminately.
 */
package com.quavinor.kan.library.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A round, indeterminate progress indicator: a spinner shown while something loads.
 */
public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        // With no style given, falls back to the platform's default progressBarStyle.
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super so it overrides any determinate setting from XML attributes.
        setIndeterminate(true);
    }
}

/*
 * Subclass of the package's FloatingActionButton whose updateBackground shows only the icon
 * drawable on a transparent color resource. Its three constructors pass straight to the parent.
 */
package com.quavinor.kan.library.fab;

import android.content.Context;
import android.util.AttributeSet;

import com.quavinor.kan.library.R;

public class XFloatingActionButton extends FloatingActionButton {

    public XFloatingActionButton(Context context) {
        super(context);
    }

    public XFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void updateBackground() {
        setImageDrawable(getIconDrawable());
        setBackgroundResource(R.color.transparent);
    }
}

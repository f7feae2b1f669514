package com.quavinor.kan.library.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView with an icon on the left of its text, set from a bitmap (an icon loaded from the
 * network) or a drawable resource. A bitmap taller than a line of text is scaled down to the line's
 * height, keeping its proportions. The top, right and bottom drawables are kept.
 */
public class DrawableText extends AppCompatTextView {

    public DrawableText(Context context) {
        super(context);
    }

    public DrawableText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param bitmap the icon to show left of the text; null removes the icon
     */
    public void setDrawableBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            setLeftDrawable(null);
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int lineHeight = getLineHeight();
        if (lineHeight > 0 && height > lineHeight) {
            width = Math.max(1, width * lineHeight / height);
            height = lineHeight;
        }
        drawable.setBounds(0, 0, width, height);
        setLeftDrawable(drawable);
    }

    /**
     * @param resId the drawable to show left of the text, at its own size; 0 removes the icon
     */
    public void setDrawableResource(int resId) {
        Drawable drawable = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        setLeftDrawable(drawable);
    }

    private void setLeftDrawable(Drawable left) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(left, drawables[1], drawables[2], drawables[3]);
    }
}

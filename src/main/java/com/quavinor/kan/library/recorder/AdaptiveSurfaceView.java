package com.quavinor.kan.library.recorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The camera preview: a SurfaceView that, once told the preview's aspect ratio, takes the largest
 * size of that ratio that fits in the space its parent gives it, so the picture is not stretched.
 */
public class AdaptiveSurfaceView extends SurfaceView {

    private int ratioWidth;
    private int ratioHeight;

    public AdaptiveSurfaceView(Context context) {
        super(context);
    }

    public AdaptiveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdaptiveSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The shape of the picture shown, as it stands on the screen (width x height). */
    void setAspectRatio(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (ratioWidth == 0 || ratioHeight == 0 || width == 0 || height == 0) {
            return;
        }
        if (width * ratioHeight < height * ratioWidth) {
            setMeasuredDimension(width, width * ratioHeight / ratioWidth);
        } else {
            setMeasuredDimension(height * ratioWidth / ratioHeight, height);
        }
    }
}

/*
 * Draws a faint full ring as the track and, over it, a progress arc whose sweep follows the
 * clamped percent. Both paints share one stroke width, so a single oval serves both. setPercent
 * stores the value and invalidates, and onDraw works out the oval again from the current size and
 * padding each time it draws.
 */
package com.quavinor.kan.library.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the percent set on it grows from 0 to 100.
 */
public class CircleProgressView extends View {

    private static final int TRACK_COLOR = 0x33000000;
    private static final int PROGRESS_COLOR = 0xFFE53935;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percent;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Four dp in pixels for this screen, e.g. 8px at density 2; onDraw insets the oval by half
        // of it.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(TRACK_COLOR);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(PROGRESS_COLOR);
    }

    /**
     * @param percent how much of the ring is filled, 0 to 100 (values outside are clamped)
     */
    public void setPercent(float percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is the largest centred square of the padded area, inset by half the stroke so
        // the stroke stays inside the view: a 100x60 view with no padding and an 8px stroke gives
        // size 60, left 20, top 0, oval (24,4) to (76,56).
        float half = progressPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // At 0 only the track is drawn.
        if (percent > 0) {
            // On the canvas 0 degrees points right and angles grow clockwise, so -90 starts at the
            // top; 25 percent sweeps 90 degrees, ending at the right.
            canvas.drawArc(oval, -90, 360 * percent / 100, false, progressPaint);
        }
    }
}

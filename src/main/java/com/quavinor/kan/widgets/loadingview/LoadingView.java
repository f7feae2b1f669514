package com.quavinor.kan.widgets.loadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.quavinor.kan.widgets.loadingview.model.Circle;

/**
 * Loading indicator: a row of three dots that swell and fade one after the other, in a wave.
 * The wave runs from startAnimation until pauseAnimation and goes on from where it was paused;
 * prepareShowLoading puts it back to its start.
 */
public class LoadingView extends View {

    private static final int COUNT = 3;
    /** ms for one swell of a dot */
    private static final long PERIOD = 1200;
    /** part of a period by which each dot follows the one before */
    private static final float LAG = 0.15f;
    /** smallest radius, as a part of the largest */
    private static final float MIN_SCALE = 0.4f;
    private static final int COLOR = 0xFF9E9E9E;

    private final Circle[] circles = new Circle[COUNT];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** ms of the wave shown before the current run */
    private long elapsed;
    /** uptime at which the current run began */
    private long runStart;
    private boolean running;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < COUNT; i++) {
            circles[i] = new Circle();
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR);
    }

    /**
     * Puts the wave back to its first frame, keeping it running or paused as it is.
     */
    public void prepareShowLoading() {
        elapsed = 0;
        runStart = SystemClock.uptimeMillis();
        invalidate();
    }

    /**
     * Sets the wave going from where it stands; nothing when it already runs.
     */
    public void startAnimation() {
        if (!running) {
            running = true;
            runStart = SystemClock.uptimeMillis();
        }
        invalidate();
    }

    /**
     * Stops the wave on its current frame; nothing when it is not running.
     */
    public void pauseAnimation() {
        if (running) {
            elapsed = currentTime();
            running = false;
        }
    }

    /**
     * Goes on from the frame pauseAnimation left (same as startAnimation).
     */
    public void resumeAnimation() {
        startAnimation();
    }

    private long currentTime() {
        return running ? elapsed + SystemClock.uptimeMillis() - runStart : elapsed;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int radius = (int) (6 * density + 0.5f);
        // wrap_content: three dots of diameter 2r, a radius apart
        int width = getPaddingLeft() + getPaddingRight() + COUNT * 2 * radius + (COUNT - 1) * radius;
        int height = getPaddingTop() + getPaddingBottom() + 2 * radius;
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // the largest radius that lets the row fit: COUNT diameters plus COUNT - 1 radii of gap
        float maxRadius = Math.min(height / 2f, width / (3 * COUNT - 1));
        if (maxRadius <= 0) {
            return;
        }
        float rowLeft = getPaddingLeft() + (width - maxRadius * (3 * COUNT - 1)) / 2f;
        float centerY = getPaddingTop() + height / 2f;
        float phase = (currentTime() % PERIOD) / (float) PERIOD;

        for (int i = 0; i < COUNT; i++) {
            // swell goes 0 -> 1 -> 0 once a period, each dot LAG behind the one before
            float swell = (float) (1 - Math.cos(2 * Math.PI * (phase - i * LAG))) / 2f;
            Circle circle = circles[i];
            circle.restore();
            circle.x = rowLeft + maxRadius + i * 3 * maxRadius;
            circle.y = centerY;
            circle.radius = maxRadius * (MIN_SCALE + (1 - MIN_SCALE) * swell);
            paint.setAlpha((int) (255 * (0.4f + 0.6f * swell)));
            canvas.drawCircle(circle.x, circle.y, circle.radius, paint);
        }

        if (running) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}

package com.quavinor.kan.library.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;
import java.util.Random;

/**
 * The level bars and the clock of a voice recording: while started, a row of bars moves and the
 * elapsed time (mm:ss) shows in the middle; when the time reaches the most it was started with,
 * the view stops and tells its subscriber. Stopped, it keeps the time, which setText can replace.
 */
public class VisualizerView extends View {

    /** the number of bars on each side of the clock */
    private static final int ELEMENT_COUNT = 12;
    private static final long FRAME_MILLIS = 100;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] levels = new float[ELEMENT_COUNT * 2];
    private final Random random = new Random();

    private boolean running;
    private long startTime;
    private long milliSeconds;
    private long maxMilliSeconds;
    private VisualizerViewTimerSubscriber subscriber;
    private String text = format(0);

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            milliSeconds = SystemClock.elapsedRealtime() - startTime;
            if (maxMilliSeconds > 0 && milliSeconds >= maxMilliSeconds) {
                milliSeconds = maxMilliSeconds;
                text = format(milliSeconds);
                stop();
                if (subscriber != null) {
                    subscriber.onStop();
                }
                return;
            }
            // each bar moves halfway towards a new random level, so the row waves smoothly
            for (int i = 0; i < levels.length; i++) {
                levels[i] = (levels[i] + 0.15f + random.nextFloat() * 0.85f) / 2;
            }
            text = format(milliSeconds);
            invalidate();
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public VisualizerView(Context context) {
        this(context, null);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        barPaint.setColor(0xFF4BBDF8);
        barPaint.setStrokeWidth(3 * density);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(0xFF4BBDF8);
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** @return the number of level bars the view draws */
    public int getElementCount() {
        return levels.length;
    }

    /** Starts the clock and the bars from zero; after maxMilliSeconds the subscriber is told. */
    public void start(long maxMilliSeconds, VisualizerViewTimerSubscriber subscriber) {
        removeCallbacks(frame);
        this.maxMilliSeconds = maxMilliSeconds;
        this.subscriber = subscriber;
        milliSeconds = 0;
        text = format(0);
        startTime = SystemClock.elapsedRealtime();
        running = true;
        post(frame);
    }

    /** Stops the clock and lays the bars down; the time reached is kept. */
    public void stop() {
        if (running) {
            milliSeconds = SystemClock.elapsedRealtime() - startTime;
            if (maxMilliSeconds > 0) {
                milliSeconds = Math.min(milliSeconds, maxMilliSeconds);
            }
        }
        running = false;
        removeCallbacks(frame);
        for (int i = 0; i < levels.length; i++) {
            levels[i] = 0;
        }
        invalidate();
    }

    /** @return the time of the last run, in ms (so far, while running) */
    public long getMilliSeconds() {
        if (running) {
            return SystemClock.elapsedRealtime() - startTime;
        }
        return milliSeconds;
    }

    /** Shows the given time (ms) as the clock text. */
    public void setText(long milliSeconds) {
        text = format(milliSeconds);
        invalidate();
    }

    /** Back to the start: stopped, time 0, bars down. */
    public void resetAllViews() {
        running = false;
        removeCallbacks(frame);
        milliSeconds = 0;
        text = format(0);
        for (int i = 0; i < levels.length; i++) {
            levels[i] = 0;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float centerY = height / 2f;
        float textWidth = textPaint.measureText("00:00") * 1.6f;
        // the bars fill what is left of the width on both sides of the clock
        float sideWidth = (width - textWidth) / 2f;
        float step = sideWidth / ELEMENT_COUNT;
        float minHalf = barPaint.getStrokeWidth() / 2;
        for (int i = 0; i < levels.length; i++) {
            float x = i < ELEMENT_COUNT
                    ? step * (i + 0.5f)
                    : width - sideWidth + step * (i - ELEMENT_COUNT + 0.5f);
            float half = Math.max(minHalf, levels[i] * height / 2 * 0.9f);
            canvas.drawLine(x, centerY - half, x, centerY + half, barPaint);
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(text, width / 2f, centerY - (metrics.ascent + metrics.descent) / 2, textPaint);
    }

    private static String format(long milliSeconds) {
        long seconds = Math.max(0, milliSeconds) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

package com.quavinor.kan.library.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown of millisInFuture ms that ticks every interval ms on the main thread. Each tick
 * passes the time left and the percent of the whole time gone by (0 to 100); the first tick
 * comes one interval after start, and onFinish comes when the time is up. start() restarts a
 * running countdown from the beginning.
 */
public abstract class XCountdownTimer {

    private final long millisInFuture;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private long startTime;
    private int ticks;
    private boolean running;
    private boolean destroyed;

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            long left = millisInFuture - elapsed;
            if (left <= 0) {
                running = false;
                onFinish();
                return;
            }
            ticks++;
            onTick(left, (int) (elapsed * 100 / millisInFuture));
            // Each tick is scheduled from the start time, so a slow tick does not shift the
            // following ones; the last wait is cut to the time left.
            if (running) {
                long next = Math.min((ticks + 1) * interval, millisInFuture);
                handler.postDelayed(this, startTime + next - SystemClock.elapsedRealtime());
            }
        }
    };

    public XCountdownTimer(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval > 0 ? interval : 1000;
    }

    /**
     * Starts the countdown (again from the beginning if it was running).
     *
     * @return this timer
     */
    public XCountdownTimer start() {
        handler.removeCallbacks(tickRunnable);
        if (destroyed) {
            return this;
        }
        if (millisInFuture <= 0) {
            running = false;
            onFinish();
            return this;
        }
        running = true;
        ticks = 0;
        startTime = SystemClock.elapsedRealtime();
        handler.postDelayed(tickRunnable, Math.min(interval, millisInFuture));
        return this;
    }

    /** Stops the countdown without calling onFinish. */
    public void cancel() {
        running = false;
        handler.removeCallbacks(tickRunnable);
    }

    /** Stops the countdown for good: later calls to start do nothing. */
    public void destroy() {
        cancel();
        destroyed = true;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * @param millisUntilFinished the time left
     * @param percent             the percent of the whole time gone by
     */
    public abstract void onTick(long millisUntilFinished, int percent);

    public abstract void onFinish();
}

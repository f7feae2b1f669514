// Stand-in for the AMap (Gaode) location SDK (a device service, not to be had here): only the
// members the app calls.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Reports the location it is given: after {@link #startLocation()} it posts, on the main looper
 * (asynchronously, never from inside startLocation), a report of what {@link DeviceLocation}
 * holds at that moment to the listener set last: a fix, or a failure when no location is set.
 * Unless the option asks for a single report, it reports again every interval ms until
 * {@link #stopLocation()} or {@link #onDestroy()}.
 */
public class AMapLocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            deliver();
        }
    };

    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private boolean destroyed;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Starts (or restarts) reporting; the first report follows at once on the main looper. */
    public void startLocation() {
        if (destroyed) {
            return;
        }
        mainHandler.removeCallbacks(report);
        started = true;
        mainHandler.post(report);
    }

    /** Stops reporting; reports already due but not yet delivered are dropped. */
    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(report);
    }

    /** Stops and lets go of the listener; the client does nothing after this. */
    public void onDestroy() {
        stopLocation();
        destroyed = true;
        listener = null;
    }

    private void deliver() {
        if (!started) {
            return;
        }
        AMapLocationClientOption current = option;
        if (current.onceLocation) {
            started = false;
        } else {
            mainHandler.postDelayed(report, Math.max(1L, current.interval));
        }
        AMapLocationListener target = listener;
        if (target != null) {
            target.onLocationChanged(DeviceLocation.report(current.needAddress));
        }
    }
}

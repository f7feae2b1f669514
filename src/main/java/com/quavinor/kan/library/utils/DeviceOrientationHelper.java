package com.quavinor.kan.library.utils;

import android.app.Activity;
import android.view.OrientationEventListener;

/**
 * Tells its callback when the way the device is held changes: portrait to landscape and back, or
 * to the reversed sides. Each change is told once, when the device settles on a new side.
 */
public class DeviceOrientationHelper extends OrientationEventListener {

    public interface OrientationChangeCallback {
        void port2Land();

        void land2Port();

        void reverseLand();

        void reversePort();

        void onFullScreenPlayComplete();
    }

    private static final int PORTRAIT = 1;
    private static final int LANDSCAPE = 2;
    private static final int REVERSE_LANDSCAPE = 3;
    private static final int REVERSE_PORTRAIT = 4;

    private OrientationChangeCallback callback;
    /** the side the device is held on, portrait until it is turned */
    private int held = PORTRAIT;

    public DeviceOrientationHelper(Activity activity, OrientationChangeCallback callback) {
        super(activity);
        this.callback = callback;
    }

    public void setCallback(OrientationChangeCallback callback) {
        this.callback = callback;
    }

    public void enableListener() {
        enable();
    }

    public void disableListener() {
        disable();
    }

    @Override
    public void onOrientationChanged(int degrees) {
        int side;
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        } else if (degrees <= 30 || degrees >= 330) {
            side = PORTRAIT;
        } else if (degrees >= 240 && degrees <= 300) {
            side = LANDSCAPE;
        } else if (degrees >= 60 && degrees <= 120) {
            side = REVERSE_LANDSCAPE;
        } else if (degrees >= 150 && degrees <= 210) {
            side = REVERSE_PORTRAIT;
        } else {
            return;
        }
        if (side == held || callback == null) {
            return;
        }
        held = side;
        if (side == LANDSCAPE) {
            callback.port2Land();
        } else if (side == PORTRAIT) {
            callback.land2Port();
        } else if (side == REVERSE_LANDSCAPE) {
            callback.reverseLand();
        } else {
            callback.reversePort();
        }
    }
}

// Stand-in for the AMap (Gaode) location SDK (a device service, not to be had here): only the
// members the app calls.
package com.amap.api.location;

/**
 * How an {@link AMapLocationClient} reports. The stand-in honours onceLocation (one report, or
 * one every interval ms until stopped), interval and needAddress (without it the city is left
 * out); the mode and gpsFirst change nothing, since the location is the one given to
 * {@link DeviceLocation}.
 */
public class AMapLocationClientOption {

    /** How the device would locate. */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    boolean onceLocation = false;
    boolean needAddress = true;
    long interval = 2000;

    public AMapLocationClientOption() {
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    /** true: a single report; false (the default): a report every interval ms until stopped. */
    public void setOnceLocation(boolean once) {
        this.onceLocation = once;
    }

    /** Whether reports carry the city (default true). */
    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setGpsFirst(boolean gpsFirst) {
    }

    /** Milliseconds between reports when not once (default 2000; values below 1 count as 1). */
    public void setInterval(long intervalMillis) {
        this.interval = intervalMillis;
    }
}

// Stand-in for the AMap (Gaode) location SDK (a device service, not to be had here): only the
// members the app calls.
package com.amap.api.location;

/**
 * One report of an {@link AMapLocationClient}: a fix (error code 0, with coordinates, provider
 * and city) or a failure (non-zero error code with its error info; coordinates 0, city and
 * provider empty). Made only by the stand-in, from what {@link DeviceLocation} holds.
 */
public class AMapLocation {

    private final int errorCode;
    private final String errorInfo;
    private final double latitude;
    private final double longitude;
    private final String provider;
    private final String city;

    AMapLocation(int errorCode, String errorInfo, double latitude, double longitude,
                 String provider, String city) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.provider = provider;
        this.city = city;
    }

    /** 0 for a fix, non-zero for a failure. */
    public int getErrorCode() {
        return errorCode;
    }

    /** What went wrong, or "success" for a fix. */
    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Where the fix came from, e.g. "gps" or "network"; "" on a failure. Never null. */
    public String getProvider() {
        return provider;
    }

    /**
     * The city of the fix (e.g. "杭州市"), or null when none is known: on a failure, when the
     * location given had none, or when the client's option did not ask for an address.
     */
    public String getCity() {
        return city;
    }
}

// Stand-in for the AMap (Gaode) location SDK (a device service, not to be had here). This class
// is the stand-in's own (the SDK has no such class): it holds the location the stand-in reports.
package com.amap.api.location;

/**
 * The device's location as the stand-in {@link AMapLocationClient} reports it. Each report reads
 * it afresh, so it may be changed while a client is reporting. In order of precedence:
 * <ol>
 * <li>what a test set with {@link #set} (a fix) or {@link #fail} (a failure);</li>
 * <li>else the system property {@value #PROPERTY}, {@code lat,lng[,city[,provider]]}, e.g.
 * {@code -Damap.device.location=30.27,120.15,杭州市} on the start command (Maven passes it on
 * to the tests); the provider defaults to {@value #DEFAULT_PROVIDER};</li>
 * <li>else no fix: a failure with {@link #NO_FIX_ERROR_CODE}, as a device without a fix.</li>
 * </ol>
 */
public final class DeviceLocation {

    /** System property read when nothing was set: {@code lat,lng[,city[,provider]]}. */
    public static final String PROPERTY = "amap.device.location";

    /** Provider of a fix set without one: a network (not gps) fix, which carries its city. */
    public static final String DEFAULT_PROVIDER = "network";

    /** The stand-in's error code for "no location set" (any non-zero code means failure). */
    public static final int NO_FIX_ERROR_CODE = 1;

    /** The stand-in's error code for a {@value #PROPERTY} it cannot read. */
    public static final int BAD_PROPERTY_ERROR_CODE = 2;

    private static final String SUCCESS_INFO = "success";

    private static boolean isSet;
    private static int errorCode;
    private static String errorInfo;
    private static double latitude;
    private static double longitude;
    private static String city;
    private static String provider;

    private DeviceLocation() {
    }

    /** Reports a network fix at these coordinates in this city (null for none). */
    public static void set(double lat, double lng, String city) {
        set(lat, lng, city, DEFAULT_PROVIDER);
    }

    /** Reports a fix; provider is e.g. "gps" or "network" (null means the default). */
    public static synchronized void set(double lat, double lng, String city, String provider) {
        isSet = true;
        DeviceLocation.errorCode = 0;
        DeviceLocation.errorInfo = SUCCESS_INFO;
        DeviceLocation.latitude = lat;
        DeviceLocation.longitude = lng;
        DeviceLocation.city = city;
        DeviceLocation.provider = provider != null ? provider : DEFAULT_PROVIDER;
    }

    /** Reports this failure (errorCode must not be 0) until set or cleared. */
    public static synchronized void fail(int errorCode, String errorInfo) {
        if (errorCode == 0) {
            throw new IllegalArgumentException("a failure needs a non-zero error code");
        }
        isSet = true;
        DeviceLocation.errorCode = errorCode;
        DeviceLocation.errorInfo = errorInfo;
        latitude = 0;
        longitude = 0;
        city = null;
        provider = "";
    }

    /** Forgets what set or fail gave: the property, if any, applies again, else no fix. */
    public static synchronized void clear() {
        isSet = false;
        errorCode = 0;
        errorInfo = null;
        latitude = 0;
        longitude = 0;
        city = null;
        provider = null;
    }

    /** One report of the current location; without needAddress the city is left out. */
    static synchronized AMapLocation report(boolean needAddress) {
        if (isSet) {
            return build(errorCode, errorInfo, latitude, longitude, provider, city, needAddress);
        }
        String property = System.getProperty(PROPERTY);
        if (property == null || property.trim().isEmpty()) {
            return failure(NO_FIX_ERROR_CODE,
                    "no location fix (stand-in: no DeviceLocation set and no -D" + PROPERTY + ")");
        }
        String[] parts = property.split(",", -1);
        if (parts.length < 2 || parts.length > 4) {
            return badProperty(property);
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            return badProperty(property);
        }
        String propertyCity = parts.length > 2 && !parts[2].trim().isEmpty() ? parts[2].trim() : null;
        String propertyProvider = parts.length > 3 && !parts[3].trim().isEmpty()
                ? parts[3].trim() : DEFAULT_PROVIDER;
        return build(0, SUCCESS_INFO, lat, lng, propertyProvider, propertyCity, needAddress);
    }

    private static AMapLocation build(int code, String info, double lat, double lng,
                                      String fixProvider, String fixCity, boolean needAddress) {
        if (code != 0) {
            return failure(code, info);
        }
        return new AMapLocation(0, info, lat, lng, fixProvider, needAddress ? fixCity : null);
    }

    private static AMapLocation badProperty(String property) {
        return failure(BAD_PROPERTY_ERROR_CODE, "stand-in: cannot read -D" + PROPERTY + "="
                + property + " (want lat,lng[,city[,provider]])");
    }

    private static AMapLocation failure(int code, String info) {
        return new AMapLocation(code, info, 0, 0, "", null);
    }
}

/*
 * Shifts one coordinate pair by a fixed formula: it takes the polar radius and angle of (lng,
 * lat), nudges both by small sine and cosine terms, then adds constant offsets.
 */
package com.quavinor.kan.utils;

/**
 * 经纬度坐标偏移转换，point 与 out 均按 {纬度, 经度} 存放
 */
public class LatLngConverter {

    private static final double pi = Math.PI * 3000.0 / 180.0;

    public static void convertCoordinates(double[] point, double[] out) {
        double lng = point[1];
        double lat = point[0];

        double x = lng,
                y = lat,
                z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * pi),
                theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * pi),
                gLng = z * Math.cos(theta) + 0.0065,
                gLat = z * Math.sin(theta) + 0.0060;

        // point and out may be the same array, since both inputs are read before either slot is
        // written.
        out[1] = gLng; // Longitude
        out[0] = gLat; // Latitude
    }
}

/*
 * Strips one trailing 市 from a city name; other names come back unchanged.
 */
package com.quavinor.kan.utils;

public class CityNameUtil {

    public static String stripCitySuffix(String cityName) {
        if (cityName.endsWith("市")) {
            cityName = cityName.substring(0, cityName.lastIndexOf("市"));
        }
        return cityName;
    }
}

/*
 * Keeps two cities in the private "location_info" preferences: the located city and the city the
 * user selected. Each is stored as a name plus a float latitude and longitude under its own key
 * prefix. The two entity getters return a new CityEntity, filled with null and 0 when nothing was
 * saved.
 */
package com.quavinor.kan.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.quavinor.kan.model.CityEntity;

public class LocationGetUtil {
    @SuppressLint("CommitPrefEdits")
    public static void saveLocatedCity(Context context, CityEntity data) {
        String city = null;
        float latitude = 0F;
        float longitude = 0F;
        if (data != null) {
            city = data.getCity();
            latitude = (float) data.getLat();
            longitude = (float) data.getLng();
        }
        context.getSharedPreferences("location_info", Context.MODE_PRIVATE)
                .edit()
                .putString("located_city", city)
                .putFloat("located_latitude", latitude)
                .putFloat("located_longitude", longitude)
                .commit();
    }

    /**
     * Reads back what saveLocatedCity wrote. The float is widened to double, so the value can
     * differ slightly from the double that was saved.
     */
    public static CityEntity getLocatedCity(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("location_info", Context.MODE_PRIVATE);
        CityEntity locatedCity = new CityEntity();
        locatedCity.setCity(prefs.getString("located_city", null));
        locatedCity.setLat(prefs.getFloat("located_latitude", 0F));
        locatedCity.setLng(prefs.getFloat("located_longitude", 0F));
        return locatedCity;
    }

    /**
     * Uses the same layout as getLocatedCity, but under the selected_ keys written by
     * saveSelectedCity.
     */
    public static CityEntity getSelectedCity(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("location_info", Context.MODE_PRIVATE);
        CityEntity city = new CityEntity();
        city.setCity(prefs.getString("selected_city", null));
        city.setLat(prefs.getFloat("selected_latitude", 0));
        city.setLng(prefs.getFloat("selected_longitude", 0));
        return city;
    }

    /**
     * Returns null when no selected city was saved.
     */
    public static String getSelectedCityName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("location_info", Context.MODE_PRIVATE);
        return prefs.getString("selected_city", null);
    }

    @SuppressLint("CommitPrefEdits")
    public static void saveSelectedCity(Context context, CityEntity selectData) {
        String city = null;
        float latitude = 0F;
        float longitude = 0F;
        if (selectData != null) {
            city = selectData.getCity();
            latitude = (float) selectData.getLat();
            longitude = (float) selectData.getLng();
        }
        context.getSharedPreferences("location_info", Context.MODE_PRIVATE)
                .edit()
                .putString("selected_city", city)
                .putFloat("selected_latitude", latitude)
                .putFloat("selected_longitude", longitude)
                .commit();
    }
}

/*
 * Turns AMap location fixes into CityEntity records and passes them to a caller's Handler.
 * startLocation lazily builds one shared static client and option, applies configureOption, and
 * registers a listener that runs each fix through parseLocation. parseLocation converts the
 * coordinates and saves the city through LocationGetUtil before the result is posted. stopLocation
 * tears the client down and clears both fields, so the next start rebuilds them.
 */
package com.quavinor.kan.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.quavinor.kan.model.CityEntity;

/**
 * 高德定位 工具类.
 */

public class GaodeUtils {
    /**
     * Shared by every caller and stays non-null from startLocation until stopLocation, so a second
     * start reuses this client and replaces its listener.
     */
    private static AMapLocationClient locationClient = null;
    private static AMapLocationClientOption locationOption = null;

    /**
     * Returns null when the fix is null or its error code is non-zero; in the error case it logs
     * the error info and the code first.
     */
    public static synchronized CityEntity parseLocation(Activity activity, AMapLocation location){
        CityEntity cityEntity = null;
        if (location != null) {
            if (location.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                double lng = location.getLongitude();
                double lat = location.getLatitude();
                String city;
                // GPS fixes leave the city null; fixes from other providers take the SDK city name
                // with its suffix stripped.
                if (location.getProvider().equalsIgnoreCase("gps")) {
                    // 判断是否为gps位置信息
                    city = null;
                } else {
                    city = CityNameUtil.stripCitySuffix(location.getCity());
                }
                cityEntity = new CityEntity();
                cityEntity.setCity(city);
                double[] latLng = new double[2];
                // Coordinates go in latitude first and are read back in the same order, index 0 as
                // latitude and index 1 as longitude.
                LatLngConverter.convertCoordinates(new double[]{lat, lng}, latLng);
                cityEntity.setLat(latLng[0]);
                cityEntity.setLng(latLng[1]);
                LocationGetUtil.saveLocatedCity(activity, cityEntity);
            } else {
                Log.e("hello", location.getErrorInfo());
                Log.e("hello", location.getErrorCode()+"");
            }
        }
        return cityEntity;
    }

    public static void startLocation(final Activity activity, final Handler handler){
        if (locationClient == null){
            locationClient = new AMapLocationClient(activity.getApplicationContext());
        }
        if (locationOption == null){
            locationOption = new AMapLocationClientOption();
        }
        configureOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null){
                    // message.obj may be null when parseLocation rejects the fix, so a handler of
                    // what 1 must check it.
                    Message message = handler.obtainMessage();
                    message.obj = parseLocation(activity, aMapLocation);
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        });
        locationClient.startLocation();
        // What 0 is sent once for each startLocation call, right after the client is asked to
        // start.
        handler.sendEmptyMessage(0);
    }

    public static void stopLocation(){
        if (locationClient != null){
            locationClient.stopLocation();
            // Both fields are cleared after destroying, so the next startLocation builds a fresh
            // client and option.
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Must run after locationOption is created, because it dereferences it. With once-location off
     * and a 2000 ms interval, fixes keep arriving until stopLocation.
     */
    private static void configureOption(){
        // 高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 高精度下的单次定位
        locationOption.setOnceLocation(false);
        // 获取位置信息
        locationOption.setNeedAddress(true);
        // gps优先
        locationOption.setGpsFirst(false);
        // 设置时间间隔
        locationOption.setInterval(2000);
    }

}

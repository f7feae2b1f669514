// Stand-in for the AMap (Gaode) 2D map SDK (see MapView): only the members the app calls.
package com.amap.api.maps2d.model;

public class LatLng {

    public LatLng(double latitude, double longitude) {
    }
}

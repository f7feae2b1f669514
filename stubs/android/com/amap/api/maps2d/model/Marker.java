// Stand-in for the AMap (Gaode) 2D map SDK (see MapView): only the members the app calls.
package com.amap.api.maps2d.model;

import com.amap.api.maps2d.AMap;

/** A marker on a map: its title, and the info window the map's adapter gives it when shown. */
public class Marker {

    private final AMap map;
    private final MarkerOptions options;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    public void showInfoWindow() {
        if (map.getInfoWindowAdapter() != null) {
            map.getInfoWindowAdapter().getInfoWindow(this);
        }
    }
}

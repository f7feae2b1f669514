// Stand-in for the AMap (Gaode) 2D map SDK (see MapView): only the members the app calls.
package com.amap.api.maps2d.model;

/** What a marker is made of. */
public class MarkerOptions {

    String title;

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }
}

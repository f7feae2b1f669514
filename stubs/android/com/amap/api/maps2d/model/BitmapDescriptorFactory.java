// Stand-in for the AMap (Gaode) 2D map SDK (see MapView): only the members the app calls.
package com.amap.api.maps2d.model;

import android.view.View;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor();
    }
}

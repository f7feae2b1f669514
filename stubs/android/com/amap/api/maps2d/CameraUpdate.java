// Stand-in for the AMap (Gaode) 2D map SDK (see MapView): only the members the app calls.
package com.amap.api.maps2d;

/** A move of the camera, which the stand-in does not draw. */
public class CameraUpdate {
}

// Stand-in for the AMap (Gaode) location SDK (a device service, not to be had here): only the
// members the app calls.
package com.amap.api.location;

/**
 * Receives each report of an {@link AMapLocationClient}, on the main thread: a fix
 * ({@link AMapLocation#getErrorCode()} 0) or a failure (non-zero code).
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}

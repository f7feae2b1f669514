/*
 * Runs CityChooseActivity.locateCity only once fine location is granted: it calls it directly if
 * the permission is already held, otherwise shows the activity's rationale or asks the system. The
 * system's answer comes back through onRequestPermissionsResult under request code 5 and goes to
 * locateCity, onLocationPermissionDenied or onLocationPermissionNeverAskAgain. The rationale path
 * hands the activity a request object whose proceed and cancel feed back into the same flow. The
 * activity has to forward its own permission result here, or no outcome is ever delivered.
 */
package com.quavinor.kan.app.ui.activity;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CityChooseActivityPermissionsDispatcher {

  private static final int REQUEST_DOLOCATING = 5;

  private static final String[] permissions = new String[]{
      Manifest.permission.ACCESS_FINE_LOCATION
  };

  static void doLocatingWithPermissionCheck(CityChooseActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, permissions)) {
      target.locateCity();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
      target.showLocationRationale(new DoLocatingPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, permissions, REQUEST_DOLOCATING);
    }
  }

  static void onRequestPermissionsResult(CityChooseActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_DOLOCATING:
        // For apps targeting below Marshmallow the grant array is not used, and the current
        // permission state alone decides; if the permission is missing, that counts as a denial.
        if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, permissions)) {
          target.onLocationPermissionDenied();
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
          target.locateCity();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
          target.onLocationPermissionNeverAskAgain();
        } else {
          target.onLocationPermissionDenied();
        }
        break;
      default:
        break;
    }
  }

  private static final class DoLocatingPermissionRequest implements PermissionRequest {

    /**
     * A weak reference keeps a pending rationale from holding the activity alive; once it is
     * collected, proceed and cancel do nothing.
     */
    private final WeakReference<CityChooseActivity> weakTarget;

    private DoLocatingPermissionRequest(CityChooseActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      CityChooseActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, CityChooseActivityPermissionsDispatcher.permissions, REQUEST_DOLOCATING);
    }

    @Override
    public void cancel() {
      CityChooseActivity target = weakTarget.get();
      if (target == null) return;
      target.onLocationPermissionDenied();
    }
  }
}

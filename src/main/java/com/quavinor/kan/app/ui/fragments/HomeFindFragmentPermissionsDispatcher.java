/*
 * Runs the runtime check for fine location on behalf of HomeFindFragment and routes each outcome
 * to the fragment's annotated methods. requestLocationWithPermissionCheck either starts locating,
 * shows the rationale with a pending request, or asks the system. The system's answer comes back
 * through the fragment's onRequestPermissionsResult into handleLocationPermissionResult, which is
 * matched by REQUEST_LOCATION.
 */
package com.quavinor.kan.app.ui.fragments;

import android.content.Context;
import android.os.Build;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeFindFragmentPermissionsDispatcher {
  private static final String[] LOCATION_PERMISSIONS = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  /**
   * Request code shared by both request paths; results carrying any other code are ignored by the
   * handler.
   */
  private static final int REQUEST_LOCATION = 11;

  static void requestLocationWithPermissionCheck(HomeFindFragment target) {
    if (PermissionUtils.hasSelfPermissions((Context) target.getActivity(), LOCATION_PERMISSIONS)) {
      target.startLocating();
    } else {

      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), LOCATION_PERMISSIONS)) {
        target.showLocationRationale(new DoLocatingPermissionRequest(target));
      } else {
        // Location permission has not been granted yet. Request it directly.
        target.requestPermissions(LOCATION_PERMISSIONS, REQUEST_LOCATION);
      }
    }
  }

  static void handleLocationPermissionResult(HomeFindFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_LOCATION:
        // This method is called when the permission request finishes.
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M
            && !PermissionUtils.hasSelfPermissions((Context) target.getActivity(), LOCATION_PERMISSIONS)) {
          target.onLocationPermissionDenied();
          break;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startLocating();
        } else {

          // After a refusal, a rationale that can still be shown means a plain denial; otherwise
          // the user chose not to be asked again.
          if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), LOCATION_PERMISSIONS)) {
            target.onLocationPermissionDenied();
          } else {
            // Location permission has been denied and the
            // "Never Ask Again" checkbox has been selected at the same
            // time. Display an informative message.
            target.onLocationPermissionNeverAskAgain();
          }
        }
        break;
    }
  }

  private static final class DoLocatingPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale dialog does not keep the fragment alive; if the fragment
     * has been collected, proceed and cancel do nothing.
     */
    private final WeakReference<HomeFindFragment> weakTarget;

    private DoLocatingPermissionRequest(HomeFindFragment target) {
      this.weakTarget = new WeakReference<HomeFindFragment>(target);
    }

    @Override
    public void proceed() {
      HomeFindFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(LOCATION_PERMISSIONS, REQUEST_LOCATION);
    }

    @Override
    public void cancel() {
      HomeFindFragment target = weakTarget.get();
      if (target == null) return;
      target.onLocationPermissionDenied();
    }
  }
}

/*
 * Gates two UserInfoActivity actions behind runtime permissions and maps each permission result
 * back to an action or a denial callback on that activity. Codes 1 and 2 are sent by the two entry
 * methods and by the rationale requests' proceed methods, and their outcomes come back through
 * onRequestPermissionsResult. That method also handles codes 3 and 4, which lead to
 * pickGalleryPicture and takeCameraPicture. The only shared state is the static code and
 * permission-array constants, so each code must be paired with the same array wherever it is sent
 * and checked. The activity must pass its own onRequestPermissionsResult call here for a requested
 * flow to finish.
 */
package com.quavinor.kan.app.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes UserInfoActivity's permission-gated actions. If the permissions are held, the action runs
 * at once. If Android says a rationale is due, the rationale UI is shown first. Otherwise the
 * permissions are requested, and onRequestPermissionsResult finishes the flow.
 */
final class UserInfoActivityPermissionsDispatcher {
    /**
     * Request codes 1 to 4 must stay distinct, because onRequestPermissionsResult picks its branch by
     * code alone and ignores any other code.
     */
    private static final int REQUEST_READSTORAGEPERMISSIONS = 1;

    /**
     * Pairs with code 1, so the check in pickLocalPictureWithPermissionCheck and the code 1 result
     * branch test the same single permission.
     */
    private static final String[] PERMISSION_READSTORAGEPERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private static final int REQUEST_CAMERAANDSTORAGEPERMISSIONS = 2;

    /**
     * Both entries must be held before openCamera runs, because hasSelfPermissions and the grant
     * check require every entry. Holding only CAMERA still leads to a request.
     */
    private static final String[] PERMISSION_CAMERAANDSTORAGEPERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Uses the same permission as code 1, but a granted result runs pickGalleryPicture instead of
     * pickLocalPicture, so the code, not the permission set, decides the action.
     */
    private static final int REQUEST_READSTORAGEPERMISSIONSFORBACKGROUND = 3;

    private static final String[] PERMISSION_READSTORAGEPERMISSIONSFORBACKGROUND = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Shares code 2's permissions, but a grant under this code leads to takeCameraPicture.
     */
    private static final int REQUEST_CAMERAANDSTORAGEPERMISSIONSFORBACKGROUND = 4;

    private static final String[] PERMISSION_CAMERAANDSTORAGEPERMISSIONSFORBACKGROUND = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * When READ_EXTERNAL_STORAGE is already held, pickLocalPicture runs directly and no dialog appears.
     */
    static void pickLocalPictureWithPermissionCheck(UserInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READSTORAGEPERMISSIONS)) {
            target.pickLocalPicture();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READSTORAGEPERMISSIONS)) {
            target.showStorageRationale(new PickLocalPicturePermissionRequest(target));
        } else {
            // The outcome arrives asynchronously in onRequestPermissionsResult under code 1, which
            // then runs pickLocalPicture or a denial callback.
            ActivityCompat.requestPermissions(target, PERMISSION_READSTORAGEPERMISSIONS, REQUEST_READSTORAGEPERMISSIONS);
        }
    }

    /**
     * Same three-way decision as pickLocalPictureWithPermissionCheck, but for camera plus write
     * storage, code 2, and the camera rationale.
     */
    static void openCameraWithPermissionCheck(UserInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CAMERAANDSTORAGEPERMISSIONS)) {
            target.openCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CAMERAANDSTORAGEPERMISSIONS)) {
            target.showCameraRationale(new TakePicturePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CAMERAANDSTORAGEPERMISSIONS, REQUEST_CAMERAANDSTORAGEPERMISSIONS);
        }
    }

    /**
     * Each branch first guards against old target SDKs, then checks grantResults, then tells a
     * plain denial from a permanent one. Unknown codes fall to default and are ignored, so an
     * activity can pass every result here.
     */
    static void onRequestPermissionsResult(UserInfoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READSTORAGEPERMISSIONS:
                // For a target SDK below 23, grant results are not relied on: the branch goes on
                // only if the permission is actually held now. Example: with targetSdk 22 and the
                // permission not held, this goes straight to onStoragePermissionDenied.
                if ((PermissionUtils.getTargetSdkVersion(target) >= 23 || PermissionUtils.hasSelfPermissions(target, PERMISSION_READSTORAGEPERMISSIONS))) {
                    // verifyPermissions passes only when every entry in grantResults is granted.
                    if ((PermissionUtils.verifyPermissions(grantResults))) {
                        target.pickLocalPicture();
                    } else {
                        // After a denial, no rationale means Android will not show the dialog
                        // again, so the never-ask-again callback is used. If a rationale is still
                        // due, the user can be asked again and this counts as a plain denial.
                        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READSTORAGEPERMISSIONS)) {
                            target.onStoragePermissionNeverAskAgain();
                        } else {
                            target.onStoragePermissionDenied();
                        }

                    }
                } else {
                    target.onStoragePermissionDenied();
                }
                break;
            case REQUEST_CAMERAANDSTORAGEPERMISSIONS:
                if ((PermissionUtils.getTargetSdkVersion(target) >= 23 || PermissionUtils.hasSelfPermissions(target, PERMISSION_CAMERAANDSTORAGEPERMISSIONS))) {
                    if ((PermissionUtils.verifyPermissions(grantResults))) {
                        target.openCamera();
                    } else {
                        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CAMERAANDSTORAGEPERMISSIONS)) {
                            target.onCameraPermissionNeverAskAgain();
                        } else {
                            target.onCameraPermissionDenied();
                        }

                    }
                } else {
                    target.onCameraPermissionDenied();
                }
                break;
            case REQUEST_READSTORAGEPERMISSIONSFORBACKGROUND:
                // Same logic as the code 1 branch, but success leads to pickGalleryPicture.
                if ((PermissionUtils.getTargetSdkVersion(target) >= 23 || PermissionUtils.hasSelfPermissions(target, PERMISSION_READSTORAGEPERMISSIONSFORBACKGROUND))) {
                    if ((PermissionUtils.verifyPermissions(grantResults))) {
                        target.pickGalleryPicture();
                    } else {
                        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READSTORAGEPERMISSIONSFORBACKGROUND)) {
                            target.onStoragePermissionNeverAskAgain();
                        } else {
                            target.onStoragePermissionDenied();
                        }

                    }
                } else {
                    target.onStoragePermissionDenied();
                }
                break;
            case REQUEST_CAMERAANDSTORAGEPERMISSIONSFORBACKGROUND:
                // Same logic as the code 2 branch, but success leads to takeCameraPicture.
                if ((PermissionUtils.getTargetSdkVersion(target) >= 23 || PermissionUtils.hasSelfPermissions(target, PERMISSION_CAMERAANDSTORAGEPERMISSIONSFORBACKGROUND))) {
                    if ((PermissionUtils.verifyPermissions(grantResults))) {
                        target.takeCameraPicture();
                    } else {
                        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CAMERAANDSTORAGEPERMISSIONSFORBACKGROUND)) {
                            target.onCameraPermissionNeverAskAgain();
                        } else {
                            target.onCameraPermissionDenied();
                        }

                    }
                } else {
                    target.onCameraPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handed to showStorageRationale. The rationale UI calls proceed to request the permission or
     * cancel to report a denial.
     */
    private static final class PickLocalPicturePermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a rationale dialog that outlives the activity does not keep it alive.
         * Once the activity is collected, both methods return without doing anything.
         */
        private final WeakReference<UserInfoActivity> weakTarget;

        private PickLocalPicturePermissionRequest(UserInfoActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            UserInfoActivity target = weakTarget.get();
            if (target == null) return;
            // Sends code 1 again, so the outcome goes through the same result branch as a direct
            // request.
            ActivityCompat.requestPermissions(target, PERMISSION_READSTORAGEPERMISSIONS, REQUEST_READSTORAGEPERMISSIONS);
        }

        @Override
        public void cancel() {
            UserInfoActivity target = weakTarget.get();
            if (target == null) return;
            // Declining the rationale counts as a plain denial, never as never-ask-again.
            target.onStoragePermissionDenied();
        }
    }

    /**
     * Camera counterpart of PickLocalPicturePermissionRequest, used with showCameraRationale and
     * code 2.
     */
    private static final class TakePicturePermissionRequest implements PermissionRequest {
        private final WeakReference<UserInfoActivity> weakTarget;

        private TakePicturePermissionRequest(UserInfoActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            UserInfoActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CAMERAANDSTORAGEPERMISSIONS, REQUEST_CAMERAANDSTORAGEPERMISSIONS);
        }

        @Override
        public void cancel() {
            UserInfoActivity target = weakTarget.get();
            if (target == null) return;
            // As with storage, cancelling maps to onCameraPermissionDenied.
            target.onCameraPermissionDenied();
        }
    }
}

/*
 * Decides, for each capture or pick action in PublishActivity, whether to run it now, show a
 * rationale first, or ask the system for permissions, and then maps the system's answer back to
 * the action or to a denial callback. Each check method tries hasSelfPermissions, then the
 * rationale flag, then requestPermissions. The result reaches the action only when the activity
 * forwards its onRequestPermissionsResult here, where the matching case finishes the flow. The
 * inner PermissionRequest classes are handed to the rationale UI, and their proceed or cancel
 * re-enter the same flow with the same array and code. All state is static and final, so nothing
 * is kept between calls.
 */
package com.quavinor.kan.app.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes each PublishActivity action through a runtime permission check. Each action has its own
 * permission array and request code, 6 to 10. The code passed to requestPermissions must match a
 * case in onRequestPermissionsResult, or the default branch drops the result.
 */
final class PublishActivityPermissionsDispatcher {
    /**
     * Each action has its own array even where the contents match, as with video and camera
     * capture, so each result case re-checks exactly what its own request asked for.
     */
    private static final String[] videoPermissions = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] localVideoPermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
    private static final String[] audioPermissions = new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] localPicturePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
    private static final String[] cameraCapturePermissions = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Runs recordVideo at once when both camera and write-storage are held. Otherwise it either
     * hands the rationale UI a request object that can re-ask with code 6, or asks the system
     * straight away with code 6, and that answer comes back through onRequestPermissionsResult.
     */
    static void checkVideoPermissions(PublishActivity target) {
        // hasSelfPermissions needs every entry in the array, so holding only the camera still
        // falls through to the request path.
        if (PermissionUtils.hasSelfPermissions(target, videoPermissions)) {
            target.recordVideo();
        } else {
            // True when the user has refused before without choosing never ask again; the
            // rationale UI then decides, through proceed or cancel on the request object, whether
            // the system dialog appears.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, videoPermissions)) {
                target.showCameraRationale(new PublishActivityPermissionsDispatcher.PublishVidioPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, videoPermissions, 6);
            }
        }
    }

    /**
     * Asks for read-storage with code 7, and pickVideo runs on success. It shares the storage
     * rationale with checkLocalPicturePermissions but has its own request code, so the two results
     * stay apart.
     */
    static void checkLocalVideoPermissions(PublishActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, localVideoPermissions)) {
            target.pickVideo();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, localVideoPermissions)) {
                target.showStorageRationale(new PublishActivityPermissionsDispatcher.PublishLocalVideoPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, localVideoPermissions, 7);
            }
        }
    }

    /**
     * Same flow for recordAudio, with record-audio plus write-storage and code 8; its rationale
     * and denial callbacks are the audio ones, not those shared by the camera and storage actions.
     */
    static void checkAudioPermissions(PublishActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, audioPermissions)) {
            target.recordAudio();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, audioPermissions)) {
                target.showAudioRationale(new PublishActivityPermissionsDispatcher.AudioStartPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, audioPermissions, 8);
            }
        }
    }

    /**
     * Same permission as checkLocalVideoPermissions but with code 9, and success runs pickImages.
     */
    static void checkLocalPicturePermissions(PublishActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, localPicturePermissions)) {
            target.pickImages();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, localPicturePermissions)) {
                target.showStorageRationale(new PublishActivityPermissionsDispatcher.PublishLocalPicturePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, localPicturePermissions, 9);
            }
        }
    }

    /**
     * Asks for the same two permissions as checkVideoPermissions but with code 10, so a grant runs
     * capturePhoto rather than recordVideo, even though both share the camera rationale and denial
     * callbacks.
     */
    static void checkCameraCapturePermissions(PublishActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, cameraCapturePermissions)) {
            target.capturePhoto();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, cameraCapturePermissions)) {
                target.showCameraRationale(new PublishActivityPermissionsDispatcher.PublishCameraCapturedPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, cameraCapturePermissions, 10);
            }
        }
    }

    /**
     * Each case keeps one fixed order: a legacy target-SDK check, then the grant results, then the
     * rationale flag to tell a lasting refusal from a single one. The first matching branch wins,
     * so reordering them changes which callback a refusal reaches.
     */
    static void onRequestPermissionsResult(PublishActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 6:
                // Below target SDK 23 the answer is read from hasSelfPermissions instead of
                // grantResults; if any entry is still missing, the action is treated as denied.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, videoPermissions)) {
                    target.onCameraPermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.recordVideo();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, videoPermissions)) {
                    target.onCameraPermissionNeverAskAgain();
                } else {
                    target.onCameraPermissionDenied();
                }
                break;
            case 7:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, localVideoPermissions)) {
                    target.onStoragePermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickVideo();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, localVideoPermissions)) {
                    target.onStoragePermissionNeverAskAgain();
                } else {
                    target.onStoragePermissionDenied();
                }
                break;
            case 8:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, audioPermissions)) {
                    target.onAudioPermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.recordAudio();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, audioPermissions)) {
                    target.onAudioPermissionNeverAskAgain();
                } else {
                    target.onAudioPermissionDenied();
                }
                break;
            case 9:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, localPicturePermissions)) {
                    target.onStoragePermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickImages();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, localPicturePermissions)) {
                    target.onStoragePermissionNeverAskAgain();
                } else {
                    target.onStoragePermissionDenied();
                }
                break;
            case 10:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, cameraCapturePermissions)) {
                    target.onCameraPermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.capturePhoto();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraCapturePermissions)) {
                    target.onCameraPermissionNeverAskAgain();
                } else {
                    target.onCameraPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handed to showAudioRationale; proceed re-issues the code 8 request and cancel reports a
     * denial, so both rationale outcomes end in a callback.
     */
    private static final class AudioStartPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep the activity alive; once the activity
         * is collected, proceed and cancel do nothing.
         */
        private final WeakReference<PublishActivity> weakTarget;

        private AudioStartPermissionRequest(PublishActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PublishActivity target = this.weakTarget.get();
            if (target != null) {
                // Uses the same array and code as checkAudioPermissions, so the answer lands in
                // case 8.
                ActivityCompat.requestPermissions(target, PublishActivityPermissionsDispatcher.audioPermissions, 8);
            }

        }

        @Override
        public void cancel() {
            PublishActivity target = this.weakTarget.get();
            if (target != null) {
                target.onAudioPermissionDenied();
            }

        }
    }

    /**
     * Rationale request for video recording; proceed re-asks with code 6 and cancel reports
     * onCameraPermissionDenied.
     */
    private static final class PublishVidioPermissionRequest implements PermissionRequest {
        private final WeakReference<PublishActivity> weakTarget;

        private PublishVidioPermissionRequest(PublishActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PublishActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PublishActivityPermissionsDispatcher.videoPermissions, 6);
            }

        }

        @Override
        public void cancel() {
            PublishActivity target = this.weakTarget.get();
            if (target != null) {
                target.onCameraPermissionDenied();
            }

        }
    }

    /**
     * Rationale request for picking a video; proceed re-asks for read-storage with code 7 and
     * cancel reports onStoragePermissionDenied.
     */
    private static final class PublishLocalVideoPermissionRequest implements PermissionRequest {
        private final WeakReference<PublishActivity> weakTarget;

        private PublishLocalVideoPermissionRequest(PublishActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PublishActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PublishActivityPermissionsDispatcher.localVideoPermissions, 7);
            }

        }

        @Override
        public void cancel() {
            PublishActivity target = this.weakTarget.get();
            if (target != null) {
                target.onStoragePermissionDenied();
            }

        }
    }

    /**
     * Same shape as the local video request but re-asks with code 9, so a later grant runs
     * pickImages.
     */
    private static final class PublishLocalPicturePermissionRequest implements PermissionRequest {
        private final WeakReference<PublishActivity> weakTarget;

        private PublishLocalPicturePermissionRequest(PublishActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PublishActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PublishActivityPermissionsDispatcher.localPicturePermissions, 9);
            }

        }

        @Override
        public void cancel() {
            PublishActivity target = this.weakTarget.get();
            if (target != null) {
                target.onStoragePermissionDenied();
            }

        }
    }

    /**
     * Rationale request for photo capture; proceed re-asks with code 10, and cancel shares
     * onCameraPermissionDenied with video recording.
     */
    private static final class PublishCameraCapturedPermissionRequest implements PermissionRequest {
        private final WeakReference<PublishActivity> weakTarget;

        private PublishCameraCapturedPermissionRequest(PublishActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PublishActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PublishActivityPermissionsDispatcher.cameraCapturePermissions, 10);
            }

        }

        @Override
        public void cancel() {
            PublishActivity target = this.weakTarget.get();
            if (target != null) {
                target.onCameraPermissionDenied();
            }

        }
    }
}

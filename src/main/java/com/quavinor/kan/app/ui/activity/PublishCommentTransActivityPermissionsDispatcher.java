/*
 * Decides whether a recording toggle in PublishCommentTransActivity runs now, after a rationale,
 * or after a system dialog. The system's answer comes back through onRequestPermissionsResult and
 * the rationale's answer through DoWithRecordPermissionRequest, and both lead either to
 * toggleRecording or to one of two refusal messages.
 */
package com.quavinor.kan.app.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Single permission flow for PublishCommentTransActivity, using request code 0. toggleRecording runs
 * only once both the recording and storage permissions are granted.
 */
final class PublishCommentTransActivityPermissionsDispatcher {
    private static final String[] recordPermissions = new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

    static void toggleRecordingWithCheck(PublishCommentTransActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, recordPermissions)) {
            target.toggleRecording();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, recordPermissions)) {
                // The rationale UI gets a request object whose proceed re-asks with the same array
                // and code 0, and whose cancel shows the denied message.
                target.showRecordAudioRationale(new PublishCommentTransActivityPermissionsDispatcher.DoWithRecordPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, recordPermissions, 0);
            }
        }
    }

    static void onRequestPermissionsResult(PublishCommentTransActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Below target SDK 23 the grant results are ignored and the permissions are
                // checked directly.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, recordPermissions)) {
                    target.showPermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.toggleRecording();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, recordPermissions)) {
                    target.showPermissionNeverAskAgain();
                } else {
                    target.showPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class DoWithRecordPermissionRequest implements PermissionRequest {
        /**
         * Weak so a pending rationale does not hold the activity; after it is collected, both
         * proceed and cancel do nothing.
         */
        private final WeakReference<PublishCommentTransActivity> weakTarget;

        private DoWithRecordPermissionRequest(PublishCommentTransActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PublishCommentTransActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PublishCommentTransActivityPermissionsDispatcher.recordPermissions, 0);
            }

        }

        @Override
        public void cancel() {
            PublishCommentTransActivity target = this.weakTarget.get();
            if (target != null) {
                target.showPermissionDenied();
            }

        }
    }
}

/*
 * Opens the source dialog for adding a video, reusing the photo dialog. Album and camera each go
 * through PublishActivityPermissionsDispatcher, so the video picker or recorder runs once its
 * permissions are settled. Cancel does nothing.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import com.quavinor.kan.utils.HaokanDlgUtil;

/**
 * Adding a video: record one with the camera, or pick one from the phone.
 */
class PublishActivity$5 implements View.OnClickListener {
    final PublishActivity activity;

    PublishActivity$5(PublishActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        HaokanDlgUtil.createSelectPhotoDialog(this.activity, new HaokanDlgUtil.onSelectPhotoListener() {
            @Override
            public void onAlbumClick() {
                PublishActivityPermissionsDispatcher.checkLocalVideoPermissions(activity);
            }

            @Override
            public void onTakePhotoClick() {
                // The dialog's take-photo button leads to video recording here, not to taking a
                // photo.
                PublishActivityPermissionsDispatcher.checkVideoPermissions(activity);
            }

            @Override
            public void onCancelClick() {
            }
        }).show();
    }
}

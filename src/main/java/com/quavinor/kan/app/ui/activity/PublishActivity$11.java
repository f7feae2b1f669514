/*
 * Opens the photo-source dialog for the "[ADD]" cell. The album and camera choices each go through
 * PublishActivityPermissionsDispatcher, which asks for the needed runtime permission before the
 * activity's picker or capture method runs. Cancel only closes the dialog.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import com.quavinor.kan.utils.HaokanDlgUtil;

/**
 * Adding images: pick them from the phone, or take a photo.
 */
class PublishActivity$11 implements View.OnClickListener {
    final PublishActivity activity;

    PublishActivity$11(PublishActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        HaokanDlgUtil.createSelectPhotoDialog(this.activity, new HaokanDlgUtil.onSelectPhotoListener() {
            @Override
            public void onAlbumClick() {
                PublishActivityPermissionsDispatcher.checkLocalPicturePermissions(activity);
            }

            @Override
            public void onTakePhotoClick() {
                PublishActivityPermissionsDispatcher.checkCameraCapturePermissions(activity);
            }

            @Override
            public void onCancelClick() {
            }
        }).show();
    }
}

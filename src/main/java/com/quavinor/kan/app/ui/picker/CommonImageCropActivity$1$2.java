package com.quavinor.kan.app.ui.picker;

import android.view.View;

import com.isseiaoki.simplecropview.CropImageView;

class CommonImageCropActivity$1$2 implements View.OnClickListener {
    final CommonImageCropActivity$1 owner;

    CommonImageCropActivity$1$2(CommonImageCropActivity$1 owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // Every tap turns the image another 90 degrees, so the turns add up.
        owner.activity.mCropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
    }
}

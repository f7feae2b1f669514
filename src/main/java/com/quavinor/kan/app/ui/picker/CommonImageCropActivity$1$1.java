package com.quavinor.kan.app.ui.picker;

import android.view.View;

class CommonImageCropActivity$1$1 implements View.OnClickListener {
    final CommonImageCropActivity$1 owner;

    CommonImageCropActivity$1$1(CommonImageCropActivity$1 owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // Crops on the click thread, then hands the bitmap to the save task.
        new CommonImageCropActivity$1$1$1(this).execute(owner.activity.mCropImageView.getCroppedBitmap());
    }
}

package com.quavinor.kan.app.ui.picker;

import android.graphics.Bitmap;

import com.quavinor.kan.utils.ImageLoaderProxy;

class CommonImageCropActivity$1 implements ImageLoaderProxy.ImageLoadedCallBack {
    final CommonImageCropActivity activity;

    CommonImageCropActivity$1(CommonImageCropActivity activity) {
        this.activity = activity;
    }

    /**
     * Listeners are attached only after the image loads, so OK and rotate do nothing until a
     * bitmap is shown.
     */
    public void onImageLoaded(Bitmap bitmap) {
        activity.mCropImageView.setImageBitmap(bitmap);
        activity.mOkBtn.setOnClickListener(new CommonImageCropActivity$1$1(this));
        activity.mRotateBtn.setOnClickListener(new CommonImageCropActivity$1$2(this));
    }
}

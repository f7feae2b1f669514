package com.quavinor.kan.app.ui.activity;

import android.graphics.Bitmap;

import com.quavinor.kan.library.storage.StorageUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

/**
 * The photo just taken, decoded: written back over its file as a JPEG at quality 80 (smaller to
 * upload), then added to the grid.
 */
class PublishActivity$13 implements ImageLoaderProxy.ImageLoadedCallBack {
    final PublishActivity activity;

    PublishActivity$13(PublishActivity activity) {
        this.activity = activity;
    }

    public void onImageLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            StorageUtils.saveBitmap(this.activity.photoPath, bitmap, 80);
        }
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        this.activity.onPhotoCaptured();
    }
}

/*
 * Image-loaded callback that reaches the activity through its ProjectDetailActivity$15 owner and
 * does what ProjectDetailActivity$1 does: it sets the bitmap and then redraws the blur view.
 */
package com.quavinor.kan.app.ui.activity;

import android.graphics.Bitmap;

import com.quavinor.kan.utils.ImageLoaderProxy;

class ProjectDetailActivity$15$2 implements ImageLoaderProxy.ImageLoadedCallBack {

    final ProjectDetailActivity$15 owner;

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        owner.activity.mProjectDetailBlurImage.setImageBitmap(bitmap);
        owner.activity.mProjectDetailBlurView.invalidate();
    }

    ProjectDetailActivity$15$2(ProjectDetailActivity$15 outer) {
        owner = outer;
    }
}

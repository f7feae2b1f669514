/*
 * Image-loaded callback that puts the loaded bitmap into the activity's blur image view and then
 * redraws the blur view.
 */
package com.quavinor.kan.app.ui.activity;

import android.graphics.Bitmap;

import com.quavinor.kan.utils.ImageLoaderProxy;

class ProjectDetailActivity$1 implements ImageLoaderProxy.ImageLoadedCallBack {

    final ProjectDetailActivity activity;

    ProjectDetailActivity$1(ProjectDetailActivity projectdetailactivity) {
        activity = projectdetailactivity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        activity.mProjectDetailBlurImage.setImageBitmap(bitmap);
        // The blur view is invalidated so it redraws after the bitmap has changed.
        activity.mProjectDetailBlurView.invalidate();
    }
}

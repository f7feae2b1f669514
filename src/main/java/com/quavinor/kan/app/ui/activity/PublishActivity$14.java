/*
 * Receives the thumbnail of a video picked from the phone's storage and places it in the
 * activity's thumbnail view. A null bitmap or an absent view leaves the current image unchanged.
 */
package com.quavinor.kan.app.ui.activity;

import android.graphics.Bitmap;

import com.quavinor.kan.library.utils.VideoThumbnailLoader;

/**
 * Shows the thumbnail of the video picked from the phone.
 */
class PublishActivity$14 implements VideoThumbnailLoader.onVideoThumbnailLoadedListener {
    final PublishActivity activity;

    PublishActivity$14(PublishActivity activity) {
        this.activity = activity;
    }

    public void onThumbnailLoaded(String uri, Bitmap thumbnail) {
        if (thumbnail != null && this.activity.mPublishVideoThumbnail != null) {
            this.activity.mPublishVideoThumbnail.setImageBitmap(thumbnail);
        }
    }
}

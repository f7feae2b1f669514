/*
 * Receives the thumbnail of the video just recorded and shows it in the activity's thumbnail view.
 * A null bitmap or an absent view leaves the current image unchanged.
 */
package com.quavinor.kan.app.ui.activity;

import android.graphics.Bitmap;

import com.quavinor.kan.library.utils.VideoThumbnailLoader;

/**
 * Shows the thumbnail of the video just recorded.
 */
class PublishActivity$15 implements VideoThumbnailLoader.onVideoThumbnailLoadedListener {
    final PublishActivity activity;

    PublishActivity$15(PublishActivity activity) {
        this.activity = activity;
    }

    public void onThumbnailLoaded(String uri, Bitmap thumbnail) {
        if (thumbnail != null && this.activity.mPublishVideoThumbnail != null) {
            this.activity.mPublishVideoThumbnail.setImageBitmap(thumbnail);
        }
    }
}

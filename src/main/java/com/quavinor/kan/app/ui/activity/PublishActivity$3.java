package com.quavinor.kan.app.ui.activity;

import android.view.View;

import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;

class PublishActivity$3 extends NoneFastClickListener {
    final PublishActivity activity;

    PublishActivity$3(PublishActivity activity, long minDelay) {
        super(minDelay);
        this.activity = activity;
    }

    /**
     * Confirm collects the files of the mode (the video, the images without the "[ADD]" cell, or
     * a recording of at least a second) and has uploadFiles ask the server where to upload them.
     */
    public void OnNoneFastClick(View view) {
        this.activity.uploadPaths.clear();
        switch (this.activity.publishMode) {
            case 4097:
                if (!CommonUtils.isEmpty(this.activity.videoPath)) {
                    this.activity.uploadPaths.add(this.activity.videoPath);
                }
                break;
            case 4098:
                for (int i = 0; i < this.activity.mediaList.size(); i++) {
                    String path = this.activity.mediaList.get(i).getData();
                    if (!"[ADD]".equalsIgnoreCase(path)) {
                        this.activity.uploadPaths.add(path);
                    }
                }
                break;
            case 4099:
                if (this.activity.recordDuration >= 1000) {
                    this.activity.uploadPaths.add(this.activity.audioPath);
                }
                break;
            default:
                break;
        }
        this.activity.uploadFiles();
    }
}

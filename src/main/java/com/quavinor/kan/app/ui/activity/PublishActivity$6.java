/*
 * Plays the chosen video in an outside player app when its thumbnail is tapped.
 */
package com.quavinor.kan.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quavinor.kan.library.utils.CommonUtils;

import java.io.File;

/**
 * A tap on the video's thumbnail plays the video in the phone's player.
 */
class PublishActivity$6 implements View.OnClickListener {
    final PublishActivity activity;

    PublishActivity$6(PublishActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Without a video path there is nothing to open, so the tap is ignored.
        if (CommonUtils.isEmpty(this.activity.videoPath)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(this.activity.videoPath)), "video/*");
        if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
            this.activity.startActivity(intent);
        } else {
            this.activity.showToast("没有可以播放视频的应用");
        }
    }
}

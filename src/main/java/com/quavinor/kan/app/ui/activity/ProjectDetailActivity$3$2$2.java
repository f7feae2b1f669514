/*
 * When a top-level comment's audio finishes, clears the activity's isPlaying flag and resets
 * playingCommentId to -1. It then redraws the list so the row shows its play button again.
 */
package com.quavinor.kan.app.ui.activity;

import android.media.MediaPlayer;

class ProjectDetailActivity$3$2$2 implements MediaPlayer.OnCompletionListener {
    final ProjectDetailActivity$3$2 listener;

    ProjectDetailActivity$3$2$2(ProjectDetailActivity$3$2 listener) {
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.listener.adapter.activity.isPlaying = false;
        this.listener.adapter.activity.playingCommentId = -1;
        this.listener.adapter.notifyDataSetChanged();
    }
}

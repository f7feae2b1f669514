/*
 * When a reply's audio finishes, clears the activity's isPlaying flag and resets playingCommentId
 * to -1. Both the top-level list and this reply list are redrawn, since both read those flags.
 */
package com.quavinor.kan.app.ui.activity;

import android.media.MediaPlayer;

class ProjectDetailActivity$3$3$2$2 implements MediaPlayer.OnCompletionListener {
    final ProjectDetailActivity$3$3$2 listener;

    ProjectDetailActivity$3$3$2$2(ProjectDetailActivity$3$3$2 listener) {
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.listener.adapter.adapter.activity.isPlaying = false;
        this.listener.adapter.adapter.activity.playingCommentId = -1;
        this.listener.adapter.adapter.activity.commentsAdapter.notifyDataSetChanged();
        this.listener.adapter.notifyDataSetChanged();
    }
}

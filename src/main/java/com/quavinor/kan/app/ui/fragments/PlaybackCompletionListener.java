/*
 * When MediaPlayer finishes a track started by PlayAudioClickListener, clears the fragment's
 * playing flag, sets the playing position to -1 and redraws the list.
 */
package com.quavinor.kan.app.ui.fragments;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final PlayAudioClickListener parent;

    PlaybackCompletionListener(PlayAudioClickListener parent){
        this.parent=parent;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        parent.adapter.fragment.audioPlaying = false;
        parent.adapter.fragment.playingGroupId = -1;
        parent.adapter.notifyDataSetChanged();
    }
}

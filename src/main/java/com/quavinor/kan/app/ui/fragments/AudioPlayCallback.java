/*
 * Receives the start and prepared notifications from AudioHelper for a playback begun by
 * PlayAudioClickListener, and does nothing in response to either.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.utils.AudioHelper;

class AudioPlayCallback implements AudioHelper.onMediaPlayCallBack {

    final PlayAudioClickListener parent;

    AudioPlayCallback(PlayAudioClickListener parent){
        this.parent=parent;
    }

    @Override
    public void startPlay() {
    }

    @Override
    public void preparedPlay() {

    }
}

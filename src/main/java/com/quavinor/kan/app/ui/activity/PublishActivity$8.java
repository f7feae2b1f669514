/*
 * Toggles playback of the recorded audio through the shared AudioHelper player.
 */
package com.quavinor.kan.app.ui.activity;

import android.media.MediaPlayer;
import android.view.View;

import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.utils.AudioHelper;

/**
 * A tap on the recording's length plays the recording; a tap while it plays stops it.
 */
class PublishActivity$8 implements View.OnClickListener {
    final PublishActivity activity;

    PublishActivity$8(PublishActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // The player is shared, so a tap stops whatever it is playing, not only this recording.
        if (AudioHelper.getInstance().getPlayer().isPlaying()) {
            AudioHelper.getInstance().stopAudio();
        } else if (!CommonUtils.isEmpty(this.activity.audioPath)) {
            // The completion listener does nothing, so the player's finished state is left to
            // AudioHelper.
            AudioHelper.getInstance().playAudio(this.activity.audioPath, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
        }
    }
}

/*
 * Starts or stops audio for a row and keeps the fragment's playback flags in step. A click reads
 * the first media item's URL, marks the row as playing and refreshes the list. If the shared
 * player is idle, the click starts the URL. Otherwise it stops whatever is playing and clears the
 * flags. A completion callback also clears the flags.
 */
package com.quavinor.kan.app.ui.fragments;

import android.media.MediaPlayer;
import android.view.View;

import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.ServerMcgEntity;
import com.quavinor.kan.utils.AudioHelper;

import java.util.List;

class OnlookerAudioClickListener extends NoneFastClickListener{
    final LiveReviewOnLookersFragment.LiveChatOnLookersListAdapter adapter;
    /**
     * position is stored as the fragment's playingGroupId, so rows compare their own position
     * against it.
     */
    final int position;
    final List mediaList;

    OnlookerAudioClickListener(final LiveReviewOnLookersFragment.LiveChatOnLookersListAdapter adapter, final int position, final List mediaList) {
        this.adapter = adapter;
        this.position = position;
        this.mediaList = mediaList;
    }

    @Override
    public void OnNoneFastClick(View v) {
        // An empty list throws here, and the first element must be a MatIdListEntity.
        String url = ((ServerMcgEntity.MatIdListEntity) mediaList.get(0)).getUrl();
        // An empty URL returns before any flag changes, so the row keeps its previous playback
        // state.
        if (CommonUtils.isEmpty(url)) return;
        // The flags are set before the player is checked; for example, tapping row 3 sets
        // playingGroupId to 3 even when the else branch then resets it to -1.
        adapter.fragment.isPlaying = true;
        adapter.fragment.playingGroupId = position;
        adapter.notifyDataSetChanged();

        // The check is on the one shared player, so tapping any row while any audio plays stops it
        // rather than switching tracks.
        if (!AudioHelper.getInstance().getPlayer().isPlaying()) {

            // The prepare and start callbacks do nothing; only completion changes state.
            AudioHelper.getInstance().playAudioWithCallback(url, new AudioHelper.onMediaPlayCallBack() {
                @Override
                public void preparedPlay() {
                }

                @Override
                public void startPlay() {
                }
            }, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Natural completion resets the same flags as a manual stop, so the playing
                    // row is redrawn as idle.
                    adapter.fragment.isPlaying = false;
                    adapter.fragment.playingGroupId = -1;
                    adapter.notifyDataSetChanged();
                }
            });
        }else {
            // Stopping resets playingGroupId to -1, meaning no row is playing, and the refresh
            // clears the playing state from every row.
            AudioHelper.getInstance().stopAudio();
            adapter.fragment.isPlaying = false;
            adapter.fragment.playingGroupId = -1;
            adapter.notifyDataSetChanged();
        }
    }
}

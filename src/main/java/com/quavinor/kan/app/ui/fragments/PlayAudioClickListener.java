/*
 * Toggles audio for one row: a tap either starts the first item's URL on the shared AudioHelper
 * player or stops whatever is playing. The fragment's audioPlaying flag and playingGroupId hold
 * which row position is playing, and the adapter is redrawn after each change.
 * PlaybackCompletionListener resets that state when the track ends.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.ServerMcgEntity;
import com.quavinor.kan.utils.AudioHelper;

import java.util.List;

class PlayAudioClickListener extends NoneFastClickListener{

    final LiveChatOnLookersFragment.LiveChatOnLookersListAdapter adapter;
    final int position;
    final List items;

    PlayAudioClickListener(LiveChatOnLookersFragment.LiveChatOnLookersListAdapter adapter, int position,
                           List items){
        this.adapter=adapter;
        this.position=position;
        this.items=items;
    }
    @Override
    public void OnNoneFastClick(View v) {
        // Only the first item's URL is played; an empty list throws here.
        String url = ((ServerMcgEntity.MatIdListEntity)items.get(0)).getUrl();
        if (CommonUtils.isEmpty(url)) {
            return;
        }
        // State is set and the list redrawn before the player is checked, so even a tap that ends
        // in stopping briefly marks this row as playing.
        adapter.fragment.audioPlaying = true;
        adapter.fragment.playingGroupId = position;
        adapter.notifyDataSetChanged();
        if (!CommonUtils.isEmpty(url)) {
            // Any playback stops on a tap, not just this row's; e.g. tapping row 3 while row 1
            // plays sets playingGroupId to 3, then stops and resets it to -1, leaving nothing
            // playing.
            if (!AudioHelper.getInstance().getPlayer().isPlaying()) {
                AudioHelper.getInstance().playAudioWithCallback(url, new AudioPlayCallback(this), new PlaybackCompletionListener(this));
            } else {
                AudioHelper.getInstance().stopAudio();
                adapter.fragment.audioPlaying = false;
                // -1 means no row is playing, the same value PlaybackCompletionListener restores.
                adapter.fragment.playingGroupId = -1;
                adapter.notifyDataSetChanged();
            }
        }
    }
}

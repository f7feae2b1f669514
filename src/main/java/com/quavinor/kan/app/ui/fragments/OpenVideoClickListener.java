/*
 * Opens the fragment's video player for the row's material group, passing the first entry of the
 * row's item list as the video to play.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.ServerMcgEntity;

import java.util.List;

class OpenVideoClickListener extends NoneFastClickListener {

    final LiveChatOnLookersFragment.LiveChatOnLookersListAdapter adapter;
    final ServerMcgEntity entity;
    final List items;


    OpenVideoClickListener(LiveChatOnLookersFragment.LiveChatOnLookersListAdapter adapter,ServerMcgEntity entity,List items){
        this.adapter=adapter;
        this.entity=entity;
        this.items=items;
    }

    @Override
    public void OnNoneFastClick(View v) {
        // get(0) throws on an empty list and the cast throws if that entry is not a
        // MatIdListEntity, so the row must supply a non-empty list of them.
        adapter.fragment.openVideoPlayer(entity.getMatGroupId(),
                ((ServerMcgEntity.MatIdListEntity) items.get(0)));
    }
}

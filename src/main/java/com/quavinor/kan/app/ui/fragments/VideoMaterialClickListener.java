/*
 * Opens the fragment's video player for a row's group, using the entity's group id and the first
 * item of the row's media list.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.ServerMcgEntity;

import java.util.List;

/**
 * The listener keeps the adapter, entity and list captured when the row was bound.
 */
class VideoMaterialClickListener extends NoneFastClickListener {

    final LiveReviewOnLookersFragment.LiveChatOnLookersListAdapter adapter;
    final ServerMcgEntity entity;
    final List mediaList;

    VideoMaterialClickListener(LiveReviewOnLookersFragment.LiveChatOnLookersListAdapter adapter, ServerMcgEntity entity, List mediaList) {
        this.adapter = adapter;
        this.entity = entity;
        this.mediaList = mediaList;
    }

    @Override
    public void OnNoneFastClick(View v) {
        // The first list element must be a MatIdListEntity; an empty list throws here before the
        // player opens.
        adapter.fragment.openVideoPlayer(entity.getMatGroupId(), (ServerMcgEntity.MatIdListEntity) mediaList.get(0));
    }
}

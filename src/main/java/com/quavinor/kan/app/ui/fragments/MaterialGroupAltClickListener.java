/*
 * Opens the material pager for a row's group when tapped, passing the group id, the row's media
 * list and 0, the same third argument as MaterialGroupClickListener.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.ServerMcgEntity;

import java.util.List;

/**
 * The listener holds the adapter, the entity and the media list captured for one row when it was
 * built.
 */
class MaterialGroupAltClickListener extends NoneFastClickListener {
    final LiveReviewOnLookersFragment.LiveChatOnLookersListAdapter adapter;
    final ServerMcgEntity entity;
    final List mediaList;

    MaterialGroupAltClickListener(final LiveReviewOnLookersFragment.LiveChatOnLookersListAdapter adapter, final ServerMcgEntity entity, final List mediaList) {
        this.adapter = adapter;
        this.entity = entity;
        this.mediaList = mediaList;
    }

    @Override
    public void OnNoneFastClick(View v) {
        // The fragment is reached through the adapter, so the adapter's fragment must be set
        // before this runs.
        adapter.fragment.openMaterialPager(entity.getMatGroupId(), mediaList, 0);
    }
}

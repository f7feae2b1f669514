/*
 * Opens the material pager for a row's group when tapped, passing the group id, the row's media
 * list and 0, where MaterialGroupSecondClickListener passes 1.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.ServerMcgEntity;

import java.util.List;

/**
 * The listener keeps the adapter, entity and media list captured when the row was built.
 */
class MaterialGroupClickListener extends NoneFastClickListener {
    final LiveReviewOnLookersFragment.LiveChatOnLookersListAdapter adapter;
    final ServerMcgEntity entity;
    final List mediaList;

    MaterialGroupClickListener(final LiveReviewOnLookersFragment.LiveChatOnLookersListAdapter adapter, final ServerMcgEntity entity, final List mediaList) {
        this.adapter = adapter;
        this.entity = entity;
        this.mediaList = mediaList;
    }

    @Override
    public void OnNoneFastClick(View v) {
        // The group id comes from the entity and the list from the row, so both must describe the
        // same group.
        adapter.fragment.openMaterialPager(entity.getMatGroupId(), mediaList, 0);
    }
}

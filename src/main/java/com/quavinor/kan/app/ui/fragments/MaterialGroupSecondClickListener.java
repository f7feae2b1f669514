/*
 * Opens the material pager for a row's group when the second slot is tapped, passing 1 as the
 * third argument where the first-slot listeners pass 0.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.ServerMcgEntity;

import java.util.List;

/**
 * The listener holds the adapter, entity and media list for one row.
 */
class MaterialGroupSecondClickListener extends NoneFastClickListener {
    final LiveReviewOnLookersFragment.LiveChatOnLookersListAdapter adapter;
    final ServerMcgEntity entity;
    final List mediaList;

    MaterialGroupSecondClickListener(final LiveReviewOnLookersFragment.LiveChatOnLookersListAdapter adapter, final ServerMcgEntity entity, final List mediaList) {
        this.adapter = adapter;
        this.entity = entity;
        this.mediaList = mediaList;
    }

    @Override
    public void OnNoneFastClick(View v) {
        // With 1 passed and a list holding fewer than two items, behavior depends on
        // openMaterialPager.
        adapter.fragment.openMaterialPager(entity.getMatGroupId(), mediaList, 1);
    }
}

/*
 * Opens the fragment's image pager on the row's material group starting at index 1, the second
 * item, where the neighbouring group listeners start at index 0.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.ServerMcgEntity;

import java.util.List;

class OpenGroupSecondaryClickListener extends NoneFastClickListener {

    final LiveChatOnLookersFragment.LiveChatOnLookersListAdapter adapter;
    final ServerMcgEntity entity;
    final List items;

    OpenGroupSecondaryClickListener(LiveChatOnLookersFragment.LiveChatOnLookersListAdapter adapter,ServerMcgEntity entity,List items){
        this.adapter=adapter;
        this.entity=entity;
        this.items=items;
    }

    @Override
    public void OnNoneFastClick(View v) {
        // Index 1 only points at an item when items holds at least two entries.
        adapter.fragment.openImagePager(entity.getMatGroupId(), items, 1);
    }
}

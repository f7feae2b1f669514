/*
 * On a tap, hands the row's material group id and item list to the fragment's image pager, opening
 * it at index 0.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.ServerMcgEntity;

import java.util.List;

class OpenGroupClickListener extends NoneFastClickListener {

    final LiveChatOnLookersFragment.LiveChatOnLookersListAdapter adapter;
    final ServerMcgEntity entity;
    final List items;

    OpenGroupClickListener(LiveChatOnLookersFragment.LiveChatOnLookersListAdapter adapter,ServerMcgEntity entity,List items){
        this.adapter=adapter;
        this.entity=entity;
        this.items=items;
    }

    @Override
    public void OnNoneFastClick(View v) {
        // The fragment is reached through the adapter, so this listener keeps no fragment
        // reference of its own.
        adapter.fragment.openImagePager(entity.getMatGroupId(), items, 0);
    }
}

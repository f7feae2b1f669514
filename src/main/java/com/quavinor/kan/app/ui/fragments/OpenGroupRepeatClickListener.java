/*
 * Keeps a row's adapter, material entity and item list, and on a tap passes the entity's group id
 * and that list to the image pager of the adapter's fragment.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.ServerMcgEntity;

import java.util.List;

class OpenGroupRepeatClickListener extends NoneFastClickListener {

    final LiveChatOnLookersFragment.LiveChatOnLookersListAdapter adapter;
    final ServerMcgEntity entity;
    final List items;

    /**
     * The list is stored as given, not copied, so any change to it before the tap is what the
     * pager receives.
     */
    OpenGroupRepeatClickListener(LiveChatOnLookersFragment.LiveChatOnLookersListAdapter adapter,ServerMcgEntity entity,List items){
        this.adapter=adapter;
        this.entity=entity;
        this.items=items;
    }

    @Override
    public void OnNoneFastClick(View v) {
        // Makes the same openImagePager call as OpenGroupClickListener with index 0, so the two behave
        // identically.
        adapter.fragment.openImagePager(entity.getMatGroupId(), items, 0);
    }
}

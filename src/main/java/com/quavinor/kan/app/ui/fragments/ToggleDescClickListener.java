package com.quavinor.kan.app.ui.fragments;

import android.text.TextUtils;
import android.view.View;

class ToggleDescClickListener implements View.OnClickListener {

    final LiveChatOnLookersFragment.LiveChatOnLookersListAdapter adapter;
    final LiveChatOnLookersFragment.LiveChatOnLookersListAdapter.ViewHolder holder;

    ToggleDescClickListener(LiveChatOnLookersFragment.LiveChatOnLookersListAdapter adapter,
                            LiveChatOnLookersFragment.LiveChatOnLookersListAdapter.ViewHolder holder){
        this.adapter=adapter;
        this.holder=holder;
    }

    // Switches the description between full text and a two-line ellipsized preview.
    @Override
    public void onClick(View v) {
        // The flag lives on the adapter, not the holder, so one shared state decides what the next
        // click on any row does.
        if (!adapter.highlighted) {
            adapter.highlighted = true;
            holder.mItemLiveChatOnlookersUserDesc.setSingleLine(false);
            holder.mItemLiveChatOnlookersUserDesc.setEllipsize(null);
        } else {
            adapter.highlighted = false;
            // setLines(2) fixes the height at two lines, paired with END ellipsis for the preview.
            holder.mItemLiveChatOnlookersUserDesc.setLines(2);
            holder.mItemLiveChatOnlookersUserDesc.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}

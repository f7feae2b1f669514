package com.quavinor.kan.app.ui.fragments;

import android.text.TextUtils;
import android.view.View;

class ToggleDescClickListener implements View.OnClickListener {

    final LiveChatOnLookersFragment.LiveChatOnLookersListAdapter adapter;
    final LiveChatOnLookersFragment.LiveChatOnLookersListAdapter.ViewHolder holder;
    private boolean expanded;

    ToggleDescClickListener(LiveChatOnLookersFragment.LiveChatOnLookersListAdapter adapter,
                            LiveChatOnLookersFragment.LiveChatOnLookersListAdapter.ViewHolder holder){
        this.adapter=adapter;
        this.holder=holder;
    }

    // Switches the description between full text and a two-line ellipsized preview.
    @Override
    public void onClick(View v) {
        // Each row's listener keeps its own expanded state, so one row's toggle does not affect another's.
        if (!expanded) {
            expanded = true;
            adapter.descExpanded = true;
            holder.mItemLiveChatOnlookersUserDesc.setSingleLine(false);
            holder.mItemLiveChatOnlookersUserDesc.setEllipsize(null);
        } else {
            expanded = false;
            adapter.descExpanded = false;
            // setLines(2) fixes the height at two lines, paired with END ellipsis for the preview.
            holder.mItemLiveChatOnlookersUserDesc.setLines(2);
            holder.mItemLiveChatOnlookersUserDesc.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}

package com.quavinor.kan.app.ui.fragments;

import android.text.TextUtils;
import android.view.View;

/**
 * Switches the description between full text and two ellipsized lines. The current state is
 * read from each row's own description view, so rows toggle independently.
 */
class UserDescToggleListener implements View.OnClickListener {

    final LiveReviewOnLookersFragment.LiveChatOnLookersListAdapter adapter;
    final LiveReviewOnLookersFragment.LiveChatOnLookersListAdapter.ViewHolder holder;

    UserDescToggleListener(final LiveReviewOnLookersFragment.LiveChatOnLookersListAdapter adapter, final LiveReviewOnLookersFragment.LiveChatOnLookersListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.mItemLiveChatOnlookersUserDesc.getEllipsize() != null) {
            adapter.descExpanded = true;
            holder.mItemLiveChatOnlookersUserDesc.setSingleLine(false);
            // Clearing the ellipsize together with single-line mode lets the text wrap to its full
            // length.
            holder.mItemLiveChatOnlookersUserDesc.setEllipsize(null);
        } else {
            adapter.descExpanded = false;
            holder.mItemLiveChatOnlookersUserDesc.setLines(2);
            holder.mItemLiveChatOnlookersUserDesc.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}

package com.quavinor.kan.app.ui.activity;

import android.view.View;

class ChatActivity$8 implements View.OnClickListener {
    final ChatActivity activity;

    ChatActivity$8(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicking hides the bottom indicator and records that the list now sits at its last row.
        this.activity.mBottomMoreMsgView.hide();
        this.activity.mIsAtBottom = true;
        // jump to the newest message
        this.activity.mListView.setSelection(this.activity.mAdapter.getCount() - 1);
    }
}

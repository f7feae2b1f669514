/*
 * Jumps the list to its last row when the more-messages view is clicked. It hides that view and
 * turns autoScroll back on, so later messages are followed.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

class LiveChatOnLookersFragment$6 implements View.OnClickListener {

	final LiveChatOnLookersFragment fragment;

	LiveChatOnLookersFragment$6(LiveChatOnLookersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.mBottomMoreMsgView.hide();
		this.fragment.autoScroll = true;
		this.fragment.mListView.setSelection(this.fragment.listAdapter.getCount() - 1);
	}
}

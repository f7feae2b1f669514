/*
 * Each pull-to-refresh gesture calls the fragment's loadChipPackets with false.
 */
package com.quavinor.kan.app.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

class LiveChatOnLookersFragment$7 implements SwipeRefreshLayout.OnRefreshListener {

	final LiveChatOnLookersFragment fragment;

	LiveChatOnLookersFragment$7(LiveChatOnLookersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		this.fragment.loadChipPackets(false);
	}

}

/*
 * Hides the user guide view when a click reaches this listener, and the click does nothing else.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

class LiveChatOnLookersFragment$3 implements View.OnClickListener {

	final LiveChatOnLookersFragment fragment;

	LiveChatOnLookersFragment$3(LiveChatOnLookersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.mUserGuideView.setVisibility(View.GONE);
	}
}

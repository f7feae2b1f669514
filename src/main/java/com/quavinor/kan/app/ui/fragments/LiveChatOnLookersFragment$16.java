/*
 * When run, passes the result list of the chip packet reply given at construction to the
 * fragment's saveChipsToDb. The reply's data must be a ResChipPacketLog with a page.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResChipPacketLog;

class LiveChatOnLookersFragment$16 implements Runnable {

	final LiveChatOnLookersFragment fragment;
	final ApiResponse response;

	LiveChatOnLookersFragment$16(LiveChatOnLookersFragment fragment, ApiResponse response) {
		this.fragment = fragment;
		this.response = response;
	}

	@Override
	public void run() {
		this.fragment.saveChipsToDb(((ResChipPacketLog) this.response.getData()).getPage().getResults());
	}
}

/*
 * Receives the chip packet log reply for one request and passes it to the fragment's
 * handleChipResponse, along with the refresh flag given when this listener was made. A failure
 * shows the server's message as a toast, while start and end do nothing.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResChipPacketLog;

class LiveChatOnLookersFragment$13 implements ApiCallBackListener {

	final LiveChatOnLookersFragment fragment;
	final boolean refresh;

	LiveChatOnLookersFragment$13(LiveChatOnLookersFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(Object resObject) {
		this.onChipPacketLogLoaded((ApiResponse<ResChipPacketLog>) resObject);
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		this.fragment.showToast(msg);
	}

	@Override
	public void onRequestStart() {

	}

	@Override
	public void onRequestEnd() {

	}

	public void onChipPacketLogLoaded(ApiResponse<ResChipPacketLog> response) {
		this.fragment.handleChipResponse(response, this.refresh);
	}
}

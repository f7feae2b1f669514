/*
 * Handles a ResRevokedData reply: when the reply carries a group id, the fragment removes the chip
 * groups for that id. An empty group id, or any failure, changes nothing here.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResRevokedData;
import com.quavinor.kan.library.utils.CommonUtils;

class LiveChatOnLookersFragment$15 implements ApiCallBackListener {

	final LiveChatOnLookersFragment fragment;

	LiveChatOnLookersFragment$15(LiveChatOnLookersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object resObject) {
		this.onRevokedDataLoaded((ApiResponse<ResRevokedData>) resObject);
	}

	@Override
	public void onFailure(int errorCode, String msg) {

	}

	@Override
	public void onRequestStart() {

	}

	@Override
	public void onRequestEnd() {

	}

	public void onRevokedDataLoaded(ApiResponse<ResRevokedData> response) {
		if(CommonUtils.isEmpty(response.getData().getGroupId())){
			return;
		}

		String groupId = response.getData().getGroupId();
		this.fragment.removeChipGroups(groupId);
	}
}

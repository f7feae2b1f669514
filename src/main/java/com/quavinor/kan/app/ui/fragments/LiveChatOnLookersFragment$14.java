/*
 * Handles a page of chip packet records. It converts the results to chip entities, applies only
 * those for the current live show's room to the fragment's chip groups, then refreshes the list
 * with false. An empty or missing page returns before any refresh.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResChipPacketLog;
import com.quavinor.kan.model.ServerMcgEntity;

import java.util.List;

class LiveChatOnLookersFragment$14 implements ApiCallBackListener {

	final LiveChatOnLookersFragment fragment;

	LiveChatOnLookersFragment$14(LiveChatOnLookersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object resObject) {
		this.onChipPacketPageLoaded((ApiResponse<ResChipPacketLog>) resObject);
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

	public void onChipPacketPageLoaded(ApiResponse<ResChipPacketLog> response) {
		if (response.getData().getPage() == null || response.getData().getPage().getResults() == null || response.getData().getPage().getResults().isEmpty()) {
			return;
		}

		List<ServerMcgEntity> results = this.fragment.convertServerChips(response.getData().getPage().getResults());

		for (ServerMcgEntity chip : results) {
			String roomName = chip.getRoomName();
			String roomId = this.fragment.liveShow.getRoomName();
			// compare only the room part of a full conference address
			if(roomName.contains("conference.dev.openfire")){
				roomName = roomName.split("@")[0];
			}
			if(roomId.contains("conference.dev.openfire")){
				roomId = roomId.split("@")[0];
			}
			if (roomName.equalsIgnoreCase(roomId)) {
				this.fragment.updateChipGroup(chip);
			}
		}

		// Runs once after the loop, not once per chip.
		this.fragment.refreshList(false);
	}
}

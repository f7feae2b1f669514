/*
 * Handles the reply to a barrage list request. It appends the returned messages to the fragment's
 * list, sorts it by time, shows a count on the bottom bar, restarts the danmaku loop and saves a
 * copy of the list on a new thread. Failure, start and end do nothing.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResBarrageAllList;

import java.util.Collections;

class LiveChatOnLookersFragment$10 implements ApiCallBackListener {

	final LiveChatOnLookersFragment fragment;

	LiveChatOnLookersFragment$10(LiveChatOnLookersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object resObject) {
		this.onBarrageListLoaded((ApiResponse<ResBarrageAllList>) resObject);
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

	public void onBarrageListLoaded(ApiResponse<ResBarrageAllList> response) {
		if (response.getData().getBarrageList() == null || response.getData().getBarrageList().isEmpty()) {
			return;
		}

		// The count shown is the size of this reply only, not of the whole list after merging.
		this.fragment.unreadCount = response.getData().getBarrageList().size();
		this.fragment.messages.addAll(response.getData().getBarrageList());
		Collections.sort(this.fragment.messages, new LiveChatOnLookersFragment$10$1(this));

		this.fragment.mLiveChatBottomBarView.setBulletCount(this.fragment.unreadCount);

		if (this.fragment.messages != null && !this.fragment.messages.isEmpty()) {
			// Removing first leaves only one 8192 queued, so the loop is not driven twice.
			this.fragment.uiHandler.removeMessages(8192);
			this.fragment.uiHandler.sendEmptyMessage(8192);
		}

		new Thread(new LiveChatOnLookersFragment$10$2(this)).start();
	}
}

/*
 * Handles the reply to a praise status request by setting the bottom bar's praise image and the
 * live show's praise flag to match.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResIsPraise;

class LiveChatOnLookersFragment$11 implements ApiCallBackListener {

	final LiveChatOnLookersFragment fragment;

	LiveChatOnLookersFragment$11(LiveChatOnLookersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object resObject) {
		this.onPraiseStatusLoaded((ApiResponse<ResIsPraise>) resObject);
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

	public void onPraiseStatusLoaded(ApiResponse<ResIsPraise> response) {
		// Only exactly 1 counts as praised, and any other value, such as 0 or 2, sets both to 0.
		// The live show is updated only when one is set.
		if (response.getData().getIsPraise() == 1) {  // 1为点赞
			this.fragment.mLiveChatBottomBarView.setPraiseImageResource(1);
			if (this.fragment.liveShow != null) {
				this.fragment.liveShow.setIsPraise(1);
			}
		} else {
			this.fragment.mLiveChatBottomBarView.setPraiseImageResource(0);
			if (this.fragment.liveShow != null) {
				this.fragment.liveShow.setIsPraise(0);
			}
		}
	}
}

/*
 * Tracks the fragment's list scrolling. The scroll state decides whether image requests resume or
 * memory is released. Each scroll also sets autoScroll, hides the more-messages view when at the
 * bottom and records the chip group of the first visible row.
 */
package com.quavinor.kan.app.ui.fragments;

import android.widget.AbsListView;

import com.quavinor.kan.utils.ImageLoaderProxy;

class LiveChatOnLookersFragment$5 implements AbsListView.OnScrollListener {

	final LiveChatOnLookersFragment fragment;

	LiveChatOnLookersFragment$5(LiveChatOnLookersFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Idle calls the image loader's resumeRequests. Touch scrolling and flinging both call
	 * releaseMemory.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				ImageLoaderProxy.getInstance().resumeRequests();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				ImageLoaderProxy.getInstance().releaseMemory(this.fragment.getActivity());
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				ImageLoaderProxy.getInstance().releaseMemory(this.fragment.getActivity());
				break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// keep following new messages only while the list is scrolled to the bottom
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			// For example, rows 10 to 19 visible out of 20 gives 10 + 10 = 20, which is the
			// bottom. An empty list gives 0 + 0 = 0 and counts as the bottom too.
			this.fragment.autoScroll = true;
			this.fragment.mBottomMoreMsgView.hide();
		} else {
			this.fragment.autoScroll = false;
		}

		if(this.fragment.listAdapter != null && this.fragment.listAdapter.getCount() > 0){
			this.fragment.currentChipGroup = this.fragment.listAdapter.getChipGroupAt(firstVisibleItem);
		}
	}
}

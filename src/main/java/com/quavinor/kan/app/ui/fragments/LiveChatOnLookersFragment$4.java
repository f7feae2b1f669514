/*
 * Implements the observable scroll view callbacks with empty bodies, so scroll changes, down
 * events and up or cancel events cause no action in the fragment.
 */
package com.quavinor.kan.app.ui.fragments;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

class LiveChatOnLookersFragment$4 implements ObservableScrollViewCallbacks {

	final LiveChatOnLookersFragment fragment;

	LiveChatOnLookersFragment$4(LiveChatOnLookersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

	}

	@Override
	public void onDownMotionEvent() {

	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {

	}
}

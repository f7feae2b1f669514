/*
 * Shows the fragment's loaded messages as danmaku items, one per handled 8192 message, and then
 * reschedules itself. One queued 8192 therefore keeps the loop going until someone removes it.
 */
package com.quavinor.kan.app.ui.fragments;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LiveChatOnLookersFragment$1 extends Handler {

	final LiveChatOnLookersFragment fragment;

	LiveChatOnLookersFragment$1(LiveChatOnLookersFragment fragment, Looper l) {
		super(l);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
			case 8192: {
				if (fragment.messages == null || fragment.messages.isEmpty()) {
					break;
				}

				// Wraps the index back to the start, and also does so if the list has shrunk below
				// it.
				if (fragment.pendingCount >= fragment.messages.size()) {
					fragment.pendingCount = 0;
				}

				// The style cycles 0 to 3 by index, so index 5 gets type 1.
				int danmuType = fragment.pendingCount % 4;
				fragment.mDanmuLayout.createNewDanmuItem(fragment.messages.get(fragment.pendingCount), danmuType);

				fragment.pendingCount = fragment.pendingCount + 1;

				// after the last message wait longer before starting over
				fragment.uiHandler.sendEmptyMessageDelayed(8192, fragment.pendingCount >= fragment.messages.size() ? 8000 : 800);

				break;
			}
		}
	}
}

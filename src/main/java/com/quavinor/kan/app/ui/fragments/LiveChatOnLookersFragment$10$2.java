package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.chat.XmppConnectHelper;

/**
 * Saves the fragment's current message list through the XMPP helper. It is run on its own thread.
 */
class LiveChatOnLookersFragment$10$2 implements Runnable {

	final LiveChatOnLookersFragment$10 listener;

	LiveChatOnLookersFragment$10$2(LiveChatOnLookersFragment$10 listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		XmppConnectHelper.getInstance().saveNodeMsgs(this.listener.fragment.messages);
	}
}

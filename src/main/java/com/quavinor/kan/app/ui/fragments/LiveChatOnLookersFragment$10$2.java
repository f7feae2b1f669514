package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.chat.XmppConnectHelper;
import com.quavinor.kan.model.db.NodeMsgEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves a copy of the fragment's message list, taken when it is made, through the XMPP helper. It
 * is run on its own thread.
 */
class LiveChatOnLookersFragment$10$2 implements Runnable {

	final LiveChatOnLookersFragment$10 listener;
	// copied on the main thread, which goes on changing messages while this one saves
	final List<NodeMsgEntity> messages;

	LiveChatOnLookersFragment$10$2(LiveChatOnLookersFragment$10 listener) {
		this.listener = listener;
		this.messages = new ArrayList<>(listener.fragment.messages);
	}

	@Override
	public void run() {
		XmppConnectHelper.getInstance().saveNodeMsgs(this.messages);
	}
}

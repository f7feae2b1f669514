/*
 * Receives an XMPP helper result. Only a failure has an effect, passing the exception's message to
 * the fragment's showErrorMessage.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.chat.XmppConnectHelper;

class LiveChatOnLookersFragment$20 implements XmppConnectHelper.XmppResponseCallBack {

	final LiveChatOnLookersFragment fragment;

	LiveChatOnLookersFragment$20(LiveChatOnLookersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onFailure(Exception e) {
		this.fragment.showErrorMessage(e.getMessage());
	}
}

/*
 * Reports an XMPP request result to the fragment. A failure shows the exception's message through
 * showErrorMessage, and success does nothing.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.chat.XmppConnectHelper;

class LiveChatOnLookersFragment$19 implements XmppConnectHelper.XmppResponseCallBack {

	final LiveChatOnLookersFragment fragment;

	LiveChatOnLookersFragment$19(LiveChatOnLookersFragment fragment) {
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

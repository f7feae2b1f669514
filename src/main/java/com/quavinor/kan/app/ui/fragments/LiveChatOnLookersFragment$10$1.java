/*
 * Orders barrage messages by their time, earliest first, for the sort that follows a barrage list
 * load.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.model.db.NodeMsgEntity;

import java.util.Comparator;

class LiveChatOnLookersFragment$10$1 implements Comparator<NodeMsgEntity> {

	final LiveChatOnLookersFragment$10 listener;

	LiveChatOnLookersFragment$10$1(LiveChatOnLookersFragment$10 listener) {
		this.listener = listener;
	}

	@Override
	public int compare(NodeMsgEntity entity1, NodeMsgEntity entity2) {
		return this.compareByTime(entity1, entity2);
	}

	public int compareByTime(NodeMsgEntity entity1, NodeMsgEntity entity2) {
		// Equal times give 0, and Collections.sort is stable, so such messages keep their prior
		// order.
		return Long.compare(entity1.getTime(), entity2.getTime());
	}
}

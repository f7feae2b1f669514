/*
 * Compares server chip entities by their time, so a sort puts the earliest first. Equal times
 * compare as 0 and, under a stable sort such as Collections.sort, keep their order.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.model.ServerMcgEntity;

import java.util.Comparator;

class LiveChatOnLookersFragment$12 implements Comparator<ServerMcgEntity> {

	final LiveChatOnLookersFragment fragment;

	LiveChatOnLookersFragment$12(LiveChatOnLookersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(ServerMcgEntity entity1, ServerMcgEntity entity2) {
		return this.compareByTime(entity1, entity2);
	}

	public int compareByTime(ServerMcgEntity entity1, ServerMcgEntity entity2) {
		return Long.compare(entity1.getTime(), entity2.getTime());
	}
}

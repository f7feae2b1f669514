/*
 * Orders chip groups by material group id, smallest first, using the difference of the two ids.
 * For example, ids 3 and 7 give -4, so 3 sorts first.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.model.db.McgEntity;

import java.util.Comparator;

class LiveChatOnLookersFragment$18 implements Comparator<McgEntity> {

	final LiveChatOnLookersFragment fragment;

	LiveChatOnLookersFragment$18(LiveChatOnLookersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(McgEntity entity1, McgEntity entity2) {
		return this.compareByMaterialGroup(entity1, entity2);
	}

	public int compareByMaterialGroup(McgEntity entity1, McgEntity entity2) {
		return entity1.getMaterialGroupId() - entity2.getMaterialGroupId();
	}
}

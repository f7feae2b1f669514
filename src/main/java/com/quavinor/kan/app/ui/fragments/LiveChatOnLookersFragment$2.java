/*
 * Reacts to the bottom bar's buttons: sending text, praise, toggling the danmaku view, opening the
 * online user list and opening the publish screen. The three publish handlers differ only in the
 * mode value passed, 4097, 4098 or 4099. Each of them sends a user who is not logged in to the
 * login screen instead. Publishing and the user list both pass the live show's id as the session
 * id.
 */
package com.quavinor.kan.app.ui.fragments;

import android.os.Bundle;
import android.view.View;

import com.quavinor.kan.app.ui.activity.AllOnlineUserActivity;
import com.quavinor.kan.app.ui.activity.LoginActivity;
import com.quavinor.kan.app.ui.activity.PublishActivity;
import com.quavinor.kan.app.view.LiveChatBottomBarView;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.utils.UserDataHelper;

class LiveChatOnLookersFragment$2 implements LiveChatBottomBarView.onBottomBarViewClickListener {

	final LiveChatOnLookersFragment fragment;

	LiveChatOnLookersFragment$2(LiveChatOnLookersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSendText(String text) {
		// Sending needs loaded list content before the text is checked, so with an empty list the
		// empty-text toast never shows.
		if (this.fragment.listAdapter == null || this.fragment.listAdapter.getCount() == 0) {
			this.fragment.showToast("当前无内容,请稍后重试!");
			return;
		}

		if (CommonUtils.isEmpty(text)) {
			this.fragment.showToast("请输入弹幕文字");
			return;
		}

		this.fragment.sendChatMessage(text);
	}

	@Override
	public void onPraiseClick() {
		// Praise only calls sendEntryBubble; the praise image itself is set from the praise status
		// reply.
		this.fragment.sendEntryBubble();
	}

	@Override
	public void onBulletStatusToggle() {
		// Hiding stops the loop by removing the pending 8192. Showing removes any pending one
		// before sending a fresh 8192, so only one is queued.
		if (this.fragment.mDanmuLayout.getVisibility() == View.VISIBLE) {
			this.fragment.mDanmuLayout.setVisibility(View.GONE);

			if (this.fragment.uiHandler.hasMessages(8192)) {
				this.fragment.uiHandler.removeMessages(8192);
			}
		} else {
			this.fragment.mDanmuLayout.setVisibility(View.VISIBLE);

			if (this.fragment.uiHandler.hasMessages(8192)) {
				this.fragment.uiHandler.removeMessages(8192);
			}

			this.fragment.uiHandler.sendEmptyMessage(8192);
		}
	}

	@Override
	public void onBulletPeopleClick() {
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_BUNDLE_SESSION_ID", this.fragment.liveShow.getId());
		fragment.openActivityWithBundle(AllOnlineUserActivity.class, bundle);
	}

	@Override
	public void onPublishVideoClick() {
		if (UserDataHelper.getInstance().getUser() == null) {
			fragment.openActivity(LoginActivity.class);
		} else {
			// A logged-in user with no live show set gets no screen at all.
			if (this.fragment.liveShow != null) {
				Bundle bundle = new Bundle();
				bundle.putInt("KEY_BUNDLE_PUBLISH_MODE", 4097);
				bundle.putInt("KEY_BUNDLE_PUBLISH_SESSION_ID", this.fragment.liveShow.getId());
				fragment.openActivityWithBundle(PublishActivity.class, bundle);
			}
		}
	}

	@Override
	public void onPublishImageClick() {
		if (UserDataHelper.getInstance().getUser() == null) {
			fragment.openActivity(LoginActivity.class);
		} else {
			if (this.fragment.liveShow != null) {
				Bundle bundle = new Bundle();
				bundle.putInt("KEY_BUNDLE_PUBLISH_MODE", 4098);
				bundle.putInt("KEY_BUNDLE_PUBLISH_SESSION_ID", this.fragment.liveShow.getId());
				fragment.openActivityWithBundle(PublishActivity.class, bundle);
			}
		}
	}

	@Override
	public void onPublishAudioClick() {
		if (UserDataHelper.getInstance().getUser() == null) {
			fragment.openActivity(LoginActivity.class);
		} else {
			if (this.fragment.liveShow != null) {
				Bundle bundle = new Bundle();
				bundle.putInt("KEY_BUNDLE_PUBLISH_MODE", 4099);
				bundle.putInt("KEY_BUNDLE_PUBLISH_SESSION_ID", this.fragment.liveShow.getId());
				fragment.openActivityWithBundle(PublishActivity.class, bundle);
			}
		}
	}
}

package com.quavinor.kan.app.ui.fragments;

import android.os.Bundle;
import android.view.View;

import com.quavinor.kan.app.ui.activity.FriendsProfileActivity;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.ServerMcgEntity;

/**
 * Opens the friend profile screen for the tapped user. delay is handed to the
 * NoneFastClickListener constructor.
 */
class UserProfileClickListener extends NoneFastClickListener {

    final LiveReviewOnLookersFragment.LiveChatOnLookersListAdapter adapter;
    final ServerMcgEntity.UserInfoEntity userInfo;

    UserProfileClickListener(LiveReviewOnLookersFragment.LiveChatOnLookersListAdapter adapter, int delay, ServerMcgEntity.UserInfoEntity userInfo) {
        super(delay);
        this.adapter = adapter;
        this.userInfo = userInfo;
    }

    @Override
    public void OnNoneFastClick(View v) {
        Bundle bundle = new Bundle();
        // These keys must match the ones FriendsProfileActivity reads. The ID is stored as an int,
        // while the name and avatar are strings.
        bundle.putInt("KEY_BUNDLE_USER_ID", userInfo.getUserId());
        bundle.putString("KEY_BUNDLE_USER_NAME", userInfo.getUserName());
        bundle.putString("KEY_BUNDLE_USER_AVATAR", userInfo.getUserIcon());
        adapter.fragment.launchActivity(FriendsProfileActivity.class, bundle);
    }
}

/*
 * Builds a Bundle with the tapped user's id, name and avatar and opens FriendsProfileActivity
 * through the owning fragment.
 */
package com.quavinor.kan.app.ui.fragments;

import android.os.Bundle;
import android.view.View;

import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.app.ui.activity.FriendsProfileActivity;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.ServerMcgEntity;

/**
 * Opens the friend profile screen for the tapped user, from a row of the live room's list or of
 * the replay's.
 */
class UserProfileClickListener extends NoneFastClickListener {

    /**
     * Typed as BasePageFragment so one listener class serves the adapters of both onlookers
     * fragments.
     */
    final BasePageFragment fragment;
    final ServerMcgEntity.UserInfoEntity userInfo;

    /**
     * wait goes to NoneFastClickListener; only the adapter's fragment is kept, not the adapter
     * itself.
     */
    UserProfileClickListener(LiveChatOnLookersFragment.LiveChatOnLookersListAdapter adapter,int wait,ServerMcgEntity.UserInfoEntity userInfo){
        super(wait);
        this.fragment=adapter.fragment;
        this.userInfo=userInfo;
    }

    UserProfileClickListener(LiveReviewOnLookersFragment.LiveChatOnLookersListAdapter adapter, int delay, ServerMcgEntity.UserInfoEntity userInfo) {
        super(delay);
        this.fragment = adapter.fragment;
        this.userInfo = userInfo;
    }


    @Override
    public void OnNoneFastClick(View v) {
        Bundle bundle = new Bundle();
        // The keys are plain string literals, so whatever reads this bundle must use exactly these
        // spellings.
        bundle.putInt("KEY_BUNDLE_USER_ID", userInfo.getUserId());
        bundle.putString("KEY_BUNDLE_USER_NAME", userInfo.getUserName());
        bundle.putString("KEY_BUNDLE_USER_AVATAR", userInfo.getUserIcon());
        fragment.openActivity(FriendsProfileActivity.class, bundle);
    }
}

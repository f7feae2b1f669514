/*
 * Shows a chat room member's avatar, nickname and signature, all taken from the UserEntity parcel
 * in the extras. Nothing is asked of the server.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavinor.kan.R;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

/**
 * A live room member's card, opened from a chip's avatar with the member as
 * KEY_BUNDLE_NICE_USER_PARCEL (UserEntity: id, name, avatar): avatar, name and signature.
 */
public class LiveChatUserInfoActivity extends BaseSwipeBackActivity {

    /**
     * null when the extra is absent, since getParcelable returns null for a missing key.
     */
    private UserEntity user;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_live_chat_user_info);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void readArguments(Bundle extras) {
        user = extras.getParcelable("KEY_BUNDLE_NICE_USER_PARCEL");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_chat_user_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ImageView avatar = (ImageView) findViewById(R.id.live_chat_user_info_avatar);
        TextView name = (TextView) findViewById(R.id.live_chat_user_info_name);
        TextView desc = (TextView) findViewById(R.id.live_chat_user_info_desc);
        // With no user the views keep whatever the layout gives them.
        if (user == null) {
            return;
        }
        // An empty image path leaves the layout's avatar in place rather than asking the loader.
        if (!CommonUtils.isEmpty(user.getImgPath())) {
            ImageLoaderProxy.getInstance().loadAvatar(this, avatar, user.getImgPath());
        }
        // Name and signature each go through DisplayUtils.setTextOrEmpty, so null values from the
        // parcel are passed to it as they are.
        DisplayUtils.setTextOrEmpty(name, user.getNickName());
        DisplayUtils.setTextOrEmpty(desc, user.getDescription());
    }
}

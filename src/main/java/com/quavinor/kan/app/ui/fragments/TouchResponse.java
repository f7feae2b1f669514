package com.quavinor.kan.app.ui.fragments;

import android.content.Context;
import android.view.View;

import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.ServerMcgEntity;
import com.quavinor.kan.model.UserEntity;

/**
 * A tap on a chip's author: repeated taps within the delay are dropped, and the author is handed
 * on as a UserEntity (id, name, avatar) with the tapped view's context.
 */
abstract class TouchResponse extends NoneFastClickListener {

    private final ServerMcgEntity.UserInfoEntity userInfo;

    TouchResponse(int minDelay, ServerMcgEntity.UserInfoEntity userInfo) {
        super(minDelay);
        this.userInfo = userInfo;
    }

    @Override
    public void OnNoneFastClick(View v) {
        UserEntity user = new UserEntity();
        user.setId(userInfo.getUserId());
        user.setNickName(userInfo.getUserName());
        user.setImgPath(userInfo.getUserIcon());
        fireAction(v.getContext(), user);
    }

    abstract void fireAction(Context context, UserEntity user);
}

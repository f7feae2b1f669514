package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.library.eventbus.EventCenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Result of the follow request sent from a row's button.
 */
class MineFollowsProjectFragment$1$1$1 extends ApiCallBackListener<ApiResponse<Object>> {
    final MineFollowsProjectFragment$1$1 parent;

    MineFollowsProjectFragment$1$1$1(MineFollowsProjectFragment$1$1 clickListener) {
        super();
        parent = clickListener;
    }

    @Override
    public void onSuccess(ApiResponse<Object> data) {
        this.onFollowSucceeded(data);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // On failure only the server message is shown and the list is left unchanged.
        this.parent.adapter.fragment.showToast(errorMessage);
    }

    /**
     * Posts 100023 for listeners on the default bus, then reloads this list from page 1.
     */
    public void onFollowSucceeded(ApiResponse<Object> response) {
        EventBus.getDefault().post(new EventCenter<>(100023));
        MineFollowsProjectFragment.startLoadFollowProjects(this.parent.adapter.fragment, false);
    }

    @Override
    public void onRequestStart() {
    }
    @Override
    public void onRequestEnd() {
    }
}

package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResNextLevelList;
import com.quavinor.kan.widgets.PopupWheelView;

class AddOrModifyAddressActivity$9$1
        extends ApiCallBackListener {
    final AddOrModifyAddressActivity$9 outerListener;

    AddOrModifyAddressActivity$9$1(AddOrModifyAddressActivity$9 outerListener) {
        this.outerListener = outerListener;
    }

    @Override
    public void onSuccess(Object response) {
        showNextLevelPopup((ApiResponse) response);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        outerListener.activity.showToast(errorMessage);
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestEnd() {
    }

    public void showNextLevelPopup(ApiResponse<ResNextLevelList> response) {
        if ((response.getData().getNextLevel() == null) || (response.getData().getNextLevel().isEmpty())) {
            return;
        }
        new PopupWheelView(outerListener.activity, new AddOrModifyAddressActivity$9$1$1(this), response.getData().getNextLevel()).showPopup(outerListener.activity.mAddOrModifyAddressAreaSelect);
    }
}

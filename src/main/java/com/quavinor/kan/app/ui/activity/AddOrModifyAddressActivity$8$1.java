package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResNextLevelList;
import com.quavinor.kan.model.ServerAddrEntity;
import com.quavinor.kan.widgets.PopupWheelView;

/**
 * The cities of the chosen province, for AddOrModifyAddressActivity$8 (as $9$1 does the areas).
 */
class AddOrModifyAddressActivity$8$1 extends ApiCallBackListener {
    final AddOrModifyAddressActivity$8 outerListener;

    AddOrModifyAddressActivity$8$1(AddOrModifyAddressActivity$8 outerListener) {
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

    public void showNextLevelPopup(ApiResponse<ResNextLevelList> response) {
        if ((response.getData().getNextLevel() == null) || (response.getData().getNextLevel().isEmpty())) {
            return;
        }
        new PopupWheelView(outerListener.activity, new PopupWheelView.onWheelButtonClickListener() {
            @Override
            public void onConfirm(ServerAddrEntity city) {
                outerListener.activity.setCity(city);
            }

            @Override
            public void onDismiss() {
            }
        }, response.getData().getNextLevel()).showPopup(outerListener.activity.mAddOrModifyAddressCitySelect);
    }
}

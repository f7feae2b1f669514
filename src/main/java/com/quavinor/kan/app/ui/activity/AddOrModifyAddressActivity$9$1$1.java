package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.model.ServerAddrEntity;
import com.quavinor.kan.widgets.PopupWheelView;

class AddOrModifyAddressActivity$9$1$1 implements PopupWheelView.onWheelButtonClickListener {
    final AddOrModifyAddressActivity$9$1 outerCallback;

    AddOrModifyAddressActivity$9$1$1(AddOrModifyAddressActivity$9$1 outerCallback) {
        this.outerCallback = outerCallback;
    }

    @Override
    public void onConfirm(ServerAddrEntity serverAddr) {
        outerCallback.outerListener.activity.mAddress.setArea(serverAddr.getAreaName());
        outerCallback.outerListener.activity.mAddress.setAreaCode(serverAddr.getAreaCode());
        outerCallback.outerListener.activity.mAddOrModifyAddressAreaSelect.setText(outerCallback.outerListener.activity.mAddress.getArea());
    }

    @Override
    public void onDismiss() {

    }
}

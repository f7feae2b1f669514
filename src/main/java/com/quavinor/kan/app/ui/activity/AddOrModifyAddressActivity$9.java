package com.quavinor.kan.app.ui.activity;

import android.view.View;

import com.quavinor.kan.library.utils.InputMethodUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;

class AddOrModifyAddressActivity$9 extends NoneFastClickListener {
    final AddOrModifyAddressActivity activity;

    AddOrModifyAddressActivity$9(AddOrModifyAddressActivity activity, int minClickDelayTime) {
        super(minClickDelayTime);
        this.activity = activity;
    }

    @Override
    public void OnNoneFastClick(View view) {
        InputMethodUtils.with(this.activity).hideSoftInput();
        this.activity.mAddOrModifyAddressNameEdit.clearFocus();
        this.activity.mAddOrModifyAddressPhoneEdit.clearFocus();
        this.activity.mAddOrModifyAddressDetailEdit.clearFocus();
        this.activity.mAddOrModifyAddressAreaSelect.requestFocus();
        this.activity.mAddOrModifyAddressNameEdit.setCursorVisible(false);
        this.activity.mAddOrModifyAddressPhoneEdit.setCursorVisible(false);
        this.activity.mAddOrModifyAddressDetailEdit.setCursorVisible(false);
        // Areas can only be listed once a city has been chosen
        if (this.activity.mAddress.getCityCode() == 0) {
            this.activity.showToast("");
        } else {
            this.activity.getApiAction().getProvinceNextLevelList(AddOrModifyAddressActivity.TAG, this.activity.mAddress.getCityCode(), new AddOrModifyAddressActivity$9$1(this));
        }
    }
}

/*
 * On a debounced click, opens MineAddressActivity for the order-result activity outside delivery
 * mode 0. It sends the same keys as the other address listener: the address id when set, and type
 * 4098.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.quavinor.kan.library.utils.NoneFastClickListener;

class PlaceOrderResultActivity$13 extends NoneFastClickListener {

    final PlaceOrderResultActivity activity;

    @Override
    public void OnNoneFastClick(View view) {
        // the address can only be changed when the delivery mode is not 0
        if(this.activity.deliveryType != 0) {
            // In mode 0 the click is dropped silently: no bundle is built and nothing else runs.
            Bundle bundle = new Bundle();
            if(this.activity.userAddress != null) {
                bundle.putInt("KEY_BUNDLE_ADDRESS_ID", this.activity.userAddress.getId());
            }

            bundle.putInt("KEY_BUNDLE_TYPE", 4098);
            this.activity.openActivity(MineAddressActivity.class, bundle);
        }

    }


    PlaceOrderResultActivity$13(PlaceOrderResultActivity activity) {
        this.activity = activity;
    }
}

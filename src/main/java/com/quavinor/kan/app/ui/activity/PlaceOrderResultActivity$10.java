/*
 * On a debounced click, opens MineAddressActivity from the order-result activity, passing the
 * current address id when one is set and the fixed type value 4098.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.quavinor.kan.library.utils.NoneFastClickListener;

class PlaceOrderResultActivity$10 extends NoneFastClickListener {

    final PlaceOrderResultActivity activity;

    @Override
    public void OnNoneFastClick(View view) {
        Bundle bundle = new Bundle();
        // With no selected address, the id key is left out of the bundle entirely rather than sent
        // with a default value.
        if(this.activity.userAddress != null) {
            bundle.putInt("KEY_BUNDLE_ADDRESS_ID", this.activity.userAddress.getId());
        }

        bundle.putInt("KEY_BUNDLE_TYPE", 4098);
        this.activity.openActivity(MineAddressActivity.class, bundle);
    }


    PlaceOrderResultActivity$10(PlaceOrderResultActivity activity) {
        this.activity = activity;
    }
}

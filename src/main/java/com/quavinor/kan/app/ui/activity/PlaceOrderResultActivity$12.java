/*
 * Switches the order-result activity to delivery mode 0 on every click; apart from the mode value,
 * it matches the mode-1 listener.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

class PlaceOrderResultActivity$12 implements View.OnClickListener {

    final PlaceOrderResultActivity activity;

    @Override
    public void onClick(View view) {
        this.activity.selectDeliveryMode(0);
    }


    PlaceOrderResultActivity$12(PlaceOrderResultActivity activity) {
        this.activity = activity;
    }
}

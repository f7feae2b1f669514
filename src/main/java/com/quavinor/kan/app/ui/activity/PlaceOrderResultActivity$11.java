/*
 * Switches the order-result activity to delivery mode 1 on every click, with no fast-click
 * filtering.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

class PlaceOrderResultActivity$11 implements View.OnClickListener {

    final PlaceOrderResultActivity activity;

    @Override
    public void onClick(View view) {
        this.activity.selectDeliveryMode(1);
    }


    PlaceOrderResultActivity$11(PlaceOrderResultActivity activity) {
        this.activity = activity;
    }
}

package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;

import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.pay.PayHelper;
import com.quavinor.kan.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the Alipay result. Every outcome posts event 100031 before leaving this screen.
 */
class PlaceOrderResultActivity$14$1 implements PayHelper.AlipayCallBack {

    final PlaceOrderResultActivity$14 host;

    @Override
    public void onSuccess(String code, String message) {
        EventBus.getDefault().post(new EventCenter<>(100031));
        Bundle bundle = new Bundle();
        // Success and failure both go to WXPayEntryActivity and differ only in this result code.
        bundle.putInt("KEY_BUNDLE_PAY_RESULT", 3145985);
        this.host.activity.openActivity(WXPayEntryActivity.class, bundle);
    }

    @Override
    public void onFailure(String code, String message) {
        EventBus.getDefault().post(new EventCenter<>(100031));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_BUNDLE_PAY_RESULT", 3145986);
        this.host.activity.openActivity(WXPayEntryActivity.class, bundle);
    }

    @Override
    public void onPending() {
        this.host.activity.showToast("支付结果确认中");
        EventBus.getDefault().post(new EventCenter<>(100031));
        this.host.activity.finish();
    }

    @Override
    public void onParamsInvalid() {
        EventBus.getDefault().post(new EventCenter<>(100031));
        Bundle bundle = new Bundle();
        // Invalid parameters report the same result code as onFailure.
        bundle.putInt("KEY_BUNDLE_PAY_RESULT", 3145986);
        this.host.activity.openActivity(WXPayEntryActivity.class, bundle);
    }


    PlaceOrderResultActivity$14$1(PlaceOrderResultActivity$14 host) {
        this.host = host;
    }
}

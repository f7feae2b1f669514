// Stand-in for Alipay's PayTask (a billing service, not rebuilt here): the Alipay app that would
// take the payment is the AlipayUser beside it, who leaves every payment unpaid. Only the members
// the app calls.
package com.alipay.sdk.app;

import android.app.Activity;

/** Hands an order to Alipay and waits for its answer. */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * @param orderInfo the signed order string
     * @return Alipay's answer, "resultStatus={code};memo={text};result={details}"
     */
    public String pay(String orderInfo, boolean showLoading) {
        return AlipayUser.answer().pay(orderInfo);
    }
}

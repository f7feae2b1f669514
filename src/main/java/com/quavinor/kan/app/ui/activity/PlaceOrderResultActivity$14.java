package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResOrderDetail;
import com.quavinor.kan.model.FullOrderEntity;
import com.quavinor.kan.model.OrderEntity;
import com.quavinor.kan.pay.PayHelper;

/**
 * The createOrder listener. The placed order becomes the one being paid, and is paid the way the
 * user chose: Alipay (payType 1), whose answer $14$1 handles, or WeChat (2), whose answer comes back
 * to WXPayEntryActivity. A refused order only shows the server's message.
 */
class PlaceOrderResultActivity$14 extends ApiCallBackListener<ApiResponse<ResOrderDetail>> {

    final PlaceOrderResultActivity activity;

    PlaceOrderResultActivity$14(PlaceOrderResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String message) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        activity.showToast(message);
    }

    @Override
    public void onSuccess(ApiResponse<ResOrderDetail> responseBody) {
        FullOrderEntity fullOrder = responseBody.getData().getFullOrder();
        NiceLookApplication.getInstance().setFullOrder(fullOrder);
        OrderEntity order = fullOrder.getOrder();
        if (activity.payType == 2) {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            activity.payWithWechat(fullOrder);
        } else {
            PayHelper.payWithAlipay(activity, order.getOrderNo(), order.getProjectName(), "好看演出",
                    order.getTotalPrice(), order.getAlipayNotifyUrl(), order.getAlipaySign(),
                    new PlaceOrderResultActivity$14$1(this));
        }
    }
}

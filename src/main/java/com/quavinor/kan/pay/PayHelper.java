/*
 * Starts payments through the Alipay and WeChat SDKs with static helpers and keeps no state
 * between calls. For Alipay, it checks the inputs, builds an order string of quoted key="value"
 * pairs, URL-encodes the given signature and appends it. It then runs PayTask.pay on a new thread
 * and maps the returned status to one of four callbacks on the activity's UI thread. For WeChat,
 * it checks whether the app is installed or supported and sends a PayReq through IWXAPI. The
 * outcome of that request is not reported here; only whether sendReq accepted it is logged.
 */
package com.quavinor.kan.pay;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.quavinor.kan.api.request.RequestParamsVerifyUtils;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.TLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayHelper {

    /**
     * Returns at once. If any string argument is empty, onParamsInvalid runs synchronously and
     * nothing is sent; otherwise callbacks arrive later on the activity's UI thread.
     */
    public static void payWithAlipay(final Activity activity, String tradeNo, String subject, String body, float totalFee, String notifyUrl, String sign, final AlipayCallBack callback) {
        if (RequestParamsVerifyUtils.anyEmpty(tradeNo, subject, body, notifyUrl, sign)) {
            if (callback != null) {
                callback.onParamsInvalid();
            }

            return;
        }

        // The fields and their order are fixed here. The sign argument is appended but not
        // computed, so it must come from wherever the matching signature is made.
        String orderInfo = "partner=\"YOUR_ALIPAY_PARTNER_ID\"";
        orderInfo += "&seller_id=\"seller@shop.example\"";
        orderInfo += "&out_trade_no=\"" + tradeNo + "\"";
        orderInfo += "&subject=\"" + subject + "\"";
        orderInfo += "&body=\"" + body + "\"";
        // The float is appended through string concatenation; for example, 12.5f becomes "12.5"
        // and 0.1f becomes "0.1".
        orderInfo += "&total_fee=\"" + totalFee + "\"";
        orderInfo += "&notify_url=\"" + notifyUrl + "\"";
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        orderInfo += "&it_b_pay=\"15m\"";
        orderInfo += "&return_url=\"m.alipay.com\"";

        // URL-encoding keeps characters such as '+', '/' and '=' from breaking the query-style
        // string; for example, "a+b=" becomes "a%2Bb%3D". If encoding fails, the raw sign is used.
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        orderInfo += ("&sign=\"" + sign + "\"&sign_type=\"RSA\"");

        final String payParams = orderInfo;
        TLog.log("AliPay", "alipay params ===== " + payParams);

        // pay() runs on a fresh thread for each call. Its result goes back through runOnUiThread,
        // so the callbacks may touch views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);

                String result = alipay.pay(payParams, true);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlipayResult alipayResult = new AlipayResult(result);
                        String resultInfo = alipayResult.getResultInfo();
                        String resultStatus = alipayResult.getResultStatus();

                        // An empty status is reported with onParamsInvalid, the same callback used
                        // for empty input, so a caller cannot tell the two cases apart.
                        if (!CommonUtils.isEmpty(resultStatus)) {

                            // Status "9000" calls onSuccess, "8000" calls onPending, and any other
                            // non-empty string calls onFailure with the status and info.
                            if (resultStatus.equalsIgnoreCase("9000")) {//支付成功

                                if (callback != null) {
                                    callback.onSuccess(resultStatus, resultInfo);
                                }

                            } else if (resultStatus.equalsIgnoreCase("8000")) { //支付结果未知（有可能已经支付成功），请查询商户订单列表中【服务器异步通知接口】的执行情况，如果商户后台处理成功处理完成了，即可以认为支付成功。

                                if (callback != null) {
                                    callback.onPending();
                                }

                            } else { //其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误

                                if (callback != null) {
                                    callback.onFailure(resultStatus, resultInfo);
                                }

                            }

                        } else {

                            if (callback != null) {
                                callback.onParamsInvalid();
                            }

                        }
                    }
                });

            }
        }).start();
    }

    /**
     * onSuccess and onFailure receive the Alipay status string first and the result info second;
     * each callback is optional because callback may be null.
     */
    public interface AlipayCallBack {

        void onSuccess(String result, String message);

        void onPending();

        void onFailure(String result, String message);

        void onParamsInvalid();

    }

    /**
     * Builds a new IWXAPI with the app id on every call; no instance is cached.
     */
    public static boolean isWechatInstalled(Context context) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        return wxapi.isWXAppInstalled();
    }

    public static boolean isWechatPaySupported(Context context) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // Returns true only when the reported API level is at least this fixed constant; a lower
        // level or no app gives false.
        return wxapi.getWXAppSupportAPI() >= 0x22000001;
    }

    /**
     * Arguments are passed through unchecked. The payment result is not returned here, and the
     * boolean from sendReq is only logged.
     */
    public static void payWithWechat(Context context, String partnerId, String prepayId, String nonceStr, String timeStamp, String package_, String sign) {
        TLog.log("WXPay", "----- pay in -----");
        // The API is created without an app id, so registerApp must run before sendReq.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");

        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = package_;
        req.sign = sign;
        // extData is a fixed string, not set by the caller.
        req.extData = "app data";

        boolean isSend = wxapi.sendReq(req);
        TLog.log("WXPay", "----- pay end isSend -----" + isSend);
    }

}

/*
 * Carries one WeChatResultEntity as the WeChat payment result under wxresult. It stays null until
 * setWxresult is called.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.WeChatResultEntity;

public class ResWechatPrePay {
    /**
     * 微信支付结果
     */
    private WeChatResultEntity wxresult;

    public WeChatResultEntity getWxresult() {
        return wxresult;
    }

    public void setWxresult(WeChatResultEntity wxresult) {
        this.wxresult = wxresult;
    }
}

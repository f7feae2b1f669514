/*
 * Alipay pre-pay response carrying two strings, the notify URL and the sign value, each exposed
 * through a plain getter and setter.
 */
package com.quavinor.kan.api.response;

/**
 * 阿里支付
 */

public class ResAlipayPrePay {
    private String alipayNotifyUrl;
    private String alipaySign;

    public String getAlipayNotifyUrl() {
        return alipayNotifyUrl;
    }

    public void setAlipayNotifyUrl(String alipayNotifyUrl) {
        this.alipayNotifyUrl = alipayNotifyUrl;
    }

    public String getAlipaySign() {
        return alipaySign;
    }

    public void setAlipaySign(String alipaySign) {
        this.alipaySign = alipaySign;
    }
}

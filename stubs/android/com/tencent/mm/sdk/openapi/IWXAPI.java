// Stand-in for the WeChat SDK (a billing service, not rebuilt here): the app's handle on WeChat.
// Only the members the app calls.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    /** hands the request to WeChat, whose answer comes back to the app's wxapi activity */
    boolean sendReq(BaseReq req);

    /** passes WeChat's answer carried by the intent to the handler; false for an intent without one */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

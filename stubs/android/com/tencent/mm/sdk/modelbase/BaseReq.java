// Stand-in for the WeChat SDK (a billing and sign-in service, not rebuilt here): a request sent to
// WeChat. Only the members the app and the stand-in use.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** the request's kind: 5 for a payment */
    public abstract int getType();
}

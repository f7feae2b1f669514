// Stand-in for the WeChat SDK (a billing and sign-in service, not rebuilt here): WeChat's answer to
// a request. Only the members the app and the stand-in use.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    /** 0 done, -2 cancelled by the user */
    public int errCode;
    private final int type;

    public BaseResp(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    /** the kind of the request answered: 5 for a payment */
    public int getType() {
        return type;
    }
}

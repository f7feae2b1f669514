// Stand-in for WeChat (a billing service, not rebuilt here). This class is the stand-in's own (the
// SDK has none): the user on the WeChat side of a payment, who cancels it. Nothing in the app sets
// another answer; a test may, with code of its own.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/** How the user answers the payments the app sends to WeChat. */
public final class WeChatUser {

    /** A user's answer to one payment: WeChat's errCode (0 paid, -2 cancelled). */
    public interface Answer {
        int pay(PayReq req);
    }

    /** The user leaves the payment: errCode -2. */
    public static final Answer CANCEL = new Answer() {
        @Override
        public int pay(PayReq req) {
            return -2;
        }
    };

    private static Answer answer = CANCEL;

    private WeChatUser() {
    }

    /** The answer to give from now on; null goes back to cancelling. */
    public static synchronized void set(Answer newAnswer) {
        answer = newAnswer == null ? CANCEL : newAnswer;
    }

    static synchronized Answer answer() {
        return answer;
    }
}

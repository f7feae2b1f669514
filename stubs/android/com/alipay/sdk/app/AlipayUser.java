// Stand-in for Alipay (a billing service, not rebuilt here). This class is the stand-in's own (the
// SDK has none): the user on the Alipay side of a payment, who cancels it. Nothing in the app sets
// another answer; a test may, with code of its own.
package com.alipay.sdk.app;

/** How the user answers the payments PayTask hands on. */
public final class AlipayUser {

    /** A user's answer to one order: Alipay's result string. */
    public interface Answer {
        String pay(String orderInfo);
    }

    /** The user leaves the payment: status 6001, "cancelled by the user". */
    public static final Answer CANCEL = new Answer() {
        @Override
        public String pay(String orderInfo) {
            return "resultStatus={6001};memo={操作已经取消。};result={}";
        }
    };

    private static Answer answer = CANCEL;

    private AlipayUser() {
    }

    /** The answer to give from now on; null goes back to cancelling. */
    public static synchronized void set(Answer newAnswer) {
        answer = newAnswer == null ? CANCEL : newAnswer;
    }

    static synchronized Answer answer() {
        return answer;
    }
}

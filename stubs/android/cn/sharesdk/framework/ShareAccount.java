// Stand-in for ShareSDK (a share service that can't be had here). This class is the stand-in's
// own (the SDK has no such class): it holds the account a sign-in on the target's client gives.
package cn.sharesdk.framework;

/**
 * The account the user signs in with when the app asks a platform to authorize. In order of
 * precedence: what a test set with {@link #set}; else the system property {@value #PROPERTY}
 * (e.g. {@code -Dsharesdk.account=o6_bmjrPTlm6_2sgVt7hMZOPfL2M} on the start command); else none,
 * and the user cancels the sign-in.
 */
public final class ShareAccount {

    /** System property read when nothing was set: the account's id (an openid). */
    public static final String PROPERTY = "sharesdk.account";

    private static String account;

    private ShareAccount() {
    }

    /** The account a sign-in gives from now on; null goes back to the property, if any. */
    public static synchronized void set(String accountId) {
        account = accountId;
    }

    static synchronized String get() {
        if (account != null) {
            return account;
        }
        String property = System.getProperty(PROPERTY);
        return property == null || property.trim().isEmpty() ? null : property.trim();
    }
}

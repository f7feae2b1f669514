// Stand-in for ShareSDK's PlatformDb (a share service that can't be had here): the authorized
// account of a platform, which stays empty since no login can happen.
package cn.sharesdk.framework;

public class PlatformDb {

    private String userId;

    /** @return the authorized account's id, or null while none is authorized (always, here) */
    public String getUserId() {
        return userId;
    }

    void clear() {
        userId = null;
    }
}

// Stand-in for ShareSDK's PlatformDb (a share service that can't be had here): the authorized
// account of a platform.
package cn.sharesdk.framework;

public class PlatformDb {

    private String userId;

    /** @return the authorized account's id, or null while none is authorized */
    public String getUserId() {
        return userId;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    void clear() {
        userId = null;
    }
}

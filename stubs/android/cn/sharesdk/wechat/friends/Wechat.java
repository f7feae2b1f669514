// Stand-in for ShareSDK's WeChat platform (a share service that can't be had here): its client
// app is on the device (see Platform).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}

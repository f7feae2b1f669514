// Stand-in for ShareSDK's WeChat Moments platform (a share service that can't be had here): its
// client app is on the device (see Platform).
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}

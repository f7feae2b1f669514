// Stand-in for ShareSDK's QQ platform (a share service that can't be had here): its client
// app is on the device (see Platform).
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}

// Stand-in for ShareSDK's QZone platform (a share service that can't be had here): its client
// app is on the device (see Platform).
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }
}

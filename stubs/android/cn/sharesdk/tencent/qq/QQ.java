// Stand-in for ShareSDK's QQ platform (a share service that can't be had here): its client
// app is never on the device.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQClientNotExistException;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }

    @Override
    protected Throwable clientMissing() {
        return new QQClientNotExistException();
    }
}

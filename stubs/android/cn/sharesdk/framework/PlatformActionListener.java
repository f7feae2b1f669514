// Stand-in for ShareSDK's PlatformActionListener (a share service that can't be had here).
package cn.sharesdk.framework;

import java.util.HashMap;

/** The result of a platform's share or authorize call. */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}

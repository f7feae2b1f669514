/*
 * Wraps ShareSDK to share a web page to, or authorize with, five platforms chosen by the ShareTo
 * enum, and keeps no state. share fills ShareParams from an optional title, text, image and link,
 * with field placement depending on the platform. It then gets the platform, wraps the caller's
 * listener so null is allowed, and calls share. authorize picks from the same platforms, drops any
 * valid existing account and authorizes again. showShareError turns an error from either path into
 * a toast.
 */
package com.quavinor.kan.share;

import android.app.Activity;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qq.QQClientNotExistException;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.CommonUtils;

import java.util.HashMap;

public class ShareHelper {

    /**
     * Each value maps to one ShareSDK platform, in the same way in both share and authorize.
     */
    public enum ShareTo {
        WECHAT, WECHAT_CIRCLE, WEIBO, QQ, QZONE
    }

    /**
     * Overload with no listener, so completion, error and cancel are all dropped.
     */
    public static void share(ShareTo shareTo, String title, String detail, String pic, String url) {
        share(shareTo, title, detail, pic, url, null);
    }

    public static void share(ShareTo shareTo, String title, String detail, String pic, String url, PlatformActionListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();

        // Empty or null values are skipped, so those fields stay unset rather than set to an empty
        // string.
        if (!TextUtils.isEmpty(title)) {
            sp.setTitle(title);
        }

        switch (shareTo) {
            case WEIBO:
                // Weibo gets no separate link field here, so the url is joined directly after
                // detail with no separator; for example, "Read " and "x" give "Read x". The text
                // is empty when both are empty.
                StringBuffer text = new StringBuffer();

                if (!TextUtils.isEmpty(detail)) {
                    text.append(detail);
                }

                if (!TextUtils.isEmpty(url)) {
                    text.append(url);
                }

                sp.setText(text.toString().trim());
                break;

            case WECHAT:
            case WECHAT_CIRCLE:
            case QQ:
            case QZONE:

                if (!TextUtils.isEmpty(detail)) {
                    sp.setText(detail);
                }

                if (!TextUtils.isEmpty(url)) {
                    sp.setUrl(url);
                }

                break;
        }

        if (!TextUtils.isEmpty(pic)) {
            sp.setImageUrl(pic);
        }

        // The share type is always a web page, whatever the platform.
        sp.setShareType(Platform.SHARE_WEBPAGE);

        Platform platform = null;

        switch (shareTo) {

            case WEIBO:
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                // Only Weibo gets SSOSetting(false) in share; authorize applies it to every
                // platform.
                platform.SSOSetting(false);
                break;

            case WECHAT:
                platform = ShareSDK.getPlatform(Wechat.NAME);
                break;

            case WECHAT_CIRCLE:
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                break;

            case QQ:
                // QQ and QZone also get the url as the title link, on top of setUrl from the first
                // switch.
                if (!TextUtils.isEmpty(url)) {
                    sp.setTitleUrl(url);
                }

                platform = ShareSDK.getPlatform(QQ.NAME);
                break;
            case QZONE:
                if (!TextUtils.isEmpty(url)) {
                    sp.setTitleUrl(url);
                }

                platform = ShareSDK.getPlatform(QZone.NAME);
                break;

        }

        if (platform != null) {
            // The wrapper forwards each event only when listener is non-null, so passing null is
            // allowed.
            platform.setPlatformActionListener(new PlatformActionListener() {

                @Override
                public void onComplete(Platform plat, int action,
                                       HashMap<String, Object> res) {

                    if (listener != null) {
                        listener.onComplete(plat, action, res);
                    }
                }

                @Override
                public void onError(Platform plat, int action, Throwable throwable) {

                    if (listener != null) {
                        listener.onError(plat, action, throwable);
                    }
                }

                @Override
                public void onCancel(Platform plat, int action) {

                    if (listener != null) {
                        listener.onCancel(plat, action);
                    }
                }
            });

            platform.share(sp);
        }
    }

    //授权
    public static void authorize(ShareTo shareTo, final PlatformActionListener listener) {
        // Uses the same platform mapping as share. The listener may be null, and results arrive
        // through it.
        Platform platform = null;

        switch (shareTo) {

            case WEIBO:
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;

            case WECHAT:
                platform = ShareSDK.getPlatform(Wechat.NAME);
                break;

            case WECHAT_CIRCLE:
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                break;

            case QQ:
                platform = ShareSDK.getPlatform(QQ.NAME);
                break;
            case QZONE:
                platform = ShareSDK.getPlatform(QZone.NAME);
                break;
        }

        if (platform != null) {
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform plat, int action,
                                       HashMap<String, Object> res) {
                    if (listener != null) {
                        listener.onComplete(plat, action, res);
                    }
                }

                @Override
                public void onError(Platform plat, int action, Throwable throwable) {
                    if (listener != null) {
                        listener.onError(plat, action, throwable);
                    }
                }

                @Override
                public void onCancel(Platform plat, int action) {
                    if (listener != null) {
                        listener.onCancel(plat,action);
                    }
                }
            });

            // Removes an account that is still valid first, so each call starts a fresh
            // authorization instead of ending at once with the stored one.
            if (platform.isAuthValid()) {
                platform.removeAccount(true);
            }

            platform.SSOSetting(false);
            platform.authorize();
        }
    }

    /**
     * Does nothing when activity is null; the action argument does not affect the message.
     */
    public static void showShareError(Activity activity, Throwable throwable, int action) {
        if (activity != null) {
            String tips = null;

            if (throwable != null) {
                // A missing WeChat client and unsupported Moments share one message, a missing QQ
                // client has its own, and any other throwable or null shows the generic share
                // error.
                if (throwable instanceof WechatClientNotExistException || throwable instanceof WechatTimelineNotSupportedException) {
                    tips = activity.getString(R.string.tips_wechat_not_exist_or_unavaiable);
                } else if (throwable instanceof QQClientNotExistException) {
                    tips = activity.getString(R.string.tips_qq_not_exist);
                } else {
                    tips = activity.getString(R.string.tips_share_sdk_error);
                }
            } else {
                tips = activity.getString(R.string.tips_share_sdk_error);
            }

            CommonUtils.showToast(activity, tips);
        }
    }

}

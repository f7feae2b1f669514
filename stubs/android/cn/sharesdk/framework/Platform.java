// Stand-in for ShareSDK's Platform (a share service that can't be had here): only the members the
// app calls. No share or login ever reaches a network: see share() and authorize().
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * One share target, as on a device with the target's client app: {@link #share(ShareParams)}
 * reports onComplete, and {@link #authorize()} signs in the account set on {@link ShareAccount}
 * (onComplete, after which {@link #getDb()} holds its id) or, with none set, reports that the user
 * cancelled. Results go to the listener set last, posted on the main looper (never from inside
 * the call).
 */
public class Platform {

    public static final int SHARE_WEBPAGE = 4;

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_SHARE = 9;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** whether single sign-on through the target's client is off: the sign-in is the same either way */
    public void SSOSetting(boolean disabled) {
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public PlatformDb getDb() {
        return db;
    }

    public void authorize() {
        String account = ShareAccount.get();
        if (account == null) {
            report(ACTION_AUTHORIZING, null);
            return;
        }
        db.setUserId(account);
        HashMap<String, Object> result = new HashMap<>();
        result.put("openid", account);
        report(ACTION_AUTHORIZING, result);
    }

    public void share(ShareParams params) {
        report(ACTION_SHARE, new HashMap<String, Object>());
    }

    /** onComplete with the result, or onCancel for none */
    private void report(final int action, final HashMap<String, Object> result) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    target.onCancel(Platform.this, action);
                } else {
                    target.onComplete(Platform.this, action, result);
                }
            }
        });
    }

    /** What to share: kept as given, nothing reads it back. */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imageUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}

// Stand-in for ShareSDK's Platform (a share service that can't be had here): only the members the
// app calls. No share or login ever reaches a network: see share() and authorize().
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * One share target. Nothing is installed to share through, so {@link #share(ShareParams)} and
 * {@link #authorize()} fail the way the real SDK fails on a device without the target's client:
 * they report onError to the listener set last, posted on the main looper (never from inside the
 * call), with the platform's "client missing" error. No account is ever authorized, so
 * {@link #isAuthValid()} stays false and {@link #getDb()} holds no user id.
 */
public class Platform {

    public static final int SHARE_WEBPAGE = 4;

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_SHARE = 9;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PlatformDb db = new PlatformDb();
    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** whether single sign-on through the target's client is off; there is no client either way */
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
        fail(ACTION_AUTHORIZING);
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    /** the error the real SDK reports when the target's client is not on the device */
    protected Throwable clientMissing() {
        return new Throwable(name + " is not available on this device");
    }

    private void fail(final int action) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, action, clientMissing());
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

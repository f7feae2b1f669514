/*
 * As an IntentService, this handles each start intent in turn on a worker thread, which allows the
 * blocking OkHttp call. It streams the response into a temporary file, renames that to the APK
 * name, then starts the installer. It gives up after a log line on an HTTP or I/O failure, or
 * without one if the rename fails.
 */
package com.quavinor.kan.upgrade;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.quavinor.kan.api.request.okhttp.OkHttpClientManager;
import com.quavinor.kan.config.Constants;
import com.quavinor.kan.library.utils.TLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new version's APK (extra DownloadApkUrl) into the app's APK folder, then asks
 * Android to install it.
 */
public class DownloadService extends IntentService {

    private static final String TAG = DownloadService.class.getSimpleName();

    public DownloadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or a missing extra ends the work with nothing downloaded.
        String url = intent == null ? null : intent.getStringExtra("DownloadApkUrl");
        if (url == null) {
            return;
        }
        // The name is the URL's last path segment, so a path ending in /app/kan.apk saves kan.apk;
        // a query string is not part of it.
        File apk = new File(Constants.StorageDirConfig.apkDir, Uri.parse(url).getLastPathSegment());
        try (Response response = OkHttpClientManager.getInstance().getClient()
                .newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                TLog.log(TAG, "download of " + url + " failed: " + response.code());
                return;
            }
            apk.getParentFile().mkdirs();
            // Writing to a .part file first means a cut-off download never sits under the APK's
            // own name.
            File part = new File(apk.getPath() + ".part");
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(apk)) {
                return;
            }
        } catch (IOException e) {
            TLog.log(TAG, "download of " + url + " failed: " + e);
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because a Service, not an Activity, starts the
        // installer.
        Intent install = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }
}

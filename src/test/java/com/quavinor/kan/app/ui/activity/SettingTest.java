/*
 * Drives the settings screen against a backend started once for the class, one test per entry.
 * Each test launches the screen, taps the entry picked by its icon resource, and then checks what
 * the app did. The checks cover the local database, cache files, dialogs, started services and
 * activities, and the backend's own state. Results that arrive off the main thread are polled with
 * waitUntil rather than asserted at once. The cache test first resets Glide's static state by
 * reflection, so that its disk cache is rebuilt for this test.
 */
package com.quavinor.kan.app.ui.activity;

import static backend.StartApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.quavinor.kan.AppTest;
import com.quavinor.kan.Launch;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.Users;
import com.quavinor.kan.config.Constants;
import com.quavinor.kan.model.db.OssFileInfoEntity;
import com.quavinor.kan.upgrade.DownloadService;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.TokenHelper;
import com.quavinor.kan.utils.UserDataHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

public class SettingTest extends AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        // Started once per class and stored in the backend field from AppTest, which the tests
        // read for downloads, sessions and the base URL.
        backend = Backend.start();
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsNone() throws IOException, ReflectiveOperationException {
        // Glide and its disk cache outlive the test, kept with the cache folder of the test that
        // first used them; this test's app starts them anew, as the app's process does
        Method glideGone = Glide.class.getDeclaredMethod("tearDown");
        glideGone.setAccessible(true);
        glideGone.invoke(null);
        // DiskLruCacheWrapper keeps its instance in a static field named wrapper; setting it to
        // null lets the next request build a new wrapper instead of reusing the earlier one.
        Field diskCache = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        diskCache.setAccessible(true);
        diskCache.set(null, null);
        // A 64-byte file is put into the image loader's cache folder so that clearing has
        // something to delete; the last line waits for it to go.
        File image = new File(ImageLoaderProxy.getInstance().getCacheDir(), "kept.0");
        Files.write(image.toPath(), new byte[64]);
        // One upload record is saved so that the count of 0 below proves rows were removed, not
        // that there were never any.
        OssFileInfoEntity upload = new OssFileInfoEntity();
        upload.setFileId(9);
        upload.saveThrows();
        SettingActivity screen = Launch.settings();
        Launch.tapSetting(screen, R.drawable.ic_setting_clear_cache);
        // Idling the main looper runs the work the tap posted before the row count and the size
        // label are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, DataSupport.count(OssFileInfoEntity.class));
        // Row 0 of the settings list is the entry whose subtitle must read 0.0M once the cache is
        // empty.
        assertEquals("0.0M", screen.adapter.getData().get(0).getSubContent());
        // The file is polled rather than asserted, since its deletion need not have finished when
        // the looper is idle.
        waitUntil(() -> !image.exists());
    }

    @Test
    public void aNewerVersionIsDownloadedAndOfferedForInstall() throws IOException {
        SettingActivity screen = Launch.settings();
        Launch.tapSetting(screen, R.drawable.ic_setting_update);
        // The dialog only comes after the backend answers, so the wait needs it both to exist and
        // to be showing before OK is clicked.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        NiceLookApplication app = NiceLookApplication.getInstance();
        // Under Robolectric a started service is only recorded, so the intent is checked to target
        // DownloadService and then run in this thread through a built intent service.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildIntentService(DownloadService.class, download).create().handleIntent();
        File apk = new File(Constants.StorageDirConfig.apkDir, "kan-2.0.2.apk");
        // The saved file, read as UTF-8, must equal the content the backend serves under that
        // name.
        assertEquals(backend.downloads.get("kan-2.0.2.apk"), new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        // The install offer is a view intent whose data path ends with the downloaded file's name.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getData().getPath().endsWith("kan-2.0.2.apk"));
    }

    @Test
    public void aboutOpensTheServersPage() {
        SettingActivity screen = Launch.settings();
        Launch.tapSetting(screen, R.drawable.ic_setting_about);
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent web = Launch.started(screen, WebActivity.class);
        // The page URL must be the backend's base URL plus the about page path.
        assertEquals(backend.baseUrl() + "h5/about.html", web.getStringExtra("KEY_BUNDLE_URL"));
    }

    @Test
    public void loggingOutForgetsTheUser() {
        Users.logIn("13800000001", "123456");
        SettingActivity screen = Launch.settings();
        Launch.tapSetting(screen, R.drawable.ic_setting_logout);
        // Logging out ends with the screen finishing, so the state below is only checked after
        // that.
        waitUntil(screen::isFinishing);
        assertNull(UserDataHelper.getInstance().getUser());
        // The backend still holds a session for the app's current token, but its userId must now
        // be 0.
        assertEquals(0, backend.sessions.get(TokenHelper.getInstance().getToken()).userId);
        // The settings list keeps its rows after logging out.
        assertFalse(screen.adapter.getData().isEmpty());
    }
}

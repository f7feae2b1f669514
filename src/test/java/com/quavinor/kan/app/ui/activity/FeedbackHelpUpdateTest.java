package com.quavinor.kan.app.ui.activity;

import org.junit.BeforeClass;
import backend.Backend;
import com.quavinor.kan.AppTest;
import static backend.StartApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResAppVersion;
import com.quavinor.kan.config.Constants;
import com.quavinor.kan.library.utils.ManifestUtils;
import com.quavinor.kan.upgrade.DownloadService;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FeedbackHelpUpdateTest extends AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
    }



    private static FeedbackActivity feedbackScreen() {
        return Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(NiceLookApplication.getInstance(), FeedbackActivity.class)).setup().get();
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsRefused() {
        int before = backend.table("feedback").size();
        FeedbackActivity empty = feedbackScreen();
        empty.findViewById(R.id.comment_commit_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(empty.isFinishing());
        assertEquals(before, backend.table("feedback").size());

        FeedbackActivity screen = feedbackScreen();
        ((EditText) screen.findViewById(R.id.comment_edit_btn)).setText("字幕太小了");
        screen.findViewById(R.id.comment_commit_btn).performClick();
        waitUntil(screen::isFinishing);
        assertEquals(before + 1, backend.table("feedback").size());
        Map<String, Object> sent = backend.table("feedback").get(before);
        assertEquals("字幕太小了", sent.get("content"));
    }

    @Test
    public void helpListsTheServersDocuments() {
        HelpActivity screen = Robolectric.buildActivity(HelpActivity.class,
                new Intent(NiceLookApplication.getInstance(), HelpActivity.class)).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.help_list_view);
        waitUntil(() -> list.getAdapter().getCount() == backend.table("helpDocuments").size());
        TextView title = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.item_help_title);
        assertEquals(backend.table("helpDocuments").get(1).get("title"), title.getText().toString());
    }

    @Test
    public void aNewerVersionIsDownloadedAndOfferedForInstall() throws IOException {
        NiceLookApplication app = NiceLookApplication.getInstance();
        final ResAppVersion[] found = {null};
        app.getApiAction().queryAppVersion("test", ManifestUtils.getVersionCode(app), new ApiCallBackListener<ApiResponse<ResAppVersion>>() {
            @Override
            public void onSuccess(ApiResponse<ResAppVersion> response) {
                found[0] = response.getData();
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        waitUntil(() -> found[0] != null);
        assertEquals(1, found[0].getHasNew());

        Intent intent = new Intent(app, DownloadService.class).putExtra("DownloadApkUrl", found[0].getVersion().getInstallUrl());
        Robolectric.buildIntentService(DownloadService.class, intent).create().handleIntent();

        File apk = new File(Constants.StorageDirConfig.apkDir, "kan-2.0.2.apk");
        assertEquals(backend.downloads.get("kan-2.0.2.apk"), new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getData().getPath().endsWith("kan-2.0.2.apk"));
    }
}

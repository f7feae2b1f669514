/*
 * Opens the feedback and help screens from settings and checks them against the backend's
 * "feedback" and "helpDocuments" tables. feedbackScreen taps the settings entry found by its
 * feedback icon and builds the screen from the intent that tap started.
 */
package com.quavinor.kan.app.ui.activity;

import org.junit.BeforeClass;
import backend.Backend;
import com.quavinor.kan.AppTest;
import com.quavinor.kan.Launch;
import static backend.StartApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavinor.kan.R;

import java.io.IOException;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FeedbackHelpTest extends AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
    }



    private static FeedbackActivity feedbackScreen() {
        SettingActivity settings = Launch.settings();
        Launch.tapSetting(settings, R.drawable.ic_setting_feedback);
        return Robolectric.buildActivity(FeedbackActivity.class, Launch.started(settings, FeedbackActivity.class)).setup().get();
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsRefused() {
        // Counting first keeps the asserts correct whatever earlier tests added to the table.
        int before = backend.table("feedback").size();
        FeedbackActivity empty = feedbackScreen();
        empty.findViewById(R.id.comment_commit_btn).performClick();
        // Running the looper's pending tasks gives an empty submit its chance to send or finish
        // before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(empty.isFinishing());
        assertEquals(before, backend.table("feedback").size());

        // A fresh screen is built because the empty one stays open.
        FeedbackActivity screen = feedbackScreen();
        ((EditText) screen.findViewById(R.id.comment_edit_btn)).setText("字幕太小了");
        screen.findViewById(R.id.comment_commit_btn).performClick();
        waitUntil(screen::isFinishing);
        assertEquals(before + 1, backend.table("feedback").size());
        // The new entry is appended, so it sits at index before.
        Map<String, Object> sent = backend.table("feedback").get(before);
        assertEquals("字幕太小了", sent.get("content"));
    }

    @Test
    public void helpListsTheServersDocuments() {
        SettingActivity settings = Launch.settings();
        Launch.tapSetting(settings, R.drawable.ic_setting_help);
        HelpActivity screen = Robolectric.buildActivity(HelpActivity.class, Launch.started(settings, HelpActivity.class)).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.help_list_view);
        // One list row per stored document.
        waitUntil(() -> list.getAdapter().getCount() == backend.table("helpDocuments").size());
        // Row 1's title matches the table's row 1, so the list keeps the server's order.
        TextView title = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.item_help_title);
        assertEquals(backend.table("helpDocuments").get(1).get("title"), title.getText().toString());
    }
}

/*
 * Checks what the home screen opens or shows on its own, from state left before it starts: a
 * cached push payload, the private-message flag, the start counter behind the rating prompt, and
 * the first visit to the mine tab. Each test writes that state into the ACache entry or the
 * SharedPreferences file the app reads, then starts home through Launch.home(). It then checks
 * both the result and that the state was consumed, so a later start does not repeat it.
 */
package com.quavinor.kan.app.ui.activity;

import static com.quavinor.kan.Launch.home;
import static com.quavinor.kan.Launch.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.quavinor.kan.AppTest;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.ACache;
import com.quavinor.kan.model.LiveShowEntity;

import java.io.IOException;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;

import backend.Backend;
import backend.StartApp;

public class HomeRoutingTest extends AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
    }

    /**
     * The same preferences file the app keeps its flags in; each call fetches it afresh from the
     * application.
     */
    private static SharedPreferences prefs() {
        return NiceLookApplication.getInstance().getSharedPreferences("SHARED_PREFS_NAME", Context.MODE_PRIVATE);
    }

    @Test
    public void aCachedPushOfALiveSessionOpensItsRoomOnce() {
        // as the push receiver leaves it
        ACache.get(NiceLookApplication.getInstance(), "JPUSH_CONTENT_CACHE_NAME").put("JPUSH_CONTENT_CACHE_KEY", "{\"t\":1}");
        // Session 1 in the payload must reach LiveChatActivity as the parcel's session id, and the
        // cache entry must be gone afterwards so a later start does not open the room again.
        HomeActivity home = home();
        StartApp.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        LiveShowEntity live = started(home, LiveChatActivity.class).getParcelableExtra("KEY_BUNDLE_LIVE_SHOW_PARCEL");
        assertEquals(1, live.getSessionId());
        assertEquals(null, ACache.get(NiceLookApplication.getInstance(), "JPUSH_CONTENT_CACHE_NAME").getAsString("JPUSH_CONTENT_CACHE_KEY"));
    }

    @Test
    public void aMalformedCachedPushIsDroppedAndHomeStillStarts() {
        // A payload that is not JSON must not stop home from starting, and the entry is still
        // cleared.
        ACache.get(NiceLookApplication.getInstance(), "JPUSH_CONTENT_CACHE_NAME").put("JPUSH_CONTENT_CACHE_KEY", "not json");
        assertFalse(home().isFinishing());
        assertEquals(null, ACache.get(NiceLookApplication.getInstance(), "JPUSH_CONTENT_CACHE_NAME").getAsString("JPUSH_CONTENT_CACHE_KEY"));
    }

    @Test
    public void thePrivateMessageFlagOpensTheMessagesOnce() {
        prefs().edit().putBoolean("PRIVATE_MSG_KEY", true).commit();
        started(home(), MineMessageListActivity.class);
        // The default is true, so this passes only if home wrote false back.
        assertFalse(prefs().getBoolean("PRIVATE_MSG_KEY", true));
    }

    @Test
    public void theRatingPromptShowsOnTheTenthStartUntilRated() {
        prefs().edit().putInt("SHOW_MARK_KEY", 9).commit();
        home(); // the splash counts this start: the tenth
        // Advances 1.1 s so that whatever home posts within that time, the prompt included, has
        // run before the latest popup is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        PopupWindow prompt = shadowOf(NiceLookApplication.getInstance()).getLatestPopupWindow();
        assertTrue(prompt.isShowing());
        prompt.getContentView().findViewById(R.id.dialog_mark_go).performClick();
        assertTrue(prefs().getBoolean("HAS_MARKED_KEY", false));

        // After rating, another start must show no new popup: the latest one is still the first
        // prompt.
        home();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(shadowOf(NiceLookApplication.getInstance()).getLatestPopupWindow() == prompt);
    }

    @Test
    public void theMineTabsFirstGuideShowsOnce() {
        HomeActivity home = home();
        home.findViewById(R.id.home_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_mine_user_guide).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_mine_guide_register).getVisibility());

        // A second home on the same preferences must keep the guide hidden, which shows that its
        // first showing was recorded.
        home = home();
        home.findViewById(R.id.home_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.findViewById(R.id.home_mine_user_guide).getVisibility());
    }
}

/*
 * Checks where the launch intent leads, with one backend started for the class: to the guide on
 * the first start, to home on later starts, and to the splash ad when the backend serves one. Each
 * launch() call yields the intent the launcher started, so the first test depends on its two calls
 * coming in this order.
 */
package com.quavinor.kan.app.ui.activity;

import static com.quavinor.kan.Launch.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quavinor.kan.AppTest;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;

import java.io.IOException;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

public class LauncherTest extends AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
    }

    @Test
    public void theFirstStartShowsTheGuideAndLaterOnesHome() {
        assertEquals(AppGuideActivity.class.getName(), launch().getComponent().getClassName());

        Intent next = launch();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // the mine tab
        home.findViewById(R.id.home_mine).performClick();
        // The mine tab is page 3 of the home pager.
        assertEquals(3, ((android.support.v4.view.ViewPager) home.findViewById(R.id.home_pager)).getCurrentItem());
    }

    @Test
    public void theServersSplashAdComesBeforeHome() {
        // Marks the guide as seen, so the launch skips it and reaches the ad check.
        NiceLookApplication.getInstance().getSharedPreferences("SHARED_PREFS_NAME", Context.MODE_PRIVATE)
                .edit().putBoolean("GUIDE_APP_KEY", true).commit();
        // A position-1 ad whose image and page both point at the backend's own base URL.
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("id", backend.nextId("advertisements"));
        ad.put("position", 1);
        ad.put("imgPath", backend.baseUrl() + "img/ad/1.png");
        ad.put("url", backend.baseUrl() + "h5/about.html");
        backend.table("advertisements").add(ad);
        try {
            Intent next = launch();
            assertEquals(AdvertisementActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getExtras().containsKey("INTENT_KEY"));
            // left with back before its four seconds are up, it opens nothing after
            ActivityController<AdvertisementActivity> shown = Robolectric.buildActivity(AdvertisementActivity.class, next).setup();
            shown.get().onBackPressed();
            // The full teardown removes the activity before any time passes. Then 5 s on the
            // looper clock goes past the ad's 4 s wait.
            shown.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertNull(shadowOf(shown.get()).getNextStartedActivity());
        } finally {
            // Clears every ad row, leaving the table empty for later tests.
            backend.table("advertisements").clear();
        }
    }
}

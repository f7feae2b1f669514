/*
 * Drives the first-start guide to the home screen and checks what the backend stored, with one
 * backend started for the whole class. The guide is built from the launch intent and paged to its
 * end. The intent it starts is used to build the preference picker. Picking two of the picker's
 * four labels and pressing its button must start home and leave the last devicePreferences row
 * holding those labels.
 */
package com.quavinor.kan.app.ui.activity;

import static backend.StartApp.waitUntil;
import static com.quavinor.kan.Launch.launch;
import static com.quavinor.kan.Launch.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.quavinor.kan.AppTest;
import com.quavinor.kan.R;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Backend;

public class GuideTest extends AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
    }

    @Test
    public void theGuideWalkedToItsEndPicksPreferencesAndLandsOnHome() {
        AppGuideActivity guide = Robolectric.buildActivity(AppGuideActivity.class, launch()).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.app_guide_pager);
        // Pages 1 to 3 in turn, so the pager ends on its fourth page.
        for (int page = 1; page < 4; page++) {
            pager.setCurrentItem(page);
        }
        // Advances the main looper 1.1 s so that work the guide posts with a delay has run before
        // started() reads the intent it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        PickPreferenceActivity pick = Robolectric.buildActivity(PickPreferenceActivity.class,
                started(guide, PickPreferenceActivity.class)).setup().get();
        GridView labels = (GridView) pick.findViewById(R.id.gridView);
        waitUntil(() -> labels.getAdapter() != null && labels.getAdapter().getCount() == 4);
        // Positions 1 and 3 are the second and fourth labels, which the assertion below expects
        // stored as "2,4".
        for (int position : new int[] {1, 3}) {
            labels.performItemClick(labels.getAdapter().getView(position, null, labels), position, position);
        }
        pick.findViewById(R.id.tv_into_right_away).performClick();
        waitUntil(() -> shadowOf(pick).peekNextStartedActivity() != null);
        started(pick, HomeActivity.class);

        // The last row of the table is the one the picker's submission added.
        Map<String, Object> device = backend.table("devicePreferences").get(backend.table("devicePreferences").size() - 1);
        assertEquals("2,4", device.get("labels"));
    }
}

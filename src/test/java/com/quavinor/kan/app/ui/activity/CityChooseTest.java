/*
 * Checks that the city chooser reports the chosen city on the default EventBus and then closes,
 * both from the server's hot-city grid and from the device location. chooser registers the Chosen
 * subscriber, grants fine-location permission and opens the screen from the find tab's city label.
 * tearDown undoes both the registration and any DeviceLocation a test set, so each test starts
 * from the same state. closes lets delayed main-looper work run before asserting that the screen
 * is finishing.
 */
package com.quavinor.kan.app.ui.activity;

import org.junit.BeforeClass;
import backend.Backend;
import java.io.IOException;
import com.quavinor.kan.AppTest;
import com.quavinor.kan.Launch;
import static backend.StartApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.GridView;
import android.widget.TextView;

import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.model.CityEntity;

import java.time.Duration;

import com.amap.api.location.DeviceLocation;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CityChooseTest extends AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
    }


    /** What the screens that open the city chooser hear. */
    public static class Chosen {
        CityEntity city;

        @Subscribe
        public void onEvent(EventCenter<CityEntity> event) {
            // Only events with code 100033 are kept; city stays null until one arrives.
            if (event.getEventCode() == 100033) {
                city = event.getData();
            }
        }
    }

    /**
     * JUnit makes a new test instance per test, so each test starts with a fresh subscriber whose
     * city is null.
     */
    private final Chosen chosen = new Chosen();

    @After
    public void tearDown() {
        // Runs after each test; both tests register through chooser, so unregistering here is
        // balanced.
        EventBus.getDefault().unregister(chosen);
        DeviceLocation.clear();
    }

    private CityChooseActivity chooser() {
        EventBus.getDefault().register(chosen);
        // Permission is granted before setup so the screen can read the location as it starts.
        shadowOf(NiceLookApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // the find tab's city label opens the choice
        return Robolectric.buildActivity(CityChooseActivity.class,
                Launch.fromHomeTab(R.id.home_find, R.id.tv_sel_city, CityChooseActivity.class)).setup().get();
    }

    private static void closes(CityChooseActivity screen) {
        // The screen does not finish at once: main-looper tasks due within one second are run
        // first.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void aCityIsPickedFromTheServersList() {
        CityChooseActivity screen = chooser();
        GridView cities = (GridView) screen.findViewById(R.id.hot_cities);
        // The grid is filled from the server's list, which holds five entries.
        waitUntil(() -> cities.getAdapter().getCount() == 5);
        // Position 2 is the one whose city the assert expects to be 上海; no row view is needed for
        // the click.
        cities.performItemClick(null, 2, 2);
        assertEquals("上海", chosen.city.getCity());
        closes(screen);
    }

    @Test
    public void theDevicesCityIsPickedByLocation() {
        // The location reports 广州市, while the label and the posted city show 广州.
        DeviceLocation.set(23.1291, 113.2644, "广州市");
        CityChooseActivity screen = chooser();
        TextView located = (TextView) screen.findViewById(R.id.located_city);
        waitUntil(() -> "广州".equals(located.getText().toString()));
        located.performClick();
        assertEquals("广州", chosen.city.getCity());
        closes(screen);
    }
}

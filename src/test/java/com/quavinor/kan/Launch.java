package com.quavinor.kan;

import static backend.StartApp.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.quavinor.kan.app.ui.activity.HomeActivity;
import com.quavinor.kan.app.ui.activity.SettingActivity;
import com.quavinor.kan.app.ui.activity.SplashActivity;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.model.SettingEntity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the app from its launcher entry, as Android does. */
public final class Launch {

    /** @return the intent of the screen the splash goes on to */
    public static Intent launch() {
        Context app = NiceLookApplication.getInstance();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        waitUntil(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** @return the home screen of a start after the first (the guide seen), with no ad on the server */
    public static HomeActivity home() {
        NiceLookApplication.getInstance().getSharedPreferences("SHARED_PREFS_NAME", Context.MODE_PRIVATE)
                .edit().putBoolean("GUIDE_APP_KEY", true).commit();
        return Robolectric.buildActivity(HomeActivity.class, launch()).setup().get();
    }

    /** @return the home screen as home() starts it, under its controller (to pause and resume it) */
    public static ActivityController<HomeActivity> homeController() {
        NiceLookApplication.getInstance().getSharedPreferences("SHARED_PREFS_NAME", Context.MODE_PRIVATE)
                .edit().putBoolean("GUIDE_APP_KEY", true).commit();
        return Robolectric.buildActivity(HomeActivity.class, launch()).setup();
    }

    /** @return the next activity the screen started of that class, the others it started skipped */
    public static Intent started(Activity screen, Class<?> wanted) {
        Intent intent;
        while ((intent = shadowOf(screen).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && wanted.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("no " + wanted.getSimpleName() + " started");
    }

    /** @return the screen the home screen's tab (R.id.home_*) and then the view on it open */
    public static Intent fromHomeTab(int tab, int view, Class<?> screen) {
        HomeActivity home = home();
        home.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(view).performClick();
        return started(home, screen);
    }

    /** @return the settings screen as the mine tab's setting button opens it */
    public static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class,
                fromHomeTab(R.id.home_mine, R.id.view_mine_top_setting, SettingActivity.class)).setup().get();
    }

    /**
     * Forgets the clock time of the last tap that CommonUtils.isFastDoubleClick let through: it is
     * kept in a static field, and Robolectric starts the clock anew for each test, so a test's taps
     * would otherwise be taken for double taps in the tests after it.
     */
    public static void forgetLastTap() {
        try {
            Field lastClickTime = CommonUtils.class.getDeclaredField("lastClickTime");
            lastClickTime.setAccessible(true);
            lastClickTime.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps the settings row with this icon, after the screen's one-second guard against double taps.
     * The guard keeps the last tap's clock time in a static field, and Robolectric starts the clock
     * anew for each test: the time of the test before is dropped first.
     */
    public static void tapSetting(SettingActivity screen, int icon) {
        forgetLastTap();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ListView list = (ListView) screen.findViewById(R.id.setting_list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((SettingEntity) list.getAdapter().getItem(i)).getIconResId() == icon) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no such row");
    }
}

package com.quavinor.kan;

import static backend.StartApp.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavinor.kan.app.ui.activity.HomeActivity;
import com.quavinor.kan.app.ui.activity.SplashActivity;

import org.robolectric.Robolectric;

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
}

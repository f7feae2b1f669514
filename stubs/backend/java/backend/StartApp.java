/*
 * The start command (see README): starts the backend stand-in and prosody, then the app under
 * Robolectric as Android would (the manifest's Application, then its launcher activity), and prints
 * what it did.
 */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.quavinor.kan.app.ui.activity.SplashActivity;

import com.quavinor.kan.model.db.PreferenceEntity;
import com.quavinor.kan.utils.Env;
import com.quavinor.kan.utils.TokenHelper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void startBackend() throws IOException {
        Backend.start();
        Prosody.start();
    }

    @Test
    public void start() {
        System.out.println("environment: " + (Env.isInnerDev() ? "inner_dev" : Env.isOuterDev() ? "outer_dev" : "product"));
        waitUntil(() -> TokenHelper.getInstance().getToken2() != null);
        System.out.println("token: " + TokenHelper.getInstance().getToken2());
        waitUntil(() -> DataSupport.count(PreferenceEntity.class) > 0);
        System.out.println("preferences kept: " + DataSupport.count(PreferenceEntity.class));
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        waitUntil(splash::isFinishing);
        System.out.println("launcher " + launcher.getComponent().getShortClassName()
                + " went on to " + shadowOf(splash).getNextStartedActivity().getComponent().getShortClassName());
    }

    /** Runs the app's main looper until the condition holds (10 s at the most). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

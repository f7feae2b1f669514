/*
 * The start command (see README): starts the backend stand-in and prosody, then the app under
 * Robolectric as Android would (the manifest's Application, then its launcher activity), on through
 * the guide and the preference choice of a first start to Home, and prints what it did.
 */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.quavinor.kan.R;
import com.quavinor.kan.app.ui.activity.AppGuideActivity;
import com.quavinor.kan.app.ui.activity.HomeActivity;
import com.quavinor.kan.app.ui.activity.PickPreferenceActivity;
import com.quavinor.kan.app.ui.activity.SplashActivity;
import com.quavinor.kan.chat.XmppConnectHelper;

import com.quavinor.kan.model.db.PreferenceEntity;
import com.quavinor.kan.utils.Env;
import com.quavinor.kan.utils.TokenHelper;

import java.io.IOException;
import java.time.Duration;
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
        waitUntil(() -> TokenHelper.getInstance().getToken() != null);
        System.out.println("token: " + TokenHelper.getInstance().getToken());
        waitUntil(() -> DataSupport.count(PreferenceEntity.class) > 0);
        System.out.println("preferences kept: " + DataSupport.count(PreferenceEntity.class));
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        waitUntil(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("launcher " + launcher.getComponent().getShortClassName()
                + " went on to " + next.getComponent().getShortClassName());
        if (next.getComponent().getClassName().equals(AppGuideActivity.class.getName())) {
            // the guide walked to its last page goes on to the preferences: the first one picked
            Activity guide = Robolectric.buildActivity(AppGuideActivity.class, next).setup().get();
            ((ViewPager) guide.findViewById(R.id.app_guide_pager)).setCurrentItem(3);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitUntil(guide::isFinishing);
            Activity pick = Robolectric.buildActivity(PickPreferenceActivity.class,
                    shadowOf(guide).getNextStartedActivity()).setup().get();
            GridView labels = (GridView) pick.findViewById(R.id.gridView);
            waitUntil(() -> labels.getAdapter() != null && labels.getAdapter().getCount() > 0);
            labels.performItemClick(labels.getAdapter().getView(0, null, labels), 0, 0);
            System.out.println("guide walked, preference picked: "
                    + ((PreferenceEntity) labels.getAdapter().getItem(0)).getName());
            pick.findViewById(R.id.tv_into_right_away).performClick();
            waitUntil(() -> shadowOf(pick).peekNextStartedActivity() != null);
            next = shadowOf(pick).getNextStartedActivity();
        }
        Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        RecyclerView cards = (RecyclerView) home.findViewById(R.id.home_index_switch_recycler_view);
        waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        System.out.println("on to " + home.getComponentName().getShortClassName() + ": "
                + cards.getAdapter().getItemCount() + " cards on the index tab");
        waitUntil(() -> XmppConnectHelper.getInstance().getConnection() != null
                && XmppConnectHelper.getInstance().getConnection().isAuthenticated());
        System.out.println("chat: logged in to prosody as " + XmppConnectHelper.getInstance().getConnection().getUser());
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

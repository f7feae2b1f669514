/*
 * Tests the message centre reached from the mine tab against a backend that startBackend starts
 * once for the class and that the tests reach through the inherited backend field. Each test logs
 * in or sets preferences, builds activities with Robolectric, and polls with waitUntil until
 * asynchronous API replies reach the views or the backend tables. forgetTheTaps runs after every
 * test so the tap Launch recorded cannot carry into the next test. The message helper reads a
 * stored system message row straight from the backend to check effects on the server side.
 */
package com.quavinor.kan.app.ui.activity;

import static backend.StartApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.quavinor.kan.AppTest;
import com.quavinor.kan.Launch;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.Users;
import com.quavinor.kan.chat.PrivateMsgReceiver;
import com.quavinor.kan.library.utils.BaseAppManager;

import java.io.IOException;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

public class MessageCentreTest extends AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
    }

    @After
    public void forgetTheTaps() {
        Launch.forgetLastTap();
    }

    @Test
    public void theMineTabsMessagesOpenTheCentreWithTheUnreadCounts() {
        Users.logIn("13800000001", "123456");
        HomeActivity home = Launch.home();
        home.findViewById(R.id.home_mine).performClick();
        // Runs the main looper's queued work so the tab switch posted by the click happens before
        // the menu grid is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Launch.forgetLastTap();
        GridView menu = (GridView) home.findViewById(R.id.view_mine_menu_grid_view);
        // Asks the adapter to build the first menu cell directly, so its container can be clicked
        // without the grid having been laid out.
        View messages = menu.getAdapter().getView(0, null, menu);
        messages.findViewById(R.id.item_home_mine_menu_container).performClick();

        Intent opened = Launch.started(home, MineMessageListActivity.class);
        MineMessageListActivity centre = Robolectric.buildActivity(MineMessageListActivity.class, opened).setup().get();
        TextView system = (TextView) centre.findViewById(R.id.mine_message_center_system_count);
        // The counts arrive asynchronously and the badge becomes visible only once they do; this
        // user has exactly one unread system message and no unread private ones, so the private
        // badge stays GONE.
        waitUntil(() -> system.getVisibility() == View.VISIBLE);
        assertEquals("1", system.getText().toString());
        assertEquals(View.GONE, centre.findViewById(R.id.mine_message_center_private_count).getVisibility());
        centre.findViewById(R.id.mine_message_center_system).performClick();
        Launch.started(centre, MineSystemMsgActivity.class);
        centre.findViewById(R.id.mine_message_center_private).performClick();
        Launch.started(centre, MinePrivateMsgActivity.class);
    }

    @Test
    public void aNotificationTappedWithTheAppClosedOpensTheCentreThroughTheLauncher() {
        Context app = NiceLookApplication.getInstance();
        // commit() writes synchronously, so the flag is stored before the receiver and the splash
        // screen run.
        app.getSharedPreferences("SHARED_PREFS_NAME", Context.MODE_PRIVATE).edit().putBoolean("GUIDE_APP_KEY", true).commit();
        // Closing every activity leaves the app with nothing open, which is why the receiver's
        // intent must point at SplashActivity rather than the centre, as asserted below.
        BaseAppManager.getInstance().exitApp();
        new PrivateMsgReceiver().onReceive(app, new Intent());
        Intent launcher = shadowOf(NiceLookApplication.getInstance()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The splash screen finishes only after starting its next activity, so waiting for
        // isFinishing makes that next intent available from its shadow.
        waitUntil(splash::isFinishing);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Launch.started(home, MineMessageListActivity.class);
    }

    @Test
    public void systemMessagesAreMarkedReadOnLeavingAndCleared() {
        Users.logIn("13800000002", "654321");
        ActivityController<MineSystemMsgActivity> controller = Robolectric.buildActivity(MineSystemMsgActivity.class).setup();
        MineSystemMsgActivity screen = controller.get();
        waitUntil(() -> screen.messageAdapter.getCount() == 1);
        // Pausing is the leave; the test then polls the backend until system message 3 has read
        // set to 1.
        controller.pause();
        waitUntil(() -> ((Number) message(3).get("read")).intValue() == 1);

        controller.resume();
        screen.findViewById(R.id.toolbar_primary_right_btn).performClick();
        // Confirming the dialog clears the list; afterwards the adapter must be empty and no
        // backend row may remain for userId 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> screen.messageAdapter.getCount() == 0);
        assertTrue(backend.table("systemMessages").stream().noneMatch(m -> ((Number) m.get("userId")).intValue() == 2));
    }

    /**
     * find throws the checked ApiError, so it is wrapped in AssertionError to let waitUntil
     * lambdas call this, and a missing row fails the test.
     */
    private static Map<String, Object> message(long id) {
        try {
            return backend.find("systemMessages", id);
        } catch (Backend.ApiError e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * Checks that the app's chat login follows its session: home logs in as the user's XMPP account,
 * opening home again leaves one session, logging in moves the chat from the guest's account to the
 * user's, and logging out moves it back. A backend and a Prosody server run for the whole class.
 * Each test polls Chat.authenticatedAs through waitUntil, because the chat login finishes after
 * the screen is up.
 */
package com.quavinor.kan.chat;

import static backend.StartApp.waitUntil;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.quavinor.kan.AppTest;
import com.quavinor.kan.Launch;
import com.quavinor.kan.R;
import com.quavinor.kan.Users;
import com.quavinor.kan.app.ui.activity.LoginActivity;
import com.quavinor.kan.app.ui.activity.SettingActivity;

import com.quavinor.kan.utils.TokenHelper;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Backend;
import backend.Prosody;

public class ChatConnectionTest extends AppTest {

    @BeforeClass
    public static void startServers() throws Exception {
        // Kept in the class field that guest() reads sessions and the xmppGuests table from.
        backend = Backend.start();
        // before the server is up, while the chat connections of the tests before can't connect
        Chat.reset();
        Prosody.start();
    }

    @Before
    public void dropTheChatBefore() throws ReflectiveOperationException {
        Chat.reset();
    }

    @AfterClass
    public static void dropTheChat() throws ReflectiveOperationException {
        Chat.reset();
        Prosody.stop();
    }

    @Test
    public void homeLogsTheUserInToTheChatServer() {
        long userId = Users.logIn("13800000001", "123456").getId();
        Launch.home();
        // A user's XMPP account is "u" plus the user id, the same name Chat.send registers.
        waitUntil(() -> Chat.authenticatedAs("u" + userId));
    }

    @Test
    public void homeOpenedAgainKeepsOneChatSession() throws InterruptedException {
        Users.logIn("13800000001", "123456");
        Launch.home();
        waitUntil(() -> Chat.authenticatedAs("u1"));
        Object first = XmppConnectHelper.getInstance().getConnection();
        Launch.home();
        // Both parts are needed: the first connection stays authenticated for a while, so waiting
        // on login alone could pass before the helper has replaced it.
        waitUntil(() -> XmppConnectHelper.getInstance().getConnection() != first && Chat.authenticatedAs("u1"));
        // the server closes the first session for the second: the helper keeps the second
        Object second = XmppConnectHelper.getInstance().getConnection();
        // Gives the server's close of the first session time to reach the helper, so the checks
        // below show that it kept the second connection and stayed logged in.
        Thread.sleep(4000);
        assertSame(second, XmppConnectHelper.getInstance().getConnection());
        assertTrue(Chat.authenticatedAs("u1"));
    }

    @Test
    public void loggingInTurnsTheGuestsChatIntoTheUsers() {
        Launch.home();
        waitUntil(() -> Chat.authenticatedAs(guest()));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_edit)).setText("13800000002");
        ((EditText) login.findViewById(R.id.login_password_edit)).setText("654321");
        login.findViewById(R.id.login_submit_btn).performClick();
        waitUntil(() -> Chat.authenticatedAs("u2"));
    }

    @Test
    public void loggingOutTakesTheUserOffTheChat() {
        Users.logIn("13800000001", "123456");
        SettingActivity screen = Launch.settings();
        waitUntil(() -> Chat.authenticatedAs("u1"));
        Launch.tapSetting(screen, R.drawable.ic_setting_logout);
        // The lambda calls guest() again on each poll, so it uses whatever token the app holds
        // after logging out.
        waitUntil(() -> Chat.authenticatedAs(guest()));
    }

    /** @return the XMPP account of this device's guest */
    private static String guest() {
        // Maps the app's token to the device's uid, then to that uid's row in xmppGuests. With no
        // row, null never matches a logged-in user, so waitUntil keeps waiting.
        String uid = backend.sessions.get(TokenHelper.getInstance().getToken()).uid;
        for (Map<String, Object> guest : backend.table("xmppGuests")) {
            if (uid.equals(guest.get("uid"))) {
                return "g" + guest.get("id");
            }
        }
        return null;
    }
}

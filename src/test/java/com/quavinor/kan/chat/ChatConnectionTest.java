package com.quavinor.kan.chat;

import static backend.StartApp.waitUntil;

import android.widget.EditText;

import com.quavinor.kan.AppTest;
import com.quavinor.kan.Launch;
import com.quavinor.kan.R;
import com.quavinor.kan.Users;
import com.quavinor.kan.app.ui.activity.LoginActivity;
import com.quavinor.kan.app.ui.activity.SettingActivity;

import com.quavinor.kan.utils.TokenHelper;

import java.io.IOException;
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
    public static void startServers() throws IOException {
        backend = Backend.start();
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
        waitUntil(() -> Chat.authenticatedAs("u" + userId));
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
        waitUntil(() -> Chat.authenticatedAs(guest()));
    }

    /** @return the XMPP account of this device's guest */
    private static String guest() {
        String uid = backend.sessions.get(TokenHelper.getInstance().getToken2()).uid;
        for (Map<String, Object> guest : backend.table("xmppGuests")) {
            if (uid.equals(guest.get("uid"))) {
                return "g" + guest.get("id");
            }
        }
        return null;
    }
}

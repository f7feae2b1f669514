package com.quavinor.kan.chat;

import static backend.StartApp.waitUntil;
import static org.junit.Assert.assertEquals;

import com.quavinor.kan.AppTest;
import com.quavinor.kan.Launch;
import com.quavinor.kan.Users;

import java.io.IOException;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.BeforeClass;
import org.junit.Test;

import backend.Backend;
import backend.Prosody;

public class ChatConnectionTest extends AppTest {

    @BeforeClass
    public static void startServers() throws IOException {
        backend = Backend.start();
        Prosody.start();
    }

    @Test
    public void homeLogsTheUserInToTheChatServer() {
        long userId = Users.logIn("13800000001", "123456").getId();
        Launch.home();
        waitUntil(() -> authenticatedAs("u" + userId));
    }

    static boolean authenticatedAs(String name) {
        XMPPTCPConnection connection = XmppConnectHelper.getInstance().getConnection();
        return connection != null && connection.isAuthenticated()
                && (name + "@" + Prosody.DOMAIN + "/mobile").equals(connection.getUser());
    }
}

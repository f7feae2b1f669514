package com.quavinor.kan.chat;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.api.action.ApiConstants;
import com.quavinor.kan.model.db.P2pMsgEntity;
import com.quavinor.kan.utils.OpenFireUserDataHelper;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import backend.Backend;
import backend.Prosody;

/**
 * The chat side of the tests. Robolectric starts the app anew for each test, but XmppConnectHelper
 * and OpenFireUserDataHelper live on, and so do the threads the helper starts to connect and log in
 * (they retry while no server runs). reset(), before prosody starts for a class of tests that chat,
 * at the start of each of its tests and at its end, drops the chat connection of the tests before
 * without the reconnect its listener would start, the chat the helper took for open, and the XMPP
 * account the app kept, and has the helper notify through this test's app. The helper's threads of
 * the tests before are left a connection to a closed port, which they retry until the app makes a
 * new one.
 */
public final class Chat {

    public static void reset() throws ReflectiveOperationException {
        Field instance = XmppConnectHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        XmppConnectHelper helper = (XmppConnectHelper) instance.get(null);
        if (helper != null) {
            Field connection = XmppConnectHelper.class.getDeclaredField("connection");
            connection.setAccessible(true);
            XMPPTCPConnection old = (XMPPTCPConnection) connection.get(helper);
            connection.set(helper, new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                    .setServiceName(Prosody.DOMAIN).setHost("127.0.0.1").setPort(1).build()));
            if (old != null) {
                Field listeners = AbstractXMPPConnection.class.getDeclaredField("connectionListeners");
                listeners.setAccessible(true);
                ((Collection<?>) listeners.get(old)).clear();
                old.disconnect();
            }
            helper.setCurrentChatUserId(0);
            helper.pendingNodeMsgs.clear();
            NiceLookApplication app = NiceLookApplication.getInstance();
            if (app != null) {
                Field notifications = XmppConnectHelper.class.getDeclaredField("notificationManager");
                notifications.setAccessible(true);
                notifications.set(helper, app.getSystemService(Context.NOTIFICATION_SERVICE));
                Field builder = XmppConnectHelper.class.getDeclaredField("notificationBuilder");
                builder.setAccessible(true);
                builder.set(helper, new NotificationCompat.Builder(app));
            }
        }
        Field cache = OpenFireUserDataHelper.class.getDeclaredField("cache");
        cache.setAccessible(true);
        if (cache.get(OpenFireUserDataHelper.getInstance()) != null) { // null before the app first starts
            OpenFireUserDataHelper.getInstance().clearUserData();
        }
    }

    /** @return whether the app's chat connection is logged in as this XMPP account */
    public static boolean authenticatedAs(String name) {
        XMPPTCPConnection connection = XmppConnectHelper.getInstance().getConnection();
        return connection != null && connection.isAuthenticated()
                && (name + "@" + Prosody.DOMAIN + "/mobile").equals(connection.getUser());
    }

    /**
     * Sends a private message to the app's user as the other user's client does (ChatActivity's
     * body), from a connection of the backend user's own.
     */
    public static void send(Backend backend, long fromUserId, long toUserId, String text) throws Exception {
        Map<String, Object> from = backend.find("users", fromUserId);
        Prosody.register("u" + fromUserId, (String) from.get("xmppPassword"));
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).setServiceName(Prosody.DOMAIN)
                .setHost(ApiConstants.getXmppServerIP()).setPort(ApiConstants.getXmppServerPort()).build());
        connection.connect();
        connection.login("u" + fromUserId, (String) from.get("xmppPassword"), "peer");
        P2pMsgEntity msg = new P2pMsgEntity();
        msg.setFromUserId((int) fromUserId);
        msg.setFromUserName((String) from.get("nickName"));
        msg.setToUserId((int) toUserId);
        msg.setMsg(text);
        msg.setTime(Backend.now());
        Message message = new Message("u" + toUserId + "@" + Prosody.DOMAIN, Message.Type.chat);
        message.setBody(new Gson().toJson(msg));
        connection.sendStanza(message);
        connection.disconnect();
    }
}

package com.quavinor.kan.chat;

import com.google.gson.Gson;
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
 * without the reconnect its listener would start, and the XMPP account the app kept. The old
 * helper's threads are left a connection to a closed port: they retry it, and create none of their
 * own.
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
            instance.set(null, null);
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

/*
 * Keeps one XMPP connection to the chat server alive and turns incoming stanzas into stored chat
 * records. connectAndAuthorize replaces the connection through createConnection, then a worker
 * thread retries connect every 500 ms and login every second, and login fetches credentials over
 * HTTP when none are stored locally. The listeners attached in createConnection start this cycle
 * again when the current connection closes. Incoming messages are routed by sender address:
 * pub/sub node items go to saveNodeMsg, multi-user room messages to saveMcgEntity, and one-to-one
 * chat messages to saveP2pMsg, which may raise a notification. Outgoing work (stanzas, room joins,
 * node subscribe and publish) runs on new threads against whatever getConnection returns at that
 * moment. Node messages published while not authenticated wait in pendingNodeMsgs until the
 * authenticated callback drains them.
 */
package com.quavinor.kan.chat;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiConstants;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.request.okhttp.OkHttpClientManager;
import com.quavinor.kan.api.response.ResXmppUserData;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.utils.TLog;
import com.quavinor.kan.model.ServerMcgEntity;
import com.quavinor.kan.model.db.McgEntity;
import com.quavinor.kan.model.db.McgMaterialEntity;
import com.quavinor.kan.model.db.McgUserEntity;
import com.quavinor.kan.model.db.NodeMsgEntity;
import com.quavinor.kan.model.db.P2pMsgEntity;
import com.quavinor.kan.utils.OpenFireUserDataHelper;
import com.quavinor.kan.utils.TokenHelper;
import com.quavinor.kan.utils.UserDataHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.EmptyResultIQ;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.pubsub.LeafNode;
import org.jivesoftware.smackx.pubsub.PayloadItem;
import org.jivesoftware.smackx.pubsub.PubSubManager;
import org.jivesoftware.smackx.pubsub.SimplePayload;
import org.litepal.crud.DataSupport;

/**
 * XMPP帮助类 (单例)
 */
public class XmppConnectHelper{

    private static final String TAG = XmppConnectHelper.class.getSimpleName();
    /**
     * All diagnostics go through TLog under the class's simple name.
     */
    private void log(String msg) {TLog.log(TAG, msg);}

    /**
     * Created lazily by getInstance, so every caller shares this one helper and therefore one
     * connection.
     */
    private static XmppConnectHelper instance = null;
    /**
     * The current connection, swapped by createConnection; listeners compare their own connection
     * against it to decide whether they still act. It is null for a moment during the swap, which
     * is why callers re-read getConnection and null-check it each time.
     */
    private XMPPTCPConnection connection = null;
    /**
     * Node messages that publishNodeMsg could not send because the connection was not
     * authenticated. The list itself is the lock for the adds and for the copy-and-clear in
     * authenticated, since those run on different threads.
     */
    List<NodeMsgEntity> pendingNodeMsgs = null;
    /**
     * Id of the user whose chat is open, set through setCurrentChatUserId; saveP2pMsg skips the
     * notification for messages from this id. While it is 0, a sender with any id other than 0
     * triggers one.
     */
    private int currentChatUserId = 0;
    /**
     * Reused for every notification, so each build carries whatever settings showNotification
     * applied last.
     */
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    /**
     * Private so that instances come only from getInstance; the queue and the notification objects
     * are built once from the application context.
     */
    private XmppConnectHelper() {
        pendingNodeMsgs = new ArrayList<NodeMsgEntity>();
        notificationManager = (NotificationManager)NiceLookApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(NiceLookApplication.getInstance());
    }

    public static XmppConnectHelper getInstance() {
        if (instance == null) {
            instance = new XmppConnectHelper();
        }
        return instance;
    }

    /**
     * Every method re-reads the connection through here instead of holding it, so they pick up the
     * replacement made by createConnection; the value can change between two calls.
     */
    public XMPPTCPConnection getConnection() {
        return connection;
    }

    /**
     * Replaces the current connection with a fresh, unconnected one and attaches its listeners; it
     * neither connects nor logs in, which connectAndAuthorize's worker does next. Nulling the
     * field first means concurrent users of getConnection see no connection rather than the old
     * one.
     */
    private void createConnection() {
        XMPPTCPConnectionConfiguration config = null;
        final XMPPTCPConnection previous = connection;
        connection = null;
        if (previous != null) {
            // off the caller's thread: disconnect waits for a connect or login under way
            new Thread(new Runnable() {
                @Override
                public void run() {
                    previous.disconnect();
                }
            }).start();
        }
        // Plain-text connection (security disabled) to the host and port from ApiConstants, under
        // service name dev.openfire with resource mobile. The incoming-message routing below
        // checks senders for the pubsub. and conference. subdomains of that same name.
        // setSendPresence makes login send an initial presence.
        config = XMPPTCPConnectionConfiguration.builder()
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                    .setDebuggerEnabled(true)
                    .setSendPresence(true)
                    .setResource("mobile")
                    .setConnectTimeout(60000)
                    .setServiceName("dev.openfire")
                    .setHost(ApiConstants.getXmppServerIP())
                    .setPort(ApiConstants.getXmppServerPort()).build();

        connection = new XMPPTCPConnection(config);
        // Sixty seconds for replies to requests such as login, room join and pub/sub calls,
        // matching the connect timeout.
        connection.setPacketReplyTimeout(60000);
        // A connection this helper has since replaced is disconnected above; its listeners
        // no longer act once it is not the current connection.
        final XMPPTCPConnection created = connection;

        if (connection != null) {
            // Only logs the XML of stanzas the server confirms under stream management; nothing
            // else depends on this listener.
            connection.addStanzaAcknowledgedListener(new StanzaListener() {
                @Override
                public void processPacket(Stanza stanza) {
                    log("addStanzaAcknowledgedListener processPacket");
                    String xmlString = stanza.toXML().toString();
                    if (!CommonUtils.isEmpty(xmlString)) {
                        log(xmlString);
                    }
                }
            });
            if (connection != null) {
                // Sees every incoming stanza (the filter accepts all) and reparses its XML with
                // dom4j, so routing works from element and attribute names rather than Smack
                // packet types. Unparsable XML and non-message stanzas end here without effect.
                connection.addAsyncStanzaListener(new StanzaListener() {
                    @Override
                    public void processPacket(Stanza packet) {
                        String xmlString = packet.toXML().toString();
                        if (CommonUtils.isEmpty(xmlString)) {
                            return;
                        }
                        try {
                            Document document = DocumentHelper.parseText(xmlString);
                            if (document == null || document.getRootElement() == null) {
                                return;
                            }
                            String rootElementName = document.getRootElement().getName();
                            if (CommonUtils.isEmpty(rootElementName)) {
                                return;
                            }
                            // Only message stanzas go on; presences and IQs return here.
                            if (!rootElementName.equalsIgnoreCase("message")) {
                                return;
                            }
                            Element rootElement = document.getRootElement();
                            if (rootElement == null) {
                                return;
                            }
                            if (rootElement.attribute("from") != null) {
                                String fromName = rootElement.attribute("from").getValue();
                                //来自pub/sub节点的消息
                                if (fromName.contains("pubsub.dev.openfire")) {
                                    //节点
                                    Element eventElement = rootElement.element("event");
                                    // The pub/sub event nests the published payload as
                                    // event/items/item/message/body, the same shape publishNodeMsg
                                    // builds, and any missing level ends the chain with null. Only
                                    // the first item of an event is read.
                                    Element itemsElement = eventElement == null ? null : eventElement.element("items");
                                    Element itemElement = itemsElement == null ? null : itemsElement.element("item");
                                    Element messageElement = itemElement == null ? null : itemElement.element("message");
                                    Element bodyElement = messageElement == null ? null : messageElement.element("body");
                                    if (bodyElement != null) {
                                        String msg = bodyElement.getText();
                                        if (!CommonUtils.isEmpty(msg)) {
                                            log("nodeMessage --> " + msg);
                                            // The body is JSON. Unlike the chat branch below, a
                                            // JsonParseException here is not caught in this
                                            // method.
                                            NodeMsgEntity nodeMsgEntity = new Gson().fromJson(msg, NodeMsgEntity.class);
                                            if (nodeMsgEntity != null) {
                                                saveNodeMsg(nodeMsgEntity);
                                            }
                                        }
                                    }
                                    //来自多人聊天室的消息
                                } else if (fromName.contains("conference.dev.openfire")) {
                                    //聊天室消息
                                    Element bodyElement = rootElement.element("body");
                                    if (bodyElement != null) {
                                        String msg = bodyElement.getText();
                                        if (!CommonUtils.isEmpty(msg)) {
                                            log("mucMessage --> " + msg);
                                            log(msg);
                                            ServerMcgEntity serverMcgEntity = new Gson().fromJson(msg, ServerMcgEntity.class);
                                            if (serverMcgEntity != null) {
                                                // The event with code 100004 is posted before the
                                                // rows are saved, so subscribers get the parsed
                                                // entity even if saving fails.
                                                EventBus.getDefault().post(new EventCenter<ServerMcgEntity>(100004, serverMcgEntity));
                                                saveMcgEntity(serverMcgEntity);
                                            }
                                        }
                                    }
                                }
                            }
                            // Pub/sub and room messages also reach these checks after their
                            // branch, as do messages from other senders; they stop here unless
                            // they carry type chat and an id.
                            Attribute typeAttribute = rootElement.attribute("type");
                            Attribute idAttribute = rootElement.attribute("id");
                            if (typeAttribute == null || idAttribute == null) {
                                return;
                            }
                            String type = typeAttribute.getValue();
                            String id = idAttribute.getValue();
                            if (!type.equalsIgnoreCase("chat")) {
                                return;
                            }
                            Element msgElement = rootElement.element("body");
                            Element delayElement = rootElement.element("delay");
                            if (msgElement == null) {
                                return;
                            }
                            String msgBody = msgElement.getText();
                            if (CommonUtils.isEmpty(msgBody)) {
                                return;
                            }
                            log("received p2pMessage --> " + msgBody);

                            //返回收到xmpp推送消息的确认
                            EmptyResultIQ iq = new EmptyResultIQ();
                            // The IQ reuses the message's stanza id so the reply refers to that
                            // message. It is sent before the signed-in check below, so the message
                            // is acknowledged even when no app user is signed in.
                            iq.setStanzaId(id);
                            sendStanza(iq);

                            if (UserDataHelper.getInstance().getUser() == null) {
                                return;
                            }

                            // Code 100017 is posted with no payload for every non-empty chat
                            // message once a user is signed in, before the body is parsed.
                            EventBus.getDefault().post(new EventCenter<String>(100017));
                            P2pMsgEntity p2pMsgEntity;
                            try {
                                p2pMsgEntity = new Gson().fromJson(msgBody, P2pMsgEntity.class);
                            } catch (JsonParseException e) {
                                log("p2pMessage parse failed " + e.getMessage());
                                return;
                            }
                            if (p2pMsgEntity == null) {
                                return;
                            }
                            // The stanza id becomes the message id, which saveP2pMsg upserts on,
                            // so a redelivered stanza with the same id updates the existing row
                            // instead of adding another.
                            p2pMsgEntity.setMsgId(id);
                            saveP2pMsg(p2pMsgEntity, true);
                        } catch (DocumentException e) {
                            e.printStackTrace();
                        }
                    }
                }, new StanzaFilter() {
                    @Override
                    public boolean accept(Stanza stanza) {
                        return true;
                    }
                });
                if (connection != null) {
                    connection.addConnectionListener(new ConnectionListener() {
                        @Override
                        public void connected(XMPPConnection connection) {
                            log("connected success");
                        }

                        @Override
                        public void authenticated(XMPPConnection connection, boolean resumed) {
                            // Runs after each successful login of this connection: it posts code
                            // 100015, flushes the queued node messages, then starts a presence
                            // keepalive.
                            log("authenticated");
                            EventBus.getDefault().post(new EventCenter<String>(100015));
                            //如果本地队列存在待发送消息
                            if (pendingNodeMsgs != null) {
                                List<NodeMsgEntity> queued;
                                synchronized (pendingNodeMsgs) {
                                    // Copying then clearing under the lock and publishing outside
                                    // it keeps publishNodeMsg's adds from waiting on network work.
                                    // A flushed message is queued again only if the connection is
                                    // once more not authenticated when its publish thread runs.
                                    queued = new ArrayList<NodeMsgEntity>(pendingNodeMsgs);
                                    pendingNodeMsgs.clear();
                                }
                                for (NodeMsgEntity msg : queued) {
                                    log("delay publish node msg --> " + msg.toString());
                                    publishNodeMsg(msg, null);
                                }
                            }
                            // Captured so the loop stops once this connection is replaced or
                            // disconnected; a later login on a new connection starts its own loop.
                            // Every 15 s (1000 × 15 ms) it sends an available presence through
                            // getConnection, the current connection.
                            final XMPPConnection authed = connection;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    while (authed != null && authed == getConnection() && authed.isConnected()) {
                                        try {
                                            Thread.sleep(1000 * 15);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        sendPresence(1);
                                    }
                                }
                            }).start();
                        }

                        @Override
                        public void connectionClosed() {
                            log("connectionClosed");
                            // created is compared rather than the callback's connection: when
                            // createConnection replaces a connection and disconnects the old one,
                            // the old one's close fires here but no longer matches, so only the
                            // current connection's close starts a new connect-and-login cycle.
                            if (created == getConnection()) {
                                connectAndAuthorize();
                            }
                        }

                        @Override
                        public void connectionClosedOnError(Exception e) {
                            log("connectionClosedOnError");
                            // Same rule for a close on error, such as a dropped socket: the
                            // current connection is rebuilt from scratch, while the reconnection
                            // callbacks below only log.
                            if (created == getConnection()) {
                                connectAndAuthorize();
                            }
                        }

                        @Override
                        public void reconnectionSuccessful() {
                            log("reconnectionSuccessful");
                        }

                        @Override
                        public void reconnectingIn(int seconds) {
                            log("reconnectingIn");
                        }

                        @Override
                        public void reconnectionFailed(Exception e) {
                            log("reconnectionFailed");
                        }
                    });
                }
            }
        }
    }

    /**
     * 连接和验证
     */
    public void connectAndAuthorize() {
        // Each call builds a new connection and starts its own worker thread. The worker re-reads
        // getConnection on every pass, so if another call swaps the connection meanwhile, both
        // workers drive the newest one.
        log("connectAndAuthorized");
        createConnection();
        new Thread(new Runnable() {
            public void run() {
                // Tries connect every 500 ms until the current connection reports connected;
                // connect swallows its exceptions, so a server that stays unreachable keeps this
                // loop running. It ends without connecting only if getConnection returns null.
                do {
                    log("****** connectAndAuthorized connect ******");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    connect();
                } while (getConnection() != null && !getConnection().isConnected());
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // If the connection is missing or dropped during the half-second pause, the whole
                // cycle starts again with a new connection on a new thread.
                if (getConnection() != null && getConnection().isConnected()){
                    // Logs in once per second until authenticated; the loop also stops if the
                    // connection is lost or removed.
                    do {
                        log("****** connectAndAuthorized login ******");
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        login();
                    } while (getConnection() != null && getConnection() != null && getConnection().isConnected() && !getConnection().isAuthenticated());
                }else{
                    log("xmpp is not connected");
                    connectAndAuthorize();
                }
            }
        }).start();
    }

    void connect() {
        log("****** connect start ******");
        // With no connection it starts a full connect-and-login cycle instead of connecting.
        if (getConnection() == null) {
            log("connect init configuration");
            connectAndAuthorize();
        } else {
            try {
                // Blocks for up to the 60 s connect timeout; failures reach only the log, so
                // callers check isConnected afterwards.
                getConnection().connect();
            } catch (SmackException e) {
                e.printStackTrace();
                log("connect smack exception " + e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
                log("connect io exception " + e.getMessage());
            } catch (XMPPException e) {
                e.printStackTrace();
                log("connect xmpp exception " + e.getMessage());
            }

            log("****** connect end ******");
        }
    }

    /**
     * Blocking HTTP GET on the calling thread that exchanges the stored token for XMPP credentials
     * and saves them through OpenFireUserDataHelper; with no token it does nothing. Network
     * failures from execute propagate as IOException, while a non-2xx reply only closes the body
     * and saves nothing.
     */
    private void fetchOpenfireUserFromServer() throws IOException{
        log("******* getOpenfireUserFromServer *******");

        ApiResponse apiResponse = null;
        if (!CommonUtils.isEmpty(TokenHelper.getInstance().getToken())) {
            Request request = new Request.Builder()
                    .url(ApiConstants.getOpenfireUser() + "?token=" + TokenHelper.getInstance().getToken())
                    .build();
            // The logged URL leaves out the token query.
            log("getOpenfireUserFromServer URL --- " + ApiConstants.getOpenfireUser());
            Response response = OkHttpClientManager.getInstance().getClient().newCall(request).execute();
            if (response.isSuccessful()) {
                log("getOpenfireUserFromServer successfully");
                String result = null;
                result = response.body().string();
                if (!CommonUtils.isEmpty(result)) {
                    log("getOpenfireUserFromServer result received");
                }

                // An empty or null body parses to null, which leaves the stored credentials
                // unchanged.
                apiResponse = new Gson().fromJson(result, new TypeToken<ApiResponse<ResXmppUserData>>() {}.getType());
            } else {
                response.body().close();
            }
            if (apiResponse != null) {
                log("getOpenfireUserFromServer setXmppUserData");
                OpenFireUserDataHelper.getInstance().saveUserData((ResXmppUserData) apiResponse.getData());
            }
        }
    }

    /**
     * Chooses between stored credentials and a fresh fetch, and logs every failure without
     * rethrowing, so the caller, connectAndAuthorize's loop, learns the outcome only from
     * isAuthenticated.
     */
    void login() {
        log("****** login start ******");
        if (getConnection() == null) {
            connectAndAuthorize();
        } else {
            // Read fresh on each attempt, so credentials fetched after a not-authorized reply are
            // used on the next pass of the retry loop.
            ResXmppUserData xmppUserData = OpenFireUserDataHelper.getInstance().getUserData();
            if (xmppUserData == null
                    || CommonUtils.isEmpty(xmppUserData.getName())
                    || CommonUtils.isEmpty(xmppUserData.getPassword())
                    || getConnection() == null) {
                // When the name or password is missing locally, the server is asked first and
                // login happens only if the fetch produced both.
                try {
                    fetchOpenfireUserFromServer();
                    log("***** getOpenfireUserFromServer end then login *****");
                    // Read again after the fetch, since fetchOpenfireUserFromServer stores its
                    // result instead of returning it.
                    ResXmppUserData userData = OpenFireUserDataHelper.getInstance().getUserData();
                    if (getConnection() != null
                            && userData != null
                            && !CommonUtils.isEmpty(userData.getName())
                            && !CommonUtils.isEmpty(userData.getPassword())) {
                        try {
                            getConnection().login(userData.getName(), userData.getPassword());
                        } catch (XMPPException e) {
                            e.printStackTrace();
                            log("server login xmpp exception " + e.getMessage());
                            // A not-authorized reply means the server rejected these credentials:
                            // code 100002 is posted and new credentials are fetched and stored,
                            // without logging in here.
                            if (e.getMessage().contains("not-authorized")) {
                                EventBus.getDefault().post(new EventCenter<String>(100002));
                                try {
                                    // connectAndAuthorize's loop logs in again with them
                                    fetchOpenfireUserFromServer();
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                    log("server login io exception " + ex.getMessage());
                                }
                            }
                        } catch (SmackException e) {
                            e.printStackTrace();
                            log("server login smack exception " + e.getMessage());
                        } catch (IOException e) {
                            e.printStackTrace();
                            log("server login io exception " + e.getMessage());
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    log("server login io exception " + e.getMessage());
                }
            } else {
                log("openFireUser local name --> " + xmppUserData.getName());
                // The password itself is never written to the log.
                log("openFireUser local passwd --> ******");
                try {
                    getConnection().login(xmppUserData.getName(), xmppUserData.getPassword());
                } catch (XMPPException e) {
                    e.printStackTrace();
                    log("login xmpp exception " + e.getMessage());
                    if (e.getMessage().contains("not-authorized")) {
                        EventBus.getDefault().post(new EventCenter<String>(100002));
                        try {
                            // connectAndAuthorize's loop logs in again with them
                            fetchOpenfireUserFromServer();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            log("login getOpenfireUserFromServer io exception " + ex.getMessage());
                        }
                    }
                } catch (SmackException e) {
                    e.printStackTrace();
                    log("login smack exception " + e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    log("login io exception " + e.getMessage());
                }
            }

            log("****** login end ******");
        }
    }

    public void disconnect() {
        log("****** disconnect start ******");
        // The closed connection is still the current one, so its connectionClosed listener starts
        // a new connect-and-login cycle.
        if (getConnection() != null) {
            // sendPresence hands the presence to a new thread, which sends it only if the
            // connection is still connected when that thread runs.
            sendPresence(0);
            getConnection().disconnect();
        }
        log("****** disconnect end ******");
    }

    /**
     * Only 0 (unavailable, Offline) and 1 (available, Online) build a presence, both with priority
     * 1; other values pass null on to sendStanza.
     */
    public void sendPresence(int type) {
        Presence presence = null;
        switch (type) {
            case 0:
                presence = new Presence(Presence.Type.unavailable);
                presence.setPriority(1);
                presence.setStatus("Offline");
                break;
            case 1:
                presence = new Presence(Presence.Type.available);
                presence.setPriority(1);
                presence.setStatus("Online");
                break;
            default:
                break;
        }
        sendStanza(presence);
    }

    /**
     * Each call gets its own thread, so the order between calls is not guaranteed, and a stanza is
     * dropped without notice if no connected connection exists when the thread runs.
     */
    public void sendStanza(final Stanza stanza) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getConnection() != null && getConnection().isConnected()) {
                        getConnection().sendStanza(stanza);
                    }
                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                    log(e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Same as sendStanza but reports through the callback on the worker thread: onSuccess once
     * Smack has accepted the stanza, which does not mean the peer received it, and onFailure with
     * a not-connected exception or the thrown one.
     */
    public void sendStanzaWithCallback(final Stanza stanza, final XmppResponseCallBack responseCallBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getConnection() != null && getConnection().isConnected()) {
                        getConnection().sendStanza(stanza);
                        if (responseCallBack != null) {
                            responseCallBack.onSuccess();
                        }
                    } else {
                        if (responseCallBack != null) {
                            responseCallBack.onFailure(new Exception("not connected"));
                        }
                    }
                } catch (Exception e) {
                    log(e.getMessage());
                    if (responseCallBack != null) {
                        responseCallBack.onFailure(e);
                    }
                }
            }
        }).start();
    }

    /**
     * 加入多人聊天室
     */
    public void joinRoomChat(final DiscussionHistory history, final XmppResponseCallBack callBack) {
        log("****** joinRoomChat ******");
        // Fails on the caller's thread when the room name or password is unset; every later
        // callback runs on the worker thread.
        if (CommonUtils.isEmpty(NiceLookApplication.getInstance().getRoomName()) || CommonUtils.isEmpty(NiceLookApplication.getInstance().getRoomPassword())) {
            if (callBack != null) {
                callBack.onFailure(new Exception("房间信息获取失败"));
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // When not connected and authenticated it reports failure and also starts a
                // connect-and-login cycle, but it does not retry the join, so callers must call
                // again.
                if (getConnection() == null || !getConnection().isConnected() || !getConnection().isAuthenticated()) {
                    if (callBack != null) {
                        callBack.onFailure(new Exception("未连接成功xmpp服务器"));
                    }
                    connectAndAuthorize();
                    return;
                }
                try {
                    // The full JID from getUser serves as the room nickname; the device UUID is
                    // used only when it is empty.
                    String nickname = getConnection().getUser();
                    if (CommonUtils.isEmpty(nickname)) {
                        nickname = DeviceUtils.getUuid(NiceLookApplication.getInstance());
                    }
                    MultiUserChat muc = MultiUserChatManager.getInstanceFor(getConnection()).getMultiUserChat(NiceLookApplication.getInstance().getRoomName());
                    // Waits up to 5000 × 12 = 60000 ms for the join; history controls how much of
                    // the room's past the server replays.
                    muc.join(nickname, NiceLookApplication.getInstance().getRoomPassword(), history, 5000 * 12);
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                } catch (XMPPException.XMPPErrorException e) {
                    e.printStackTrace();
                    log("joinRoomChat xmpp error exception --> "  + e.getMessage());
                    if (callBack != null) {
                        callBack.onFailure(e);
                    }
                } catch (SmackException e) {
                    e.printStackTrace();
                    log("joinRoomChat smack exception --> " + e.getMessage());
                    if (callBack != null) {
                        callBack.onFailure(e);
                    }
                }
            }
        }).start();
    }

    /**
     * 订阅节点消息
     */
    public void subscribeNode(final XmppResponseCallBack callBack) {
        log("****** subscribeNode ******");
        // Subscribes the logged-in JID to the node id held by the application.
        if (CommonUtils.isEmpty(NiceLookApplication.getInstance().getNodeId())) {
            if (callBack != null) {
                callBack.onFailure(new Exception("节点ID获取失败"));
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Unlike joinRoomChat, it only starts connectAndAuthorize here and invokes no
                // callback.
                if (getConnection() == null || !getConnection().isConnected() || !getConnection().isAuthenticated()) {
                    connectAndAuthorize();
                    return;
                }
                try {
                    PubSubManager pubSubManager = new PubSubManager(getConnection());
                    if (pubSubManager != null) {
                        // The cast assumes a leaf node; a failed cast or a server error lands in
                        // the catch below and reaches onFailure.
                        LeafNode leafNode = (LeafNode) pubSubManager.getNode(NiceLookApplication.getInstance().getNodeId());
                        if (leafNode != null) {
                            if (!CommonUtils.isEmpty(getConnection().getUser())) {
                                leafNode.subscribe(getConnection().getUser());
                            } else {
                                if (callBack != null) {
                                    callBack.onFailure(new Exception("未连接成功xmpp服务器"));
                                }
                            }
                            if (callBack != null) {
                                callBack.onSuccess();
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onFailure(new Exception("节点获取失败"));
                            }
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFailure(new Exception("节点初始化失败"));
                        }
                    }
                } catch (Exception e) {
                    if (callBack != null) {
                        callBack.onFailure(e);
                    }
                }
            }
        }).start();
    }

    /**
     * Publishes one message to the application's node. A message queued because the connection was
     * not authenticated is published later by the authenticated listener without a callback, so
     * this call's callback is then never invoked.
     */
    public void publishNodeMsg(final NodeMsgEntity nodeMsgEntity, final XmppResponseCallBack responseCallBack) {
        log("****** publishNodeMsg ******");
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (nodeMsgEntity == null) {
                    return;
                }
                if (getConnection() == null || !getConnection().isConnected() || !getConnection().isAuthenticated()) {
                    if (pendingNodeMsgs != null) {
                        synchronized (pendingNodeMsgs) {
                            pendingNodeMsgs.add(nodeMsgEntity);
                        }
                    }
                    connectAndAuthorize();
                    return;
                }
                try {
                    PubSubManager pubSubManager = new PubSubManager(getConnection());
                    if (pubSubManager != null) {
                        LeafNode leafNode = (LeafNode) pubSubManager.getNode(NiceLookApplication.getInstance().getNodeId());
                        if (leafNode != null) {
                            // The entity's JSON goes inside message and body elements under
                            // namespace pubsub:test:message, the same nesting the stanza listener
                            // reads back from node events.
                            String msgString = new Gson().toJson(nodeMsgEntity, NodeMsgEntity.class);
                            SimplePayload simplePayload = new SimplePayload("message", "pubsub:test:message",
                                    "<message xmlns='pubsub:test:message'><body>" + msgString + "</body></message>");
                            leafNode.publish(new PayloadItem(simplePayload));
                            if (responseCallBack != null) {
                                responseCallBack.onSuccess();
                            }
                        } else {
                            if (responseCallBack != null) {
                                responseCallBack.onFailure(new Exception("节点获取失败"));
                            }
                        }
                    } else {
                        if (responseCallBack != null) {
                            responseCallBack.onFailure(new Exception("节点初始化失败"));
                        }
                    }
                } catch (Exception e) {
                    if (responseCallBack != null) {
                        responseCallBack.onFailure(e);
                    }
                }
            }
        }).start();
    }

    /**
     * 插入多人文件消息
     */
    public void saveMcgEntity(ServerMcgEntity serverMcgEntity) {
        // Upserts three tables from one room message: the sender by userId, the group by
        // materialGroupId plus status, and each material by materialGroupId plus materialId. Each
        // lookup-then-write has its own try, so one failed write does not stop the others. A group
        // whose id matches but whose status differs is stored as a new row.
        if (serverMcgEntity == null) {
            return;
        }
        if (serverMcgEntity.getUserInfo() != null) {
            ServerMcgEntity.UserInfoEntity userInfoEntity = serverMcgEntity.getUserInfo();
            McgUserEntity mcgUserEntity = new McgUserEntity();
            mcgUserEntity.setUserId(userInfoEntity.getUserId());
            mcgUserEntity.setUserIcon(userInfoEntity.getUserIcon());
            mcgUserEntity.setUserName(userInfoEntity.getUserName());
            try {
                List<McgUserEntity> mcgUserEntities = DataSupport
                        .where("userId = ?", String.valueOf(userInfoEntity.getUserId()))
                        .find(McgUserEntity.class);
                if (mcgUserEntities.size() > 0) {
                    mcgUserEntity.updateAll("userId = ?", String.valueOf(userInfoEntity.getUserId()));
                } else {
                    mcgUserEntity.saveThrows();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        McgEntity mcgEntity = new McgEntity();
        mcgEntity.setTopic(serverMcgEntity.getTopic());
        mcgEntity.setTopicType(serverMcgEntity.getTopicType());
        mcgEntity.setCreateTime(serverMcgEntity.getCreateTime());
        mcgEntity.setDesc(serverMcgEntity.getDesc());
        mcgEntity.setMaterialGroupId(serverMcgEntity.getMatGroupId());
        // The room JID comes from the application's current room name, not from the message.
        mcgEntity.setRoomJid(NiceLookApplication.getInstance().getRoomName());
        mcgEntity.setStatus(serverMcgEntity.getStatus());
        mcgEntity.setTime(serverMcgEntity.getTime());
        if (serverMcgEntity.getUserInfo() != null) {
            mcgEntity.setUserId(serverMcgEntity.getUserInfo().getUserId());
        }

        try {
            List<McgEntity> mcgEntities = DataSupport.where("materialGroupId = ? and status = ?",
                    String.valueOf(serverMcgEntity.getMatGroupId()), String.valueOf(serverMcgEntity.getStatus())).find(McgEntity.class);
            if (mcgEntities.size() > 0) {
                mcgEntity.updateAll("materialGroupId = ? and status = ?",
                        String.valueOf(serverMcgEntity.getMatGroupId()), String.valueOf(serverMcgEntity.getStatus()));
            } else {
                mcgEntity.saveThrows();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<ServerMcgEntity.MatIdListEntity> matIdListEntities = serverMcgEntity.getMatIdList();
        if (matIdListEntities == null || matIdListEntities.isEmpty()) {
            return;
        }

        for (ServerMcgEntity.MatIdListEntity item : matIdListEntities) {
            McgMaterialEntity mcgMaterialEntity = new McgMaterialEntity();
            mcgMaterialEntity.setMaterialGroupId(serverMcgEntity.getMatGroupId());
            // A null id is stored as 0, so within one group every material without an id matches
            // the same row; a null duration likewise becomes 0.
            int materialId = item.getId() == null ? 0 : item.getId();
            mcgMaterialEntity.setMaterialId(materialId);
            if (item.getDuration() == null) {
                mcgMaterialEntity.setDuration(0);
            } else {
                mcgMaterialEntity.setDuration(item.getDuration());
            }
            mcgMaterialEntity.setMimeType(item.getMimeType());
            mcgMaterialEntity.setThumbnail(item.getThumbnail());
            mcgMaterialEntity.setUrl(item.getUrl());
            mcgMaterialEntity.setUrlH(item.getUrlH());

            try {
                List<McgMaterialEntity> mcgMaterialEntities = DataSupport.where("materialGroupId = ? and materialId = ?",
                        String.valueOf(serverMcgEntity.getMatGroupId()), String.valueOf(materialId)).find(McgMaterialEntity.class);
                if (mcgMaterialEntities.size() > 0) {
                    mcgMaterialEntity.updateAll("materialGroupId = ? and materialId = ?",
                            String.valueOf(serverMcgEntity.getMatGroupId()), String.valueOf(materialId));
                } else {
                    mcgMaterialEntity.saveThrows();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 插入单条节点消息
     */
    public void saveNodeMsg(NodeMsgEntity nodeMsgEntity) {
        log("insert node message");
        // Upserts one node message keyed on nodeId.
        if (nodeMsgEntity == null) {
            return;
        }
        // nodeId takes the message's own id when positive, otherwise the current time in epoch
        // milliseconds; for example id 57 gives nodeId 57.
        if (nodeMsgEntity.getId() > 0) {
            nodeMsgEntity.setNodeId(nodeMsgEntity.getId());
        } else {
            nodeMsgEntity.setNodeId(System.currentTimeMillis());
        }
        try {
            // The lookup and the update match nodeId against the message's id.
            List<NodeMsgEntity> nodeMsgEntities = DataSupport.where("nodeId = ?",String.valueOf(nodeMsgEntity.getId())).find(NodeMsgEntity.class);
            if (nodeMsgEntities.size() > 0) {
                nodeMsgEntity.updateAll("nodeId = ?", String.valueOf(nodeMsgEntity.getId()));
            } else {
                // Code 100005 is posted only for a message with no matching row, and before
                // saveThrows, so subscribers see it even if the insert fails.
                EventBus.getDefault().post(new EventCenter<NodeMsgEntity>(100005, nodeMsgEntity));
                nodeMsgEntity.saveThrows();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入多条节点消息
     */
    public void saveNodeMsgs(List<NodeMsgEntity> nodeMsgEntities) {
        // Bulk insert for a list: nodeId is set from each message's id, with no time fallback, no
        // duplicate check and no event, and saveAll writes them in one LitePal call whose failure
        // is only printed.
        if (nodeMsgEntities == null || nodeMsgEntities.isEmpty()) {
            return;
        }
        int size = nodeMsgEntities.size();
        for(int i = 0; i < size; i++) {
            nodeMsgEntities.get(i).setNodeId(nodeMsgEntities.get(i).getId());
        }
        try {
            DataSupport.saveAll(nodeMsgEntities);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入p2p消息
     */
    public void saveP2pMsg(P2pMsgEntity p2pMsgEntity, boolean isReceived) {
        if (p2pMsgEntity == null) {
            return;
        }

        // A fresh record is built and saved instead of the argument, so the caller's object is not
        // written by this method.
        P2pMsgEntity p2p = new P2pMsgEntity();
        p2p.setMsgId(p2pMsgEntity.getMsgId());
        // For a received message the owner is the signed-in user, the chat partner is the sender
        // and isSend is set to 1; for a local message all three come from the argument.
        if (isReceived) {
            if (UserDataHelper.getInstance().getUser() != null) {
                p2p.setChatSelfUserId(UserDataHelper.getInstance().getUser().getId());
            }
            p2p.setChatUserId(p2pMsgEntity.getFromUserId());
            p2p.setIsSend(1);
        } else {
            p2p.setChatSelfUserId(p2pMsgEntity.getChatSelfUserId());
            p2p.setChatUserId(p2pMsgEntity.getChatUserId());
            p2p.setIsSend(p2pMsgEntity.getIsSend());
        }
        p2p.setIsRead(p2pMsgEntity.getIsRead());
        p2p.setFromJid(p2pMsgEntity.getFromJid());
        p2p.setFromUserId(p2pMsgEntity.getFromUserId());
        p2p.setFromUserIcon(p2pMsgEntity.getFromUserIcon());
        p2p.setFromUserName(p2pMsgEntity.getFromUserName());
        p2p.setToJid(p2pMsgEntity.getToJid());
        p2p.setToUserId(p2pMsgEntity.getToUserId());
        p2p.setToUserIcon(p2pMsgEntity.getToUserIcon());
        p2p.setToUserName(p2pMsgEntity.getToUserName());
        p2p.setMediaLength(p2pMsgEntity.getMediaLength());
        p2p.setMediaName(p2pMsgEntity.getMediaName());
        p2p.setMediaPath(p2pMsgEntity.getMediaPath());
        p2p.setMsg(p2pMsgEntity.getMsg());
        p2p.setMsgType(p2pMsgEntity.getMsgType());
        p2p.setTime(p2pMsgEntity.getTime());
        p2p.setThread(p2pMsgEntity.getThread());
        try {
            // Upsert by msgId: an existing row is updated, otherwise the copy is inserted and code
            // 100003 posted with it after saveThrows, so subscribers receive a stored row.
            List<P2pMsgEntity> p2pMsgEntities = DataSupport.where("msgId = ?", String.valueOf(p2p.getMsgId()))
                    .find(P2pMsgEntity.class);
            if (p2pMsgEntities.size() > 0) {
                p2p.updateAll("msgId = ?", String.valueOf(p2p.getMsgId()));
            } else {
                p2p.saveThrows();
                EventBus.getDefault().post(new EventCenter<P2pMsgEntity>(100003, p2p));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Received messages notify unless the sender is the open chat's user, even when the msgId
        // already existed; with currentChatUserId 42, a message from 42 raises nothing and one
        // from 7 does.
        if (isReceived) {
            if (currentChatUserId != p2p.getFromUserId()) {
                showNotification();
            }
        }
    }

    /**
     * Posts under the fixed id 100, so a new message replaces the previous notification instead of
     * stacking; tapping it broadcasts to PrivateMsgReceiver, and request code 0 with
     * FLAG_UPDATE_CURRENT reuses one PendingIntent across calls.
     */
    private void showNotification() {
        log("showNotification");
        Intent intent = new Intent();
        intent.setClass(NiceLookApplication.getInstance(), PrivateMsgReceiver.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(NiceLookApplication.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(NiceLookApplication.getInstance().getResources(), R.drawable.ic_notification))
                .setTicker(NiceLookApplication.getInstance().getString(R.string.title_new_msg))
                .setContentTitle(NiceLookApplication.getInstance().getString(R.string.title_new_msg_title))
                .setContentText(NiceLookApplication.getInstance().getString(R.string.tips_click_see_msg_detail))
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManager.notify(100, notificationBuilder.build());
    }

    /**
     * Removes the notification by the same id 100, fetching the manager again if it is null.
     */
    public void cancelNotification() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager)NiceLookApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notificationManager.cancel(100);
    }

    public void setCurrentChatUserId(int currentChatUserId) {
        this.currentChatUserId = currentChatUserId;
    }

    /**
     * Result hooks for the async calls; they are invoked on the worker thread, except for the
     * up-front validation failures of joinRoomChat and subscribeNode, which run on the caller's
     * thread.
     */
    public interface XmppResponseCallBack {
        void onSuccess();
        void onFailure(Exception e);
    }
}

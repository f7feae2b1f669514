/*
 * Sends chat files over an XMPP connection in two ways. The first way uses service discovery to
 * find a proxy service and caches its SOCKS5 stream host. It then opens a socket through that
 * host, writes a MixtureData payload, and parses the XML message the peer writes back into a
 * Message. The second way wraps a text and a list of http or https file URLs as JSON and posts it
 * as a one-to-one or group chat message body. Each instance sendData calls getStreamHost, which
 * queries the server again until a host is found.
 */
package com.quavinor.kan.chat.transfer;

import com.quavinor.kan.chat.transfer.socket5.Socks5Client;
import com.quavinor.kan.chat.transfer.socket5.Socks5ClientForInitiator;
import com.quavinor.kan.chat.transfer.socket5.Socks5Utils;
import com.quavinor.kan.chat.transfer.writable.MixtureData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.Socket;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.security.SecureRandom;
import java.util.WeakHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.jivesoftware.smack.Manager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smackx.bytestreams.socks5.packet.Bytestream;
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager;
import org.jivesoftware.smackx.disco.packet.DiscoverInfo;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class FileTransferUploadManager extends Manager {
    /**
     * Keys are held weakly, so a manager entry can be dropped once its connection is otherwise
     * unreachable.
     */
    private static final Map<XMPPConnection, FileTransferUploadManager> INSTANCES = new WeakHashMap<>();
    /**
     * Has capacity one. It passes the single bytestream reply from the callback thread to
     * getStreamHost, which waits in poll().
     */
    private BlockingQueue<Stanza> blockingQueue = new ArrayBlockingQueue<Stanza>(1);
    /**
     * Passed to the SOCKS5 client's getSocket in sendData; no shown code changes it.
     */
    private int timeout = 10000;
    /**
     * Cached result of getStreamHost. A failed lookup stores null here, and the non-null check at
     * the top of getStreamHost then retries on the next call.
     */
    private Bytestream.StreamHost streamHost;

    private FileTransferUploadManager(XMPPConnection connection) {
        super(connection);
    }

    /**
     * Synchronized so that two threads asking for the same new connection cannot each create and
     * store a separate manager.
     */
    public synchronized static FileTransferUploadManager getInstanceFor(XMPPConnection connection) {
        FileTransferUploadManager fileTransferUploadManager = INSTANCES.get(connection);
        if (fileTransferUploadManager == null) {
            fileTransferUploadManager = new FileTransferUploadManager(connection);
            INSTANCES.put(connection, fileTransferUploadManager);
        }
        return fileTransferUploadManager;
    }


    /**
     * Looks up the first discovered entity that supports the bytestream namespace and has an
     * identity of category upload and type bytestreams2. It then asks that entity for its stream
     * host and caches the answer. Being synchronized, concurrent callers wait here instead of
     * issuing duplicate queries. Every failure (no entity, no reply, error, disconnect) ends with
     * null.
     */
    public synchronized Bytestream.StreamHost getStreamHost() {
        if (streamHost != null) {
            return streamHost;
        }
        Bytestream.StreamHost streamHost = null;
        try {
            List<String> list = ServiceDiscoveryManager.getInstanceFor(connection()).findServices(Bytestream.NAMESPACE, false, true);

            String name = null;
            for (String entityID : list) {
                DiscoverInfo discoverInfo = ServiceDiscoveryManager.getInstanceFor(connection()).discoverInfo(entityID);
                // The loop stops at the first matching entity, so the order in which discovery
                // lists the services decides which proxy is used.
                List<DiscoverInfo.Identity> identities = discoverInfo.getIdentities("upload", "bytestreams2");
                if (identities != null && !identities.isEmpty()) {
                    name = entityID;
                    break;
                }
            }


            if (name != null) {
                // A plain Bytestream query with no session, addressed to the proxy; its reply
                // carries the proxy's stream host entries.
                Bytestream iq = new Bytestream();
                iq.setTo(name);
                // The reply arrives on Smack's callback thread. Since the queue holds one stanza,
                // put blocks that thread if an earlier reply was never taken.
                connection().sendIqWithResponseCallback(iq, new StanzaListener() {
                    @Override
                    public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
                        try {
                            blockingQueue.put(packet);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });

                try {
                    // Waits up to the reply timeout for the callback to deliver the reply to this
                    // query. A timeout or an interrupt leaves streamHost null.
                    Stanza reply = blockingQueue.poll(connection().getPacketReplyTimeout(), TimeUnit.MILLISECONDS);
                    // Drops any queued reply whose id differs from this query, such as a late
                    // reply to an earlier call. Each dropped reply restarts a full reply-timeout
                    // wait.
                    while (reply != null && !iq.getStanzaId().equals(reply.getStanzaId())) {
                        reply = blockingQueue.poll(connection().getPacketReplyTimeout(), TimeUnit.MILLISECONDS);
                    }
                    if (reply != null) {
                        Bytestream response = (Bytestream) reply;
                        // Picks the entry whose JID equals the proxy's entity ID; this is null
                        // when the reply has no such entry.
                        streamHost = response.getStreamHost(name);
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that poll cleared, so callers up the stack can
                    // still see it.
                    Thread.currentThread().interrupt();
                    e.printStackTrace();
                }
            }


        } catch (SmackException.NoResponseException e) {
            e.printStackTrace();
        } catch (XMPPException.XMPPErrorException e) {
            e.printStackTrace();
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
        this.streamHost = streamHost;
        return streamHost;
    }

    /**
     * Assigns a fresh sid when the payload has none, and stores it on the payload so the digest
     * and the data share it. It connects through the stream host, writes the payload, then reads
     * XML from the same socket. The return is the last message element seen, or null when the peer
     * sent none. The socket is closed in finally even when writing or parsing throws.
     */
    public Message sendData(String to, MixtureData filetransferData) throws InterruptedException, IOException, XMPPException, TimeoutException, SmackException, XmlPullParserException {
        Message message = null;
        String sid = filetransferData.getSid();
        if (sid == null) {
            sid = getNextStreamID();
            filetransferData.setSid(sid);
        }
        // The digest is built from the sid, this connection's user and the recipient, in that
        // order.
        Socks5Client socks5Client = new Socks5ClientForInitiator(getStreamHost(), Socks5Utils.createDigest(sid, connection().getUser(), to), connection(), sid, to);
        Socket socket = null;
        try {
            socket = socks5Client.getSocket(timeout);
            OutputStream outputStream = socket.getOutputStream();
            filetransferData.write(outputStream);
            // The reply is read from the same socket after the write. The parse loop exits only at
            // END_DOCUMENT, so this call blocks until the peer's stream ends.
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(reader);
            String code = null;
            String type = null;
            int eventType = parser.getEventType();
            parserLoop:
            while (true) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        // The namespace is taken from a literal xmlns attribute, not from the
                        // parser's namespace handling. It is used only to spot the error condition
                        // element below.
                        final String namespace = parser.getAttributeValue("", "xmlns");
                        // Each message element starts a new Message, so with two of them only the
                        // second is returned.
                        if ("message".equals(name)) {
                            message = new Message();
                            message.setStanzaId(parser.getAttributeValue("", "id"));
                            message.setTo(parser.getAttributeValue("", "to"));
                            message.setFrom(parser.getAttributeValue("", "from"));
                            final String typeString = parser.getAttributeValue("", "type");
                            if (typeString != null) {
                                message.setType(Message.Type.fromString(typeString));
                            }
                        } else if ("body".equals(name)) {
                            if (message != null) {
                                message.setBody(parser.nextText());
                            }
                        } else if ("error".equals(name)) {
                            if (message != null) {
                                code = parser.getAttributeValue("", "code");
                                type = parser.getAttributeValue("", "type");

                            }

                        } else if ("thread".equals(name)) {
                            if (message != null) {
                                message.setThread(parser.nextText());
                            }
                        } else if ("urn:ietf:params:xml:ns:xmpp-stanzas".equals(namespace)) {
                            String conditionText = null;
                            if (!parser.isEmptyElementTag()) {
                                conditionText = parser.nextText();
                            }
                            XMPPError error = new XMPPError(XMPPError.Condition.fromString(parser.getName()), conditionText, null, XMPPError.Type.fromString(type), null, null);
                            error.toXML().attribute("code", code);
                            if (message != null) {
                                message.setError(error);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        break parserLoop;
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.TEXT:
                        break;

                }
                eventType = parser.next();
            }

        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        return message;
    }

    /**
     * Static: sends the JSON built by messageString as a one-to-one chat message; no manager or
     * stream host is involved.
     */
    public static void sendData(String msgText, List<String> paths, Chat chat) throws ProtocolException, SmackException.NotConnectedException {
        chat.sendMessage(messageString(msgText, paths));
    }

    /**
     * Same as the Chat overload, but posts the JSON to a multi-user chat room.
     */
    public static void sendData(String msgText, List<String> paths, MultiUserChat muc) throws ProtocolException, SmackException.NotConnectedException {
        muc.sendMessage(messageString(msgText, paths));
    }

    private static String messageString(String msgText, List<String> paths) throws ProtocolException {
        Map<String, Object> map = new HashMap<>();
        if (msgText != null) {
            map.put("message", msgText);
        }
        if (paths != null && !paths.isEmpty()) {
            List<Map<String, Object>> objectList = new ArrayList<>();
            for (String path : paths) {
                if (!path.startsWith("http://") && !path.startsWith("https://")) {
                    throw new ProtocolException("只支持http或https文件地址");
                }
                String fileName = "unknown";
                int start = path.lastIndexOf("/");
                // When the path ends in a slash, start is the last index, so fileName stays
                // unknown.
                if (start < path.length() - 1) {
                    fileName = path.substring(start + 1);
                }
                Map<String, Object> m = new HashMap<>();
                m.put("mimeType", URLConnection.guessContentTypeFromName(fileName));
                m.put("fileName", fileName);
                m.put("path", path);
                objectList.add(m);
            }
            map.put("files", objectList);
        }
        return JsonUtils.toJson(map);
    }

    public String getNextStreamID() {
        // Gives the prefix jsi_ followed by the absolute value of a random long from a new
        // SecureRandom.
        return "jsi_" + Math.abs(new SecureRandom().nextLong());
    }
}

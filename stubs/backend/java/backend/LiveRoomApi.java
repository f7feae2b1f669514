/*
 * Part of the backend stand-in (see Backend): the live room. Each session's barrage node (PubSub)
 * and material-group room (MUC, with the session's password) are made on prosody by the
 * stand-in's own XMPP account, which also records the barrages published to the nodes and posts
 * a material group to its session's room when one is added (published); the room's endpoints:
 * praise, the material groups of a session (by time, by ids, by user), the revoked ones, the
 * barrages (all, a user's, by group) and the topics.
 */
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.pubsub.AccessModel;
import org.jivesoftware.smackx.pubsub.ConfigureForm;
import org.jivesoftware.smackx.pubsub.Item;
import org.jivesoftware.smackx.pubsub.ItemPublishEvent;
import org.jivesoftware.smackx.pubsub.LeafNode;
import org.jivesoftware.smackx.pubsub.PayloadItem;
import org.jivesoftware.smackx.pubsub.PubSubManager;
import org.jivesoftware.smackx.pubsub.PublishModel;
import org.jivesoftware.smackx.pubsub.listener.ItemEventListener;
import org.jivesoftware.smackx.xdata.Form;
import org.jivesoftware.smackx.xdata.packet.DataForm;

import backend.Backend.ApiError;
import backend.Backend.Call;

public class LiveRoomApi {

    /** the stand-in's XMPP account, prosody's admin (stubs/prosody/prosody.cfg.lua) */
    public static final String ACCOUNT = "backend";
    public static final String PASSWORD = "backend-rooms";
    private static final Pattern BODY = Pattern.compile("<body[^>]*>(.*)</body>", Pattern.DOTALL);

    private static XMPPTCPConnection connection;
    private static final Map<Long, MultiUserChat> rooms = new LinkedHashMap<>();
    /** barrages are written to the tables here, not on Smack's threads */
    private static final ExecutorService recorder = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "barrages");
        thread.setDaemon(true);
        return thread;
    });

    static void register(Backend backend) {
        // a material group added to the table (published) is posted to its session's room
        List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>(backend.table("materialGroups")) {
            @Override
            public boolean add(Map<String, Object> group) {
                super.add(group);
                post(backend, group);
                return true;
            }
        };
        backend.tables.put("materialGroups", groups);

        // whether the caller praised the session, and its praises
        backend.register("app/live/isPraise", call -> {
            Map<String, Object> session = backend.find("sessions", call.intParam("sessionId"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isPraise", praise(backend, LiveApi.userId(backend, call), HomeApi.id(session, "id")) != null ? 1 : 0);
            data.put("total", session.get("praiseNum"));
            return data;
        });

        // the user praises the session once: 1000 the second time
        backend.register("app/live/praise", call -> {
            long userId = HomeApi.id(call.user(), "id");
            Map<String, Object> session = backend.find("sessions", call.intParam("sessionId"));
            if (praise(backend, userId, HomeApi.id(session, "id")) != null) {
                throw new ApiError(1000, "已经点过赞了");
            }
            Map<String, Object> praise = new LinkedHashMap<>();
            praise.put("id", backend.nextId("sessionPraises"));
            praise.put("userId", userId);
            praise.put("sessionId", session.get("id"));
            praise.put("createTime", Backend.now());
            backend.table("sessionPraises").add(praise);
            session.put("praiseNum", HomeApi.id(session, "praiseNum") + 1);
            return new LinkedHashMap<>();
        });

        // a page of the session's groups from time on: order 1 the older ones, newest first
        // (time 0: from the newest), order 0 the newer ones, oldest first
        backend.register("chip_packet_log", call -> groupPage(backend, call, 0));

        // the same, of one user's groups: otherUserId's, or the caller's
        backend.register("chip_packet_log_user_id", call -> groupPage(backend, call,
                call.params.containsKey("otherUserId") ? call.intParam("otherUserId") : HomeApi.id(call.user(), "id")));

        // the listed groups, and the status of each id asked for (10: revoked or gone)
        backend.register("chip_list_ids", call -> {
            List<Map<String, Object>> found = new ArrayList<>();
            List<Map<String, Object>> statuses = new ArrayList<>();
            for (String id : call.param("chips").split(",")) {
                Map<String, Object> status = new LinkedHashMap<>();
                status.put("groupId", Long.parseLong(id.trim()));
                status.put("status", 10);
                for (Map<String, Object> group : backend.table("materialGroups")) {
                    if (HomeApi.id(group, "id") == Long.parseLong(id.trim())) {
                        status.put("status", group.get("status"));
                        if (HomeApi.id(group, "status") != 10) {
                            found.add(chipPacket(backend, group));
                        }
                    }
                }
                statuses.add(status);
            }
            Map<String, Object> data = HomeApi.page(call, found);
            data.put("chipPacketMissStatus", statuses);
            return data;
        });

        // the session's revoked groups ("id,id") and whether the compere closed the room to barrages
        backend.register("compere_revoked", call -> {
            Map<String, Object> session = backend.find("sessions", call.intParam("sessionId"));
            List<String> revoked = new ArrayList<>();
            for (Map<String, Object> group : groups(backend, HomeApi.id(session, "id"))) {
                if (HomeApi.id(group, "status") == 10) {
                    revoked.add(String.valueOf(group.get("id")));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("groupId", String.join(",", revoked));
            data.put("revoked", session.getOrDefault("revoked", 0L));
            return data;
        });

        // the session's barrages, the oldest first
        backend.register("session_all_barrage", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("barrageList", barrages(backend, call.intParam("sessionId"), 0, -1, 0));
            return data;
        });

        // one user's barrages in the session (userId, else all), with the session's show
        backend.register("barrage_list", call -> {
            Map<String, Object> session = HomeApi.liveShow(backend, backend.find("sessions", call.intParam("sessionId")), call);
            Map<String, Object> barrage = new LinkedHashMap<>();
            barrage.put("sessionId", session.get("id"));
            barrage.put("projectName", session.get("projectName"));
            barrage.put("stadiumName", session.get("stadiumName"));
            barrage.put("url", session.get("coverPath"));
            barrage.put("cteateTime", session.get("liveTime"));
            barrage.put("barrageHistoryList", barrages(backend, HomeApi.id(session, "id"),
                    call.params.containsKey("userId") ? call.intParam("userId") : 0, -1, 0));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("barrage", barrage);
            return data;
        });

        // the session's barrages by group: the groups listed in groupIds (else all), after time
        backend.register("barrage_session_list", call -> {
            long sessionId = call.intParam("sessionId");
            long time = call.params.containsKey("time") ? Long.parseLong(call.param("time")) : 0;
            List<Long> ids = new ArrayList<>();
            if (call.params.containsKey("groupIds") && !call.params.get("groupIds").isEmpty()) {
                for (String id : call.param("groupIds").split(",")) {
                    ids.add(Long.parseLong(id.trim()));
                }
            } else {
                for (Map<String, Object> group : groups(backend, sessionId)) {
                    ids.add(HomeApi.id(group, "id"));
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (long id : ids) {
                List<Map<String, Object>> barrages = barrages(backend, sessionId, 0, id, time);
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("groupId", id);
                entry.put("barrageCount", barrages.size());
                entry.put("barrageHistorySessionVOList", barrages);
                list.add(entry);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("barrageList", list);
            return data;
        });

        // the topics of the session's groups, each once
        backend.register("topic_type_list", call -> {
            Set<String> titles = new LinkedHashSet<>();
            for (Map<String, Object> group : groups(backend, call.intParam("sessionId"))) {
                if (HomeApi.id(group, "status") != 10 && group.get("topicTitle") != null && !"".equals(group.get("topicTitle"))) {
                    titles.add((String) group.get("topicTitle"));
                }
            }
            List<Map<String, Object>> topics = new ArrayList<>();
            for (String title : titles) {
                Map<String, Object> topic = new LinkedHashMap<>();
                topic.put("title", title);
                topic.put("isChecked", false);
                topics.add(topic);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("topicTypeList", topics);
            return data;
        });
    }

    private static Map<String, Object> praise(Backend backend, long userId, long sessionId) {
        for (Map<String, Object> row : backend.table("sessionPraises")) {
            if (HomeApi.id(row, "userId") == userId && HomeApi.id(row, "sessionId") == sessionId) {
                return row;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> groups(Backend backend, long sessionId) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> group : backend.table("materialGroups")) {
            if (HomeApi.id(group, "sessionId") == sessionId) {
                groups.add(group);
            }
        }
        return groups;
    }

    /** chip_packet_log: the session's groups (of userId, when not 0) not revoked, paged from the time given */
    private static Map<String, Object> groupPage(Backend backend, Call call, long userId) throws ApiError {
        long time = Long.parseLong(call.param("time"));
        boolean older = "1".equals(call.param("order"));
        List<Map<String, Object>> chosen = new ArrayList<>();
        for (Map<String, Object> group : groups(backend, call.intParam("sessionId"))) {
            long created = HomeApi.id(group, "createTime");
            if (HomeApi.id(group, "status") != 10 && (userId == 0 || HomeApi.id(group, "userId") == userId)
                    && (older ? time == 0 || created < time : created > time)) {
                chosen.add(group);
            }
        }
        Comparator<Map<String, Object>> byTime = Comparator.comparingLong(group -> HomeApi.id(group, "createTime"));
        chosen.sort(older ? byTime.reversed() : byTime);
        List<Map<String, Object>> packets = new ArrayList<>();
        for (Map<String, Object> group : chosen) {
            packets.add(chipPacket(backend, group));
        }
        return HomeApi.page(call, packets);
    }

    /** a material group as ChipPacketLog: with its sender and its session's room */
    private static Map<String, Object> chipPacket(Backend backend, Map<String, Object> group) throws ApiError {
        Map<String, Object> packet = new LinkedHashMap<>(group);
        Map<String, Object> user = backend.find("users", HomeApi.id(group, "userId"));
        packet.put("userName", user.get("nickName"));
        packet.put("userIcon", user.get("imgPath"));
        packet.put("roomName", backend.find("sessions", HomeApi.id(group, "sessionId")).get("roomName"));
        return packet;
    }

    /** the session's barrages, the oldest first: of userId (0: all), of group (-1: all), after time */
    private static List<Map<String, Object>> barrages(Backend backend, long sessionId, long userId, long group, long time) {
        List<Map<String, Object>> barrages = new ArrayList<>();
        for (Map<String, Object> row : backend.table("barrages")) {
            if (HomeApi.id(row, "sessionId") == sessionId && (userId == 0 || HomeApi.id(row, "userId") == userId)
                    && (group == -1 || HomeApi.id(row, "groupId") == group) && HomeApi.id(row, "time") > time) {
                Map<String, Object> barrage = new LinkedHashMap<>(row);
                barrage.put("createTime", row.get("time"));
                barrages.add(barrage);
            }
        }
        barrages.sort(Comparator.comparingLong(row -> HomeApi.id(row, "time")));
        return barrages;
    }

    /**
     * Makes every session's node and room on prosody, once for each run of it (when prosody runs):
     * the stand-in's account logs in, makes them and stays in the rooms and on the nodes.
     */
    static synchronized void open(Backend backend) {
        if (!Prosody.isRunning()) {
            rooms.clear(); // the rooms of a run of prosody that ended went with it
            return;
        }
        if (connection != null && connection.isConnected() && connection.isAuthenticated()) {
            return;
        }
        rooms.clear();
        try {
            Prosody.register(ACCOUNT, PASSWORD);
            connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).setServiceName(Prosody.DOMAIN)
                    .setHost(xmppAddress("string", "env_inner_dev_xmpp_host"))
                    .setPort(Integer.parseInt(xmppAddress("integer", "env_inner_dev_xmpp_port"))).build());
            connection.connect();
            connection.login(ACCOUNT, PASSWORD, "rooms");
            PubSubManager nodes = new PubSubManager(connection, "pubsub." + Prosody.DOMAIN);
            for (Map<String, Object> session : new ArrayList<>(backend.table("sessions"))) {
                String nodeId = (String) session.get("pubNode");
                String roomJid = (String) session.get("roomName");
                if (nodeId == null || roomJid == null || !roomJid.endsWith("@conference." + Prosody.DOMAIN)) {
                    continue; // no room the app could join
                }
                ConfigureForm config = new ConfigureForm(DataForm.Type.submit);
                config.setAccessModel(AccessModel.open);
                config.setPublishModel(PublishModel.open);
                config.setDeliverPayloads(true);
                LeafNode node = (LeafNode) nodes.createNode(nodeId, config);
                long sessionId = HomeApi.id(session, "id");
                node.addItemEventListener(new ItemEventListener<Item>() {
                    @Override
                    public void handlePublishedItems(ItemPublishEvent<Item> event) {
                        for (Item item : event.getItems()) {
                            if (item instanceof PayloadItem) {
                                Matcher body = BODY.matcher(((PayloadItem<?>) item).getPayload().toXML().toString());
                                if (body.find()) {
                                    String json = body.group(1).replace("&quot;", "\"").replace("&apos;", "'")
                                            .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
                                    recorder.execute(() -> record(backend, sessionId, json));
                                }
                            }
                        }
                    }
                });
                node.subscribe(connection.getUser());

                MultiUserChat room = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(roomJid);
                room.create(ACCOUNT);
                Form form = room.getConfigurationForm().createAnswerForm();
                form.setAnswer("muc#roomconfig_persistentroom", true);
                form.setAnswer("muc#roomconfig_roomsecret", (String) session.get("roomPassword"));
                room.sendConfigurationForm(form);
                rooms.put(sessionId, room);
            }
        } catch (Exception e) {
            throw new IllegalStateException("the live rooms could not be made on prosody", e);
        }
    }

    /** prosody's address in res/values/env_config.xml */
    private static String xmppAddress(String type, String name) throws IOException {
        String env = new String(Files.readAllBytes(Paths.get("src/main/res/values/env_config.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<" + type + " name=\"" + name + "\">([^<]+)<").matcher(env);
        if (!m.find()) {
            throw new IOException("no " + name + " in env_config.xml");
        }
        return m.group(1).trim();
    }

    /** keeps a barrage (t 1) published to the session's node; a praise bubble (t 2) is not one */
    private static void record(Backend backend, long sessionId, String json) {
        Map<String, Object> msg = Backend.map(Backend.gson.fromJson(json, Map.class));
        if (msg == null || ((Number) msg.getOrDefault("t", 0L)).intValue() != 1) {
            return;
        }
        synchronized (backend) {
            msg.put("id", backend.nextId("barrages"));
            msg.put("sessionId", sessionId);
            msg.put("time", Backend.now());
            backend.table("barrages").add(msg);
            try {
                Map<String, Object> session = backend.find("sessions", sessionId);
                session.put("barrageNum", HomeApi.id(session, "barrageNum") + 1);
                Map<String, Object> group = backend.find("materialGroups", ((Number) msg.getOrDefault("groupId", 0L)).longValue());
                group.put("barrageNum", HomeApi.id(group, "barrageNum") + 1);
            } catch (ApiError noSuchGroup) {
                // a barrage on the session as a whole
            }
        }
    }

    /** posts the group to its session's room as the app reads it (ServerMcgEntity) */
    static void post(Backend backend, Map<String, Object> group) {
        open(backend);
        MultiUserChat room;
        synchronized (LiveRoomApi.class) {
            room = rooms.get(HomeApi.id(group, "sessionId"));
        }
        if (room == null) {
            return;
        }
        try {
            Map<String, Object> packet = chipPacket(backend, group);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("userId", packet.get("userId"));
            user.put("userName", packet.get("userName"));
            user.put("userIcon", packet.get("userIcon"));
            Map<String, Object> mcg = new LinkedHashMap<>();
            mcg.put("matGroupId", group.get("id"));
            mcg.put("roomName", packet.get("roomName"));
            mcg.put("topic", group.get("topicTitle"));
            mcg.put("topicType", group.get("topicType"));
            mcg.put("desc", group.get("title"));
            mcg.put("status", group.getOrDefault("status", 1L));
            mcg.put("barrageNum", group.getOrDefault("barrageNum", 0L));
            mcg.put("createTime", group.get("createTime"));
            mcg.put("time", group.get("createTime"));
            mcg.put("userInfo", user);
            mcg.put("matIdList", group.get("senderChipVOList"));
            room.sendMessage(Backend.gson.toJson(mcg));
        } catch (Exception e) {
            throw new IllegalStateException("the group could not be posted to its room", e);
        }
    }
}

/*
 * Runs the live room and replay screens against the HTTP backend and a local prosody XMPP server,
 * both started once for the class. A test reaches a live room the way a push opens it. A cached
 * push payload makes the home screen start LiveChatActivity. The test then waits until the app's
 * chat is authenticated, the room is joined and the user's account is subscribed to the session's
 * pubsub node. A second XMPP connection, peer, subscribes to the same node; it collects what is
 * published there and publishes barrages as if from another device. Every opened room is kept in
 * rooms. After each test it is closed once pending HTTP calls and main looper work have drained,
 * and the chat is reset so nothing carries into the next test.
 */
package com.quavinor.kan.app.ui.fragments;

import static com.quavinor.kan.Launch.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavinor.kan.AppTest;
import com.quavinor.kan.Launch;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.Users;
import com.quavinor.kan.api.action.ApiConstants;
import com.quavinor.kan.api.request.okhttp.OkHttpClientManager;
import com.quavinor.kan.app.ui.activity.AllOnlineUserActivity;
import com.quavinor.kan.app.ui.activity.HomeActivity;
import com.quavinor.kan.app.ui.activity.HomeLiveRecommendActivity;
import com.quavinor.kan.app.ui.activity.LiveChatActivity;
import com.quavinor.kan.app.ui.activity.LiveReviewActivity;
import com.quavinor.kan.app.ui.activity.MaterialImagePagerActivity;
import com.quavinor.kan.chat.Chat;
import com.quavinor.kan.chat.XmppConnectHelper;
import com.quavinor.kan.library.utils.ACache;
import com.quavinor.kan.model.db.NodeMsgEntity;
import com.quavinor.kan.utils.UserDataHelper;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.pubsub.Item;
import org.jivesoftware.smackx.pubsub.LeafNode;
import org.jivesoftware.smackx.pubsub.PayloadItem;
import org.jivesoftware.smackx.pubsub.PubSubManager;
import org.jivesoftware.smackx.pubsub.SimplePayload;
import org.jivesoftware.smackx.pubsub.Subscription;
import org.jivesoftware.smackx.pubsub.listener.ItemEventListener;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import backend.LiveRoomApi;
import backend.Prosody;

/**
 * The live room over prosody (the session's barrage node and material room) and the replay room,
 * opened as the app opens them: a live push, a recommendation's past session.
 */
public class LiveRoomTest extends AppTest {

    /**
     * The second client's connection, set by peerOn; it stays null in a test that opens no live
     * room and is disconnected after each test.
     */
    private XMPPTCPConnection peer;
    /** the rooms opened: closed after the test, so that none left behind acts on a later test's chat */
    private final List<ActivityController<?>> rooms = new ArrayList<>();

    @BeforeClass
    public static void startServers() throws IOException {
        backend = Backend.start();
        // Prosody runs beside the backend for the whole class and is stopped in dropTheChat after
        // the last test.
        Prosody.start();
    }

    @Before
    public void dropTheChatBefore() throws ReflectiveOperationException {
        // Each test starts from a reset chat, whatever the previous test or class left.
        Chat.reset();
    }

    /** the rooms closed and the chat dropped, and what they posted to the screens delivered, before the next test */
    @After
    public void closeTheRoomsAndDropTheChat() throws ReflectiveOperationException {
        // the rooms' answers still in flight reach them while they are open, and those their answers ask for
        do {
            // Idling delivers finished answers, which can start new calls, so the loop repeats
            // until a pass of idling leaves no call running.
            waitFor(() -> OkHttpClientManager.getInstance().getClient().dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (OkHttpClientManager.getInstance().getClient().dispatcher().runningCallsCount() > 0);
        // Each room goes through pause, stop and destroy in lifecycle order, so it stops acting on
        // the chat before the reset below.
        for (ActivityController<?> room : rooms) {
            room.pause().stop().destroy();
        }
        // Only peerOn sets peer, so a test that opened no live room has nothing to disconnect.
        if (peer != null) {
            peer.disconnect();
        }
        // a connection still being made would make another once the chat is dropped
        waitFor(LiveRoomTest::chatConnected);
        Chat.reset();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @AfterClass
    public static void dropTheChat() throws ReflectiveOperationException {
        // Reset after the last test, before prosody stops, so no chat connection is left for the
        // next class.
        Chat.reset();
        Prosody.stop();
    }

    /**
     * True only when the helper holds a connection and that connection has finished
     * authenticating.
     */
    private static boolean chatConnected() {
        return XmppConnectHelper.getInstance().getConnection() != null
                && XmppConnectHelper.getInstance().getConnection().isAuthenticated();
    }

    /** runs the main looper, its clock going on, until the condition holds (20 s at the most: prosody is slow under load) */
    static void waitFor(BooleanSupplier condition) {
        // The 20 second limit is wall-clock time, while each pass moves the looper's clock 50 ms,
        // so delays the app schedules run without their full real wait.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // The limit is checked before each idle, so a condition that never holds fails with
            // timed out.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The short real sleep gives the network and XMPP threads time to deliver between
                // idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of leaving the wait early.
                throw new AssertionError(e);
            }
        }
    }

    /** taps a button after the one-second guard against double taps, which keeps its last tap in a static field */
    static void tap(View button) throws ReflectiveOperationException {
        // Both steps are needed: clearing the static field and moving the looper clock 1100 ms
        // past the one-second window, so the click is not dropped as a double tap.
        Launch.forgetLastTap();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        button.performClick();
    }

    /**
     * Returns the first attached support fragment of the given type and fails the test, naming the
     * type, when there is none.
     */
    static <T extends Fragment> T page(FragmentActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The live session's room as a live push opens it, joined by the user's account and its node
     * subscribed (as prosody's owner sees), a second client on the node adding what is published
     * to it to the bodies.
     */
    private LiveChatOnLookersFragment liveRoom(String account, List<String> bodies) throws Exception {
        // A push payload is cached where the app reads push content, so the home screen starts the
        // live room as it does for a live push.
        ACache.get(NiceLookApplication.getInstance(), "JPUSH_CONTENT_CACHE_NAME").put("JPUSH_CONTENT_CACHE_KEY", "{\"t\":1}");
        HomeActivity home = Launch.home();
        // Waits both for the home screen to start an activity and for the chat to be authenticated
        // as the account, so the room joins on a ready connection.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null && Chat.authenticatedAs(account));
        // The peer subscribes before the room opens, so it collects everything published once the
        // room is up.
        LeafNode node = peerOn("session1", bodies);
        ActivityController<LiveChatActivity> controller = Robolectric.buildActivity(LiveChatActivity.class, started(home, LiveChatActivity.class)).setup();
        // Kept in rooms so the After method closes the room even when the test fails.
        rooms.add(controller);
        LiveChatActivity screen = controller.get();
        LiveChatOnLookersFragment room = page(screen, LiveChatOnLookersFragment.class);
        // Ready only when the app reports the room joined and prosody lists a subscription for the
        // account on the node.
        waitFor(() -> NiceLookApplication.getInstance().isRoomJoined() && subscribed(node, account));
        return room;
    }

    /**
     * Matches any subscription whose JID starts with account@, so any resource of that account
     * counts; an XMPP error fails the test.
     */
    private static boolean subscribed(LeafNode node, String account) {
        try {
            for (Subscription subscription : node.getSubscriptionsAsOwner()) {
                if (subscription.getJid().startsWith(account + "@")) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** a second client on the session's node, as the stand-in's account: the bodies published to it */
    private LeafNode peerOn(String nodeId, List<String> bodies) throws Exception {
        // Security is off, and host and port come from the app's own XMPP settings, so the peer
        // reaches the same server under the domain prosody serves.
        peer = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).setServiceName(Prosody.DOMAIN)
                .setHost(ApiConstants.getXmppServerIP()).setPort(ApiConstants.getXmppServerPort()).build());
        peer.connect();
        // Logs in with the account from LiveRoomApi, using the resource peer.
        peer.login(LiveRoomApi.ACCOUNT, LiveRoomApi.PASSWORD, "peer");
        LeafNode node = new PubSubManager(peer, "pubsub." + Prosody.DOMAIN).getNode(nodeId);
        node.addItemEventListener(new ItemEventListener<Item>() {
            @Override
            public void handlePublishedItems(org.jivesoftware.smackx.pubsub.ItemPublishEvent<Item> event) {
                // The listener runs on the connection's thread, not the test's, so the bodies list
                // must accept concurrent adds, as the CopyOnWriteArrayList callers pass does.
                for (Item item : event.getItems()) {
                    // Each payload's XML is added with &quot; turned back into quotes, so tests
                    // can match the JSON text of the body.
                    bodies.add(((PayloadItem<?>) item).getPayload().toXML().toString().replace("&quot;", "\""));
                }
            }
        });
        node.subscribe(peer.getUser());
        return node;
    }

    /** the texts of the items the danmaku layer shows from now on, in the order they come (each leaves once across) */
    private static List<String> danmaku(ViewGroup layer) {
        // Each text is read as its child is added, because the item is removed after crossing the
        // layer and cannot be read afterwards; this listener replaces any the layer already had.
        List<String> texts = new CopyOnWriteArrayList<>();
        layer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                texts.add(((TextView) child.findViewById(R.id.danmu_item_content)).getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return texts;
    }

    @Test
    public void aBarrageSentInTheLiveRoomReachesTheNodeTheRoomsDanmakuAndTheStandIn() throws Exception {
        Users.logIn("13800000001", "123456");
        List<String> bodies = new CopyOnWriteArrayList<>();
        LiveChatOnLookersFragment room = liveRoom("u1", bodies);
        // currentChipGroup must be set before sending, because the barrage row's groupId is
        // compared with it below.
        waitFor(() -> room.currentChipGroup != null);
        // The row count before sending marks the index where the new barrage row is appended.
        int recorded = backend.table("barrages").size();
        List<String> shown = danmaku(room.mDanmuLayout);

        ((EditText) room.getView().findViewById(R.id.live_chat_bottom_bar_edit)).setText("好戏开场");
        tap(room.getView().findViewById(R.id.live_chat_bottom_bar_send_btn));

        // Three separate waits: for the body on the node through the peer, for the danmaku layer,
        // and for the backend row.
        waitFor(() -> bodies.stream().anyMatch(body -> body.contains("好戏开场")));
        waitFor(() -> shown.contains("好戏开场"));
        waitFor(() -> backend.table("barrages").size() == recorded + 1);
        Map<String, Object> barrage = backend.table("barrages").get(recorded);
        assertEquals("好戏开场", barrage.get("msg"));
        // The row must belong to session 1, the session the push opened, stored as a long.
        assertEquals(1L, barrage.get("sessionId"));
        // The group id is the one the room held when the barrage was sent.
        assertEquals((long) room.currentChipGroup.getMatGroupId(), ((Number) barrage.get("groupId")).longValue());
    }

    @Test
    public void aProjectNameWithAnEmptySecondPartHeadsTheRoom() throws Exception {
        // The backend's live project row is edited and restored in finally, so later tests see the
        // name without the bar.
        Map<String, Object> project = backend.find("projects", 1);
        project.put("projectName", "雷雨|");
        try {
            Users.logIn("13800000001", "123456");
            LiveChatOnLookersFragment room = liveRoom("u1", new CopyOnWriteArrayList<>());
            TextView title = (TextView) room.getView().findViewById(R.id.view_live_chat_onlookers_header_title);
            waitFor(() -> title.getText().length() > 0);
            // With an empty part after the bar, only the part before it heads the room.
            assertEquals("雷雨", title.getText().toString());
        } finally {
            project.put("projectName", "雷雨");
        }
    }

    @Test
    public void theBarragePeopleButtonListsTheSessionsBarrages() throws Exception {
        Users.logIn("13800000001", "123456");
        LiveChatOnLookersFragment room = liveRoom("u1", new CopyOnWriteArrayList<>());
        tap(room.getView().findViewById(R.id.live_chat_bottom_bar_bullet_people_btn));
        Intent opened = started(room.getActivity(), AllOnlineUserActivity.class);
        // The people button passes session id 1 to the list screen.
        assertEquals(1, opened.getIntExtra("KEY_BUNDLE_SESSION_ID", 0));
        ListView list = (ListView) Robolectric.buildActivity(AllOnlineUserActivity.class, opened).setup().get()
                .findViewById(R.id.all_online_user_list_view);
        // The expected texts are the backend's barrages for session 1 in table order, and the
        // screen must list the same messages in the same order.
        List<String> expected = new ArrayList<>();
        for (Map<String, Object> barrage : backend.table("barrages")) {
            if (((Number) barrage.get("sessionId")).longValue() == 1) {
                expected.add((String) barrage.get("msg"));
            }
        }
        // Waiting for the row count to match the backend means the list has loaded before it is
        // read.
        waitFor(() -> list.getAdapter().getCount() == expected.size());
        List<String> shown = new ArrayList<>();
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            shown.add(((NodeMsgEntity) list.getAdapter().getItem(row)).getMsg());
        }
        assertEquals(expected, shown);
    }

    /** a barrage of the user's, from another device, published to the room's node by the peer */
    private void publishAs(LiveChatOnLookersFragment room, LeafNode node, String text) throws Exception {
        // The JSON body carries the logged-in user's id and the room name's part before @, so the
        // room takes it as the user's own barrage.
        String body = "{\"t\":1,\"msg\":\"" + text + "\",\"userId\":" + UserDataHelper.getInstance().getUser().getId()
                + ",\"projectJid\":\"" + room.liveShow.getRoomName().split("@")[0] + "\"}";
        // The body is wrapped in a message element of the test namespace and published through the
        // peer's node.
        node.publish(new PayloadItem<>(new SimplePayload("message", "pubsub:test:message",
                "<message xmlns='pubsub:test:message'><body>" + body + "</body></message>")));
    }

    @Test
    public void eachTapOfTheDanmakuButtonSwitchesTheLayer() throws Exception {
        Users.logIn("13800000001", "123456");
        LiveChatOnLookersFragment room = liveRoom("u1", new CopyOnWriteArrayList<>());
        // The node is looked up again through the peer connection that liveRoom left open.
        LeafNode node = new PubSubManager(peer, "pubsub." + Prosody.DOMAIN).getNode("session1");
        List<String> shown = danmaku(room.mDanmuLayout);
        // The unread count rising by one proves the first barrage reached the room while the layer
        // stayed empty.
        int unread = room.unreadCount;

        publishAs(room, node, "先到的弹幕"); // the danmaku is off as the room opens
        waitFor(() -> room.unreadCount == unread + 1);
        assertTrue(shown.isEmpty());

        // The first tap turns the layer on, so the next barrage must appear in it and the layer
        // must be visible.
        tap(room.getView().findViewById(R.id.live_chat_bottom_bar_bullet_status_btn));
        publishAs(room, node, "开了弹幕");
        waitFor(() -> shown.contains("开了弹幕"));
        assertEquals(View.VISIBLE, room.mDanmuLayout.getVisibility());

        // A second tap hides the layer again.
        tap(room.getView().findViewById(R.id.live_chat_bottom_bar_bullet_status_btn));
        assertEquals(View.GONE, room.mDanmuLayout.getVisibility());
    }

    @Test
    public void aBlankBarrageIsNotOfferedForSending() throws Exception {
        Users.logIn("13800000001", "123456");
        LiveChatOnLookersFragment room = liveRoom("u1", new CopyOnWriteArrayList<>());
        ((EditText) room.getView().findViewById(R.id.live_chat_bottom_bar_edit)).setText("   ");
        assertEquals(View.GONE, room.getView().findViewById(R.id.live_chat_bottom_bar_send_btn).getVisibility());
        assertEquals(View.VISIBLE, room.getView().findViewById(R.id.live_chat_bottom_bar_praise_btn).getVisibility());
    }

    @Test
    public void aPraiseRaisesTheCountOnceAndBubblesOnTheNode() throws Exception {
        Users.logIn("13800000002", "654321");
        List<String> bodies = new CopyOnWriteArrayList<>();
        LiveChatOnLookersFragment room = liveRoom("u2", bodies);
        // The backend's session map is read live, so praiseNum changes when the app's praise
        // request lands.
        Map<String, Object> session = backend.find("sessions", 1);
        long before = ((Number) session.get("praiseNum")).longValue();
        int shownBefore = room.liveShow.getPraiseNum();

        tap(room.getView().findViewById(R.id.live_chat_bottom_bar_praise_btn));
        // The room's flag turns to 1 once the praise is accepted; the shown count and the server
        // count each rise by one.
        waitFor(() -> room.liveShow.getIsPraise() == 1);
        assertEquals(shownBefore + 1, room.liveShow.getPraiseNum());
        assertEquals(before + 1, ((Number) session.get("praiseNum")).longValue());
        // The praise is also published to the node, in a body holding "t":2.
        waitFor(() -> bodies.stream().anyMatch(body -> body.contains("\"t\":2")));

        tap(room.getView().findViewById(R.id.live_chat_bottom_bar_praise_btn)); // praised already: refused
        // Half a second of looper time gives a second request room to go out before the count is
        // checked to be unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(before + 1, ((Number) session.get("praiseNum")).longValue());
    }

    @Test
    public void aMaterialGroupPublishedToTheSessionAppearsInTheRoomsFeedAndOpensItsPager() throws Exception {
        Users.logIn("13800000001", "123456");
        LiveChatOnLookersFragment room = liveRoom("u1", new CopyOnWriteArrayList<>());
        // Counts session 1's groups whose status is not 10; the feed must show exactly that many
        // before the new group is added.
        int groups = 0;
        for (Map<String, Object> group : backend.table("materialGroups")) {
            groups += ((Number) group.get("sessionId")).longValue() == 1 && ((Number) group.get("status")).longValue() != 10 ? 1 : 0;
        }
        int shown = groups;
        waitFor(() -> room.listAdapter.getCount() == shown);

        Map<String, Object> material = new LinkedHashMap<>();
        material.put("id", 90L);
        material.put("thumbnail", backend.baseUrl() + "img/chip/1-thumb.png");
        material.put("mimeType", "image/png");
        material.put("duration", 0L);
        material.put("url", backend.baseUrl() + "img/chip/1.png");
        material.put("urlH", backend.baseUrl() + "img/chip/1.png");
        material.put("isCollected", 0L);
        List<Map<String, Object>> materials = new ArrayList<>();
        materials.add(material);
        Map<String, Object> group = new LinkedHashMap<>();
        // The lock on backend keeps nextId and the append together against other code that locks
        // the same object.
        synchronized (backend) {
            group.put("id", backend.nextId("materialGroups"));
            group.put("sessionId", 1L);
            group.put("projectId", 1L);
            group.put("title", "中场休息");
            group.put("topicTitle", "现场");
            group.put("topicType", "1");
            group.put("browerNum", 0L);
            group.put("barrageNum", 0L);
            group.put("userId", 2L);
            group.put("createTime", Backend.now());
            group.put("coverId", 90L);
            group.put("status", 1L);
            group.put("senderChipVOList", materials);
            backend.table("materialGroups").add(group);
        }

        // The test does nothing further after adding the group, so the room must pick it up by
        // itself, as the last entry at index shown.
        waitFor(() -> room.listAdapter.getCount() == shown + 1);
        assertEquals(((Number) group.get("id")).intValue(), room.listAdapter.getEntity(shown).getMatGroupId());
        assertEquals("中场休息", room.listAdapter.getEntity(shown).getDesc());
        // Clicking the first media of the new entry must start the image pager with that group's
        // id.
        room.listAdapter.getView(shown, null, room.mListView).findViewById(R.id.item_live_chat_onlookers_media_01).performClick();
        assertEquals(((Number) group.get("id")).intValue(),
                started(room.getActivity(), MaterialImagePagerActivity.class).getIntExtra("KEY_BUNDLE_GROUP_ID", 0));
    }

    @Test
    public void theReplayRoomListsThePastSessionsGroupsAndReplaysItsBarragesOldestFirst() throws Exception {
        Users.logIn("13800000001", "123456"); // the user's own barrages of the session are replayed too
        HomeActivity home = Launch.home();
        waitFor(() -> Chat.authenticatedAs("u1"));
        GridView recommendations = (GridView) home.findViewById(R.id.home_index_hot_recommend_grid);
        // Two recommendations are expected; the one at position 1 is clicked.
        waitFor(() -> recommendations.getAdapter() != null && recommendations.getAdapter().getCount() == 2);
        recommendations.performItemClick(null, 1, 1);
        HomeLiveRecommendActivity list = Robolectric.buildActivity(HomeLiveRecommendActivity.class,
                started(home, HomeLiveRecommendActivity.class)).setup().get();
        ListView sessions = (ListView) list.findViewById(R.id.home_live_review_more_list_view);
        // The adapter is a HeaderViewListAdapter, so the count of 2 is read from the wrapped
        // adapter, and position 2 below counts the list's header rows.
        waitFor(() -> sessions.getAdapter() != null
                && ((android.widget.HeaderViewListAdapter) sessions.getAdapter()).getWrappedAdapter().getCount() == 2);
        sessions.getAdapter().getView(2, null, sessions).findViewById(R.id.item_home_live_list_review_show_image).performClick();
        ActivityController<LiveReviewActivity> controller = Robolectric.buildActivity(LiveReviewActivity.class,
                started(list, LiveReviewActivity.class)).setup();
        // Kept in rooms so the After method closes the replay room too.
        rooms.add(controller);
        LiveReviewActivity screen = controller.get();
        LiveReviewOnLookersFragment replay = page(screen, LiveReviewOnLookersFragment.class);
        List<String> shown = danmaku(replay.mDanmuLayout);

        // The past session's feed holds one group.
        waitFor(() -> replay.chipAdapter.getCount() == 1);
        assertEquals("谢幕", replay.chipAdapter.getChip(0).getDesc());
        // The three replayed items must equal session 2's barrages in the backend's table order,
        // which the test takes as oldest first.
        waitFor(() -> shown.size() == 3);
        List<String> expected = new ArrayList<>();
        for (Map<String, Object> barrage : backend.table("barrages")) {
            if (((Number) barrage.get("sessionId")).longValue() == 2) {
                expected.add((String) barrage.get("msg"));
            }
        }
        assertEquals(expected, shown);
    }
}

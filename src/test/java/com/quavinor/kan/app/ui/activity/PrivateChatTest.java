/*
 * Tests one-to-one chat between the seeded users u1 and u2, with a chat server and a backend
 * started for the class. Both users' devices are played in one process: a test logs in one user,
 * opens home so the chat connects, and then calls Chat.reset and logs in the other. Messages are
 * checked in the local P2pMsgEntity table, whose chatSelfUserId, isSend and isRead columns show
 * whose copy a row is, whether it was confirmed and whether it was read, and in the screens and
 * notifications built from them. Chat.reset runs before each test, at class start and at class
 * end, so no connection carries over, and forgetLastTap clears the tap guard around each test.
 */
package com.quavinor.kan.app.ui.activity;

import static backend.StartApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavinor.kan.AppTest;
import com.quavinor.kan.Launch;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.Users;
import com.quavinor.kan.chat.Chat;
import com.quavinor.kan.chat.PrivateMsgReceiver;
import com.quavinor.kan.model.db.P2pMsgEntity;


import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import backend.Prosody;

public class PrivateChatTest extends AppTest {

    @BeforeClass
    public static void startServers() throws Exception {
        // Assigns the inherited backend field before the chat server comes up.
        backend = Backend.start();
        // before the server is up, while the chat connections of the tests before can't connect
        Chat.reset();
        Prosody.start();
    }

    @Before
    public void dropTheChatBefore() throws ReflectiveOperationException {
        // Drops any connection left by the previous test, so each test begins with no logged-in
        // chat user.
        Chat.reset();
        // Clears the remembered tap so the first click in the test is not taken as a repeat.
        Launch.forgetLastTap();
    }

    @After
    public void forgetTheTaps() {
        Launch.forgetLastTap();
    }

    @AfterClass
    public static void dropTheChat() throws ReflectiveOperationException {
        // Drops the connection before the server stops.
        Chat.reset();
        Prosody.stop();
    }

    @Test
    public void aMessageSentFromTheChatIsUnreadInTheOthersListUntilOpened() throws ReflectiveOperationException {
        Users.logIn("13800000002", "654321");
        // Opening home is what starts the chat connection for the logged-in user, which the wait
        // below depends on.
        Launch.home();
        waitUntil(() -> Chat.authenticatedAs("u2"));
        // Opens a chat to user 1 as the message list would open it; the screen's name for the
        // other user arrives later, hence the wait.
        ChatActivity chat = chatWith(1, "林间").get();
        waitUntil(() -> chat.mToName != null);
        ((EditText) chat.findViewById(R.id.bottom_input_bar_edit)).setText("明晚见");
        chat.findViewById(R.id.bottom_input_bar_confirm_btn).performClick();
        // isSend = 1 marks the row as confirmed, so the message has reached the server before the
        // test switches users.
        waitUntil(() -> DataSupport.where("chatSelfUserId = 2 and isSend = 1").count(P2pMsgEntity.class) == 1);

        // the other user's device, which does not hold the sender's rows
        DataSupport.deleteAll(P2pMsgEntity.class);
        // Drops u2's connection so that u1 can log in on the same process.
        Chat.reset();
        Users.logIn("13800000001", "123456");
        Launch.home();
        // The message is delivered to u1 on login and stored as a row owned by user 1.
        waitUntil(() -> DataSupport.where("chatSelfUserId = 1").count(P2pMsgEntity.class) == 1);
        MinePrivateMsgActivity list = Robolectric.buildActivity(MinePrivateMsgActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.mine_message_list_view);
        // The list's adapter fills asynchronously, so the test waits for its single conversation
        // row.
        waitUntil(() -> list.adapter.getCount() == 1);
        View row = list.adapter.getView(0, null, rows);
        assertEquals("北望", ((TextView) row.findViewById(R.id.item_mine_message_name)).getText().toString());
        assertEquals("明晚见", ((TextView) row.findViewById(R.id.item_mine_message_content)).getText().toString());
        // The unread count of 1 is the one message just received.
        assertEquals("1", ((TextView) row.findViewById(R.id.item_mine_message_count)).getText().toString());

        // Opening the conversation marks it read, so the rebuilt row below hides the count.
        rows.performItemClick(row, 0, 0);
        // The chat is opened with the other user's id, 2, in its extras.
        assertEquals(2, Launch.started(list, ChatActivity.class).getIntExtra("KEY_TO_USER_ID", 0));
        row = list.adapter.getView(0, null, rows);
        assertEquals(View.GONE, row.findViewById(R.id.item_mine_message_count).getVisibility());
    }

    @Test
    public void aMessageSentBeforeTheLastOneIsConfirmedIsMarkedSentToo() throws ReflectiveOperationException {
        Users.logIn("13800000002", "654321");
        Launch.home();
        waitUntil(() -> Chat.authenticatedAs("u2"));
        ChatActivity chat = chatWith(1, "林间").get();
        waitUntil(() -> chat.mToName != null);
        for (String text : new String[]{"明晚见", "八点"}) {
            // Without this, the second send within the tap guard's window would be ignored.
            Launch.forgetLastTap();
            ((EditText) chat.findViewById(R.id.bottom_input_bar_edit)).setText(text);
            chat.findViewById(R.id.bottom_input_bar_confirm_btn).performClick();
        }
        // Both rows must end confirmed, including the one sent before the first had been
        // confirmed.
        waitUntil(() -> DataSupport.where("chatSelfUserId = 2 and isSend = 1").count(P2pMsgEntity.class) == 2);
        // Item 0 is the first message, which must still show as sent in the open chat.
        assertEquals(1, chat.mAdapter.getItem(0).getIsSend());

        // the other user takes them, so that they wait for no later login
        Chat.reset();
        Users.logIn("13800000001", "123456");
        Launch.home();
        // The other user receives both messages, so neither is left on the server for a later
        // login.
        waitUntil(() -> DataSupport.where("chatSelfUserId = 1").count(P2pMsgEntity.class) == 2);
    }

    @Test
    public void aMessageWhileItsChatIsClosedRaisesTheNotificationThatOpensTheMessageCentre() throws Exception {
        Users.logIn("13800000001", "123456");
        HomeActivity home = Launch.home();
        waitUntil(() -> Chat.authenticatedAs("u1"));
        // A message from user 2 arrives while no chat screen is open, which should raise a
        // notification.
        Chat.send(backend, 2, 1, "在吗");
        NotificationManager notifications = (NotificationManager) NiceLookApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The app posts its private-message notification under id 100.
        waitUntil(() -> shadowOf(notifications).getNotification(100) != null);

        Notification notification = shadowOf(notifications).getNotification(100);
        // The intent saved in the notification's PendingIntent is what a tap would send.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        // Delivering it to the receiver directly plays the tap, and the receiver then starts the
        // message centre.
        new PrivateMsgReceiver().onReceive(home, tapped);
        Intent opened = shadowOf(NiceLookApplication.getInstance()).getNextStartedActivity();
        assertEquals(MineMessageListActivity.class.getName(), opened.getComponent().getClassName());
        MineMessageListActivity centre = Robolectric.buildActivity(MineMessageListActivity.class, opened).setup().get();
        // The message centre shows one unread private message.
        assertEquals("1", ((TextView) centre.findViewById(R.id.mine_message_center_private_count)).getText().toString());
        // Opening the message centre cancels the notification.
        assertEquals(null, shadowOf(notifications).getNotification(100));
    }

    @Test
    public void aMessageToTheOpenChatShowsThereReadAndRaisesNoNotification() throws Exception {
        Users.logIn("13800000001", "123456");
        Launch.home();
        waitUntil(() -> Chat.authenticatedAs("u1"));
        // The chat with user 2 is kept open while that user's message arrives.
        ActivityController<ChatActivity> chat = chatWith(2, "北望");
        Chat.send(backend, 2, 1, "开场了");
        // The message must both appear in the open chat's adapter and be stored locally.
        waitUntil(() -> chat.get().mAdapter.getCount() == 1
                && DataSupport.where("chatSelfUserId = 1").count(P2pMsgEntity.class) == 1);
        assertEquals("开场了", chat.get().mAdapter.getItem(0).getMsg());
        NotificationManager notifications = (NotificationManager) NiceLookApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // With the chat open, no notification is posted.
        assertEquals(0, shadowOf(notifications).size());
        // With the chat open, the stored row is already marked read.
        assertEquals(0, DataSupport.where("chatSelfUserId = 1 and isRead = 0").count(P2pMsgEntity.class));
    }

    /** @return the chat with this user, started as MinePrivateMsgActivity starts it */
    private static ActivityController<ChatActivity> chatWith(int userId, String name) {
        Bundle extras = new Bundle();
        extras.putInt("KEY_TO_USER_ID", userId);
        extras.putString("KEY_TO_USER_NAME", name);
        Intent intent = new Intent(NiceLookApplication.getInstance(), ChatActivity.class).putExtras(extras);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup();
    }
}

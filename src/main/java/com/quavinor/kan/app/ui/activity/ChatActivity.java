/*
 * Loads one conversation from the local P2pMsgEntity table, then appends both outgoing messages
 * and incoming ones delivered as event 100003. loadData fills the list, marks the conversation
 * read and asks the server for the other user's XMPP name; until that answer comes mToName is
 * empty and send does nothing. onResume and onPause tell XmppConnectHelper which user's chat is on
 * screen. mIsAtBottom and mNewMsgCount, kept by the scroll listener, decide whether an incoming
 * message scrolls into view or raises the count on the new-messages pill.
 */
package com.quavinor.kan.app.ui.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResOpenfireUserName;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.app.view.BottomInputBarView;
import com.quavinor.kan.app.view.LiveChatMoreMsgView;
import com.quavinor.kan.chat.XmppConnectHelper;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.model.db.P2pMsgEntity;
import com.quavinor.kan.utils.UserDataHelper;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.packet.Message;
import org.litepal.crud.DataSupport;

/**
 * Private chat with one user (extras KEY_TO_USER_ID, KEY_TO_USER_NAME, KEY_TO_USER_AVATAR), opened
 * from MinePrivateMsgActivity: the conversation kept in P2pMsgEntity, the messages that arrive
 * while it is open (read at once, with no notification), and sending through XmppConnectHelper to
 * the user's XMPP account (openfire/username). MoreMsgClickListener is the new-messages pill's click,
 * SendCallback the send callback.
 */
public class ChatActivity extends BaseSwipeBackActivity {

    ListView mListView;
    LiveChatMoreMsgView mBottomMoreMsgView;
    BottomInputBarView mInputBar;
    AbsListViewAdapterBase<P2pMsgEntity> mAdapter;
    /** whether the list shows its last row; new messages then scroll into view */
    boolean mIsAtBottom = true;
    /**
     * Counts messages received while the list was scrolled up; reset to 0 whenever the list
     * reaches its last row.
     */
    int mNewMsgCount;

    /**
     * Its id is the self side in every query and decides which rows are aligned as own messages.
     */
    UserEntity mUser;
    int mToUserId;
    String mToUserName;
    String mToUserAvatar;
    /** the XMPP account name of the other user, once openfire/username answers */
    String mToName;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return mToUserName;
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void readArguments(Bundle extras) {
        // getInt gives 0 when the extra is missing.
        mToUserId = extras.getInt("KEY_TO_USER_ID");
        mToUserName = extras.getString("KEY_TO_USER_NAME");
        mToUserAvatar = extras.getString("KEY_TO_USER_AVATAR");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mUser = UserDataHelper.getInstance().getUser();
        mListView = (ListView) findViewById(R.id.chat_list_view);
        mBottomMoreMsgView = (LiveChatMoreMsgView) findViewById(R.id.chat_more_msg_view);
        mInputBar = (BottomInputBarView) findViewById(R.id.chat_input_bar);
        // Only plain text can be entered here; the add, emoji and voice buttons are hidden.
        mInputBar.setAddButtonVisible(false);
        mInputBar.setEmojiButtonVisible(false);
        mInputBar.setVoiceButtonVisible(false);
        // Hidden until a message arrives while the list is scrolled up.
        mBottomMoreMsgView.hide();

        mAdapter = new AbsListViewAdapterBase<P2pMsgEntity>(this) {
            @Override
            public int getLayoutId() {
                return R.layout.item_chat_msg;
            }

            @Override
            public void bindView(View view, AbsListViewAdapterViewHolder holder, int position) {
                TextView content = holder.findView(view, R.id.item_chat_msg_content);
                P2pMsgEntity msg = getItem(position);
                // Rows whose sender id is the current user are aligned right on the row's root
                // LinearLayout, all others left.
                content.setText(msg.getMsg());
                ((LinearLayout) view).setGravity(msg.getFromUserId() == mUser.getId() ? Gravity.RIGHT : Gravity.LEFT);
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // E.g. first visible 10, 8 visible, 18 total gives 18 >= 18, at bottom; with 20
                // total it is not.
                mIsAtBottom = firstVisibleItem + visibleItemCount >= totalItemCount;
                if (mIsAtBottom) {
                    mNewMsgCount = 0;
                    mBottomMoreMsgView.hide();
                }
            }
        });
        mBottomMoreMsgView.setOnClickListener(new MoreMsgClickListener(this));
        mInputBar.setOnConfirmBtnClickListener(new BottomInputBarView.onConfirmBtnClickListener() {
            @Override
            public void onConfirm(String content) {
                send(content);
            }
        });
    }

    @Override
    protected void loadData() {
        // Only rows of this pair of users, oldest first, so the newest message is the last row.
        mAdapter.setData(DataSupport.where("chatSelfUserId = ? and chatUserId = ?",
                String.valueOf(mUser.getId()), String.valueOf(mToUserId)).order("time asc").find(P2pMsgEntity.class));
        // Jumps to the newest message once the history is shown.
        mListView.setSelection(mAdapter.getCount() - 1);
        markRead();
        // The XMPP name is fetched after the history, so the list appears at once while sending
        // waits for the answer.
        getApiAction().getOpenfireUserName(className, mToUserId, new ApiCallBackListener<ApiResponse<ResOpenfireUserName>>() {
            @Override
            public void onSuccess(ApiResponse<ResOpenfireUserName> response) {
                // On an empty answer mToName stays null and send keeps returning early.
                if (response != null && response.getData() != null) {
                    mToName = response.getData().getName();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }
        });
    }

    /** sends the text to the other user and adds it to the conversation; SendCallback marks it sent or not */
    void send(String content) {
        // Returns without any message for empty text, an unknown XMPP name or no connection.
        if (CommonUtils.isEmpty(content) || CommonUtils.isEmpty(mToName)
                || XmppConnectHelper.getInstance().getConnection() == null) {
            return;
        }
        Message message = new Message(mToName + "@" + XmppConnectHelper.getInstance().getConnection().getServiceName(),
                Message.Type.chat);
        P2pMsgEntity msg = new P2pMsgEntity();
        // The stanza id becomes msgId, which SendCallback later uses to find the stored row.
        msg.setMsgId(message.getStanzaId());
        msg.setChatSelfUserId(mUser.getId());
        msg.setChatUserId(mToUserId);
        // Stored in seconds, not milliseconds.
        msg.setTime(System.currentTimeMillis() / 1000);
        msg.setMsg(content);
        msg.setFromJid(XmppConnectHelper.getInstance().getConnection().getUser());
        msg.setFromUserId(mUser.getId());
        msg.setFromUserName(mUser.getNickName());
        msg.setFromUserIcon(mUser.getImgPath());
        msg.setToJid(message.getTo());
        msg.setToUserId(mToUserId);
        msg.setToUserName(mToUserName);
        msg.setToUserIcon(mToUserAvatar);
        // The whole entity goes as the body in JSON, so the receiver gets sender name, icon and
        // ids along with the text.
        message.setBody(new Gson().toJson(msg));

        // Saved and shown before the send, so the message appears even if sending later fails.
        XmppConnectHelper.getInstance().saveP2pMsg(msg, false);
        mAdapter.addItem(msg);
        mListView.setSelection(mAdapter.getCount() - 1);
        // SendCallback updates the list, which only the main thread may touch; the helper calls back on its own
        final SendCallback sent = new SendCallback(this, msg);
        XmppConnectHelper.getInstance().sendStanzaWithCallback(message, new XmppConnectHelper.XmppResponseCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(sent::onSuccess);
            }

            @Override
            public void onFailure(final Exception e) {
                runOnUiThread(() -> sent.onFailure(e));
            }
        });
    }

    /** the conversation's messages are read while it is open */
    private void markRead() {
        ContentValues values = new ContentValues();
        values.put("isRead", 1);
        DataSupport.updateAll(P2pMsgEntity.class, values, "chatSelfUserId = ? and chatUserId = ?",
                String.valueOf(mUser.getId()), String.valueOf(mToUserId));
        // Posted after each update so listeners can refresh their view of unread messages.
        EventBus.getDefault().post(new EventCenter(100020));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set while this screen is in front and set back to 0 when it pauses.
        XmppConnectHelper.getInstance().setCurrentChatUserId(mToUserId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XmppConnectHelper.getInstance().setCurrentChatUserId(0);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        // Event 100002 closes this screen.
        if (eventCenter.getEventCode() == 100002) {
            finish();
        } else if (eventCenter.getEventCode() == 100003) {
            P2pMsgEntity msg = (P2pMsgEntity) eventCenter.getData();
            // Kept only when the message belongs to this conversation and was sent by the other
            // user; anything else is ignored.
            if (msg.getChatUserId() != mToUserId || msg.getFromUserId() != mToUserId) {
                return;
            }
            mAdapter.addItem(msg);
            // The new row is stored as read at once because the conversation is open.
            markRead();
            if (mIsAtBottom) {
                mListView.setSelection(mAdapter.getCount() - 1);
            } else {
                // Pre-increment, so the first unseen message shows 1.
                mBottomMoreMsgView.setMsgCount(++mNewMsgCount);
            }
        }
    }

    /**
     * Static, so it holds the activity only through the reference passed in.
     */
    static class MoreMsgClickListener implements View.OnClickListener {
        final ChatActivity activity;

        MoreMsgClickListener(ChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Clicking hides the bottom indicator and records that the list now sits at its last row.
            this.activity.mBottomMoreMsgView.hide();
            // Set by hand so the next incoming message scrolls into view even before onScroll
            // runs.
            this.activity.mIsAtBottom = true;
            // jump to the newest message
            this.activity.mListView.setSelection(this.activity.mAdapter.getCount() - 1);
        }
    }

    /**
     * Static and bound to one message, so each send updates exactly the entity it created.
     */
    static class SendCallback implements XmppConnectHelper.XmppResponseCallBack {
        final ChatActivity activity;
        final P2pMsgEntity msg;

        SendCallback(ChatActivity activity, P2pMsgEntity msg) {
            this.activity = activity;
            this.msg = msg;
        }

        @Override
        public void onSuccess() {
            // The message this callback was made for is marked, wherever it now stands in the list.
            if (this.activity.mAdapter != null) {
                // The same object the adapter holds is changed, so notifyDataSetChanged shows the
                // new state without a reload.
                msg.setIsSend(1);
                this.activity.mAdapter.notifyDataSetChanged();
                // The stored row is matched by msgId and given the same isSend value, so reloaded
                // history agrees with the list.
                ContentValues values = new ContentValues();
                values.put("isSend", Integer.valueOf(1));
                // msgId is passed as a string to match the stored column in the where clause.
                DataSupport.updateAll(P2pMsgEntity.class, values, "msgId = ?", new String[]{String.valueOf(msg.getMsgId())});
            }

        }

        @Override
        public void onFailure(Exception e) {
            // On failure the same item is marked 0.
            if (this.activity.mAdapter != null) {
                // Same steps as onSuccess with isSend 0, so the list and the stored row agree on
                // the failure.
                msg.setIsSend(0);
                this.activity.mAdapter.notifyDataSetChanged();
                ContentValues values = new ContentValues();
                values.put("isSend", Integer.valueOf(0));
                DataSupport.updateAll(P2pMsgEntity.class, values, "msgId = ?", new String[]{String.valueOf(msg.getMsgId())});
            }

        }
    }
}

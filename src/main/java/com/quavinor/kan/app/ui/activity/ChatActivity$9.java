package com.quavinor.kan.app.ui.activity;

import android.content.ContentValues;

import com.quavinor.kan.chat.XmppConnectHelper;
import com.quavinor.kan.model.db.P2pMsgEntity;

import org.litepal.crud.DataSupport;

class ChatActivity$9 implements XmppConnectHelper.XmppResponseCallBack {
    final ChatActivity activity;

    ChatActivity$9(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // This treats the adapter's last item as the message just sent, so that message must still
        // be last and the adapter non-empty when this runs.
        if (this.activity.mAdapter != null) {
            this.activity.mAdapter.getItem(this.activity.mAdapter.getCount() - 1).setIsSend(1);
            this.activity.mAdapter.notifyDataSetChanged();
            // The stored row is matched by msgId and given the same isSend value, so reloaded
            // history agrees with the list.
            ContentValues values = new ContentValues();
            values.put("isSend", Integer.valueOf(1));
            DataSupport.updateAll(P2pMsgEntity.class, values, "msgId = ?", new String[]{String.valueOf(this.activity.mAdapter.getItem(this.activity.mAdapter.getCount() - 1).getMsgId())});
        }

    }

    @Override
    public void onFailure(Exception e) {
        // On failure the same item is marked 0.
        if (this.activity.mAdapter != null) {
            this.activity.mAdapter.getItem(this.activity.mAdapter.getCount() - 1).setIsSend(0);
            this.activity.mAdapter.notifyDataSetChanged();
            ContentValues values = new ContentValues();
            values.put("isSend", Integer.valueOf(0));
            DataSupport.updateAll(P2pMsgEntity.class, values, "msgId = ?", new String[]{String.valueOf(this.activity.mAdapter.getItem(this.activity.mAdapter.getCount() - 1).getMsgId())});
        }

    }
}

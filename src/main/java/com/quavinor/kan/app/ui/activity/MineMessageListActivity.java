package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResSystemMessage;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.chat.XmppConnectHelper;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.model.db.P2pMsgEntity;
import com.quavinor.kan.utils.UserDataHelper;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * The message centre, opened from the mine tab, a push of type 0 and the new-message notification:
 * a row for the system messages (MineSystemMsgActivity) and one for the private messages
 * (MinePrivateMsgActivity), each with its unread count, counted again when it shows and when a
 * private message arrives. Opening it clears the mine tab's new-message badge (event 100016) and
 * the notification.
 */
public class MineMessageListActivity extends BaseSwipeBackActivity {

    TextView mSystemCount;
    TextView mPrivateCount;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_mine_message);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_message_center;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mSystemCount = (TextView) findViewById(R.id.mine_message_center_system_count);
        mPrivateCount = (TextView) findViewById(R.id.mine_message_center_private_count);
        findViewById(R.id.mine_message_center_system).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MineSystemMsgActivity.class);
            }
        });
        findViewById(R.id.mine_message_center_private).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MinePrivateMsgActivity.class);
            }
        });
        EventBus.getDefault().post(new EventCenter(100016));
        XmppConnectHelper.getInstance().cancelNotification();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showCounts();
    }

    private void showCounts() {
        UserEntity user = UserDataHelper.getInstance().getUser();
        if (user == null) {
            return;
        }
        showCount(mPrivateCount, DataSupport.where("chatSelfUserId = ? and toUserId = ? and isRead = 0",
                String.valueOf(user.getId()), String.valueOf(user.getId())).count(P2pMsgEntity.class));
        // type 1: the unread system messages, of which one page of one is enough for their count
        getApiAction().getSystemMessage(className, 1, 1, 1, new ApiCallBackListener<ApiResponse<ResSystemMessage>>() {
            @Override
            public void onSuccess(ApiResponse<ResSystemMessage> response) {
                showCount(mSystemCount, response.getData().getMessagePage().getTotalCount());
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private void showCount(TextView view, int count) {
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        view.setText(String.valueOf(count));
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 100002) {
            finish();
        } else if (eventCenter.getEventCode() == 100003) {
            showCounts();
        }
    }
}

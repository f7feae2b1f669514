package com.quavinor.kan.app.ui.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.utils.RelativeDateFormat;
import com.quavinor.kan.model.db.P2pMsgEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.HaokanDlgUtil;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.UserDataHelper;

import java.util.List;

import org.litepal.crud.DataSupport;

public class MinePrivateMsgActivity extends BaseSwipeBackActivity {

    @Bind(R.id.toolbar_primary_right_btn)
    TextView mClearBtn;
    @Bind(R.id.mine_message_list_view)
    LoadMoreListView mMineMessageListView;

    Dialog clearDialog;

    AbsListViewAdapterBase<P2pMsgEntity> adapter = null;

    int userId = 0;

    long serverTime = 0l;
    Handler timerHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timerHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // ticks the server time forward once per second
                if (msg.what == 65552) {
                    serverTime += 1;
                    timerHandler.sendEmptyMessageDelayed(65552, 1000l);
                }
            }
        };
    }

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "私信";
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    protected void initToolbar(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_message_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (UserDataHelper.getInstance().getUser() != null) {
            userId = UserDataHelper.getInstance().getUser().getId();
            adapter = new AbsListViewAdapterBase<P2pMsgEntity>(this) {
                @Override
                public int getLayoutId() {
                    return R.layout.item_mine_message;
                }

                @Override
                public void bindView(View view, AbsListViewAdapterViewHolder holder, int position) {
                    ImageView mMsgAvatar = holder.findView(view, R.id.item_mine_message_avatar);
                    TextView mMsgName = holder.findView(view, R.id.item_mine_message_name);
                    TextView mMsgContent = holder.findView(view, R.id.item_mine_message_content);
                    TextView mMsgDate = holder.findView(view, R.id.item_mine_message_date);
                    TextView mMsgCount = holder.findView(view, R.id.item_mine_message_count);

                    P2pMsgEntity data = getData().get(position);
                    if (data != null) {
                        if (data.getFromUserId() == userId) {
                            ImageLoaderProxy.getInstance().loadCircleImage(MinePrivateMsgActivity.this, mMsgAvatar, data.getToUserIcon());
                            DisplayUtils.setTextOrEmpty(mMsgName, data.getToUserName());
                        } else {
                            ImageLoaderProxy.getInstance().loadCircleImage(MinePrivateMsgActivity.this, mMsgAvatar, data.getFromUserIcon());
                            DisplayUtils.setTextOrEmpty(mMsgName, data.getFromUserName());
                        }
                        DisplayUtils.setTextOrEmpty(mMsgContent, data.getMsg());
                        DisplayUtils.setTextOrEmpty(mMsgDate, RelativeDateFormat.format(serverTime, data.getTime()));
                        int count = countUnreadMessages(data.getChatUserId());
                        if (count > 0) {
                            mMsgCount.setVisibility(View.VISIBLE);
                            mMsgCount.setText(String.valueOf(count));
                        } else {
                            mMsgCount.setVisibility(View.GONE);
                        }
                    }
                }
            };
            mMineMessageListView.setAdapter(adapter);
            mMineMessageListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(android.widget.AdapterView<?> parent, View v, int position, long id) {
                    if (!CommonUtils.isFastDoubleClick(800L)) {
                        if (UserDataHelper.getInstance().getUser() == null) {
                            openActivity(LoginActivity.class);
                        } else if (null != adapter) {
                            Bundle bundle = new Bundle();
                            if (adapter.getItem(position).getFromUserId() == userId) {
                                bundle.putInt("KEY_TO_USER_ID", adapter.getItem(position).getToUserId());
                                bundle.putString("KEY_TO_USER_NAME", adapter.getItem(position).getToUserName());
                                bundle.putString("KEY_TO_USER_AVATAR", adapter.getItem(position).getToUserIcon());
                            } else {
                                bundle.putInt("KEY_TO_USER_ID", adapter.getItem(position).getFromUserId());
                                bundle.putString("KEY_TO_USER_NAME", adapter.getItem(position).getFromUserName());
                                bundle.putString("KEY_TO_USER_AVATAR", adapter.getItem(position).getFromUserIcon());
                            }
                            openActivity(ChatActivity.class, bundle);
                            ContentValues values = new ContentValues();
                            values.put("isRead", 1);
                            DataSupport.updateAll(P2pMsgEntity.class, values,
                                    "chatSelfUserId = ? and chatUserId = ?",
                                    String.valueOf(userId),
                                    String.valueOf(adapter.getItem(position).getChatUserId()));
                            refreshList();
                        }
                    }
                }
            });
            mClearBtn.setText(getString(R.string.btn_clear));
            mClearBtn.setVisibility(View.VISIBLE);
            mClearBtn.setOnClickListener(new NoneFastClickListener() {
                @Override
                public void OnNoneFastClick(View v) {
                    if (null != adapter
                            && null != adapter.getData()
                            && !adapter.getData().isEmpty()) {
                        if (null == clearDialog) {
                            clearDialog = HaokanDlgUtil.createConfirmDialog(
                                    MinePrivateMsgActivity.this,
                                    getString(R.string.title_clear_msg),
                                    getString(R.string.tips_confirm_clear_msg),
                                    getString(R.string.btn_confirm),
                                    getString(R.string.btn_cancel), true,
                                    new HaokanDlgUtil.onDialogButtonClickListener() {
                                        @Override
                                        public void onConfirm() {
                                            adapter.clear();
                                            DataSupport.deleteAll(P2pMsgEntity.class,
                                                    "chatSelfUserId = ?",
                                                    String.valueOf(userId));
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                            clearDialog.show();
                        } else {
                            clearDialog.show();
                        }
                    } else {
                        showToast(getString(R.string.tips_no_msg));
                    }
                }
            });
        }
    }

    @Override
    protected void loadData() {
        getApiAction().getServerTime(className, new ApiCallBackListener<ApiResponse<Object>>() {

            @Override
            public void onSuccess(ApiResponse<Object> response) {
                handleResponse(response);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showToast(msg);
                refreshList();
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestEnd() {

            }

            public void handleResponse(ApiResponse<Object> response) {
                serverTime = response.getExpires();
                timerHandler.sendEmptyMessage(65552);
                refreshList();
            }
        });
    }

    protected void onPageResume() {

    }

    protected boolean isSwipeBackAllowed() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerHandler.hasMessages(65552)) {
            timerHandler.removeMessages(65552);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 100003) {
            P2pMsgEntity p2pMsgEntity = (P2pMsgEntity) eventCenter.getData();
            if (null != p2pMsgEntity) {
                refreshList();
            }
        } else if (eventCenter.getEventCode() == 100020) {
            refreshList();
        }
    }

    private int countUnreadMessages(int chatUserId) {
        return DataSupport.where("chatUserId = ? and toUserId = ? and isRead = 0",
                String.valueOf(chatUserId),
                String.valueOf(userId)).count(P2pMsgEntity.class);
    }

    private List<P2pMsgEntity> queryMessages() {
        return DataSupport.where("chatSelfUserId = ? group by chatUserId",
                String.valueOf(userId)).order("time desc").find(P2pMsgEntity.class);
    }

    final void refreshList() {
        if (null != adapter) {
            List<P2pMsgEntity> msgList = queryMessages();
            if (null != msgList && !msgList.isEmpty()) {
                adapter.setData(msgList);
            }
        }
    }
}

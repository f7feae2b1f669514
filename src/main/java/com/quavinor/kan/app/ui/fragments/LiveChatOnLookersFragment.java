/*
 * Runs the chat screen of one live session. It shows a list of material groups that the server
 * sends page by page, fills gaps from a local LitePal cache, and keeps the list current from
 * event-bus updates. Around the list sit a bottom bar for chat, praise and publishing, and danmu
 * and bubble overlays. A main-thread handler loop started in onResume and onUserVisible calls
 * loadData until the room is joined; loadData triggers loadChipPackets and loadSessionBarrage, and
 * handleChipPacketLog merges, dedupes and caches the results. The adapter's items list, the
 * lastChipTime paging value, autoScroll, currentChipGroup and the audio playback fields are shared
 * by the fragment, the list rows and the callbacks.
 */
package com.quavinor.kan.app.ui.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResChipPacketLog;
import com.quavinor.kan.api.response.ResChipPacketMissStatus;
import com.quavinor.kan.api.response.ResBarrageAllList;
import com.quavinor.kan.api.response.ResRevokedData;
import com.quavinor.kan.api.response.ResIsPraise;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.app.ui.activity.AllOnlineUserActivity;
import com.quavinor.kan.app.ui.activity.LiveChatUserInfoActivity;
import com.quavinor.kan.app.ui.activity.LoginActivity;
import com.quavinor.kan.app.ui.activity.MaterialImagePagerActivity;
import com.quavinor.kan.app.ui.activity.PlayVideoActivity;
import com.quavinor.kan.app.ui.activity.PublishActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.app.view.LiveChatBottomBarView;
import com.quavinor.kan.app.view.LiveChatMoreMsgView;
import com.quavinor.kan.app.view.LiveChatOnlookersHeaderView;
import com.quavinor.kan.bubble.BubbleLayout;
import com.quavinor.kan.chat.XmppConnectHelper;
import com.quavinor.kan.danmaku.DanmuLayout;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.InputMethodUtils;
import com.quavinor.kan.library.utils.TLog;
import com.quavinor.kan.library.widgets.ResizeLayout;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.ChipPacketLog;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.model.ServerMcgEntity;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.model.db.McgEntity;
import com.quavinor.kan.model.db.McgMaterialEntity;
import com.quavinor.kan.model.db.McgUserEntity;
import com.quavinor.kan.model.db.NodeMsgEntity;
import com.quavinor.kan.utils.AudioHelper;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.UserDataHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Supplies BasePageFragment's hooks: the layout id, argument reading, view setup, data loading and
 * event-bus handling. All state lives in fields that the UI-thread callbacks read and write.
 */
public class LiveChatOnLookersFragment extends BasePageFragment {

    @Bind(R.id.live_chat_onlookers_bottom_more_msg)
    LiveChatMoreMsgView mBottomMoreMsgView;
    @Bind(R.id.live_chat_onlookers_list_view)
    ObservableListView mListView;
    @Bind(R.id.live_chat_onlookers_swipe_refresh_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.live_chat_onlookers_resize_layout)
    ResizeLayout mResizeLayout;
    @Bind(R.id.live_chat_keyboard_place_holder)
    FrameLayout mKeyBoardPlaceHolder;
    @Bind(R.id.live_chat_bottom_bar_view)
    LiveChatBottomBarView mLiveChatBottomBarView;
    @Bind(R.id.live_chat_onlookers_bubble_layout)
    BubbleLayout mBubbleLayout;
    @Bind(R.id.live_chat_onlookers_danmaku_view)
    DanmuLayout mDanmuLayout;
    @Bind(R.id.live_chat_guide_view)
    RelativeLayout mUserGuideView;
    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;

    /**
     * Null until initViews creates it. loadChipPackets and updateChipGroup do nothing while it is
     * null, and incoming room messages are ignored until then.
     */
    LiveChatOnLookersListAdapter listAdapter = null;
    private LiveChatOnlookersHeaderView headerView;
    /**
     * Never changed in the shown code, so every chip packet request sends -1.
     */
    private int chipPacketType = -1;
    /**
     * Paging value for chip requests. The adapter's notifyDataSetChanged sets it to the first
     * item's createTime, an automatic load resets it to 0, and the local cache queries take rows
     * whose createTime is below it.
     */
    private long lastChipTime = 0L;
    LiveShowEntity liveShow = null;
    /**
     * Set by the bullet switch. When true, refreshes, loads and keyboard resizes jump the list to
     * its end; when false, new groups show the more-messages view instead.
     */
    boolean autoScroll = false;
    Handler uiHandler = null;
    int pendingCount = 0;
    /**
     * Newest-first store of incoming room messages whose getT() is not 2; index 0 holds the latest
     * one.
     */
    List<NodeMsgEntity> messages = new ArrayList<>();
    /**
     * Messages this fragment published through sendEntryBubble. Their node ids let the event
     * handler skip the bubble for a message it already showed locally.
     */
    private List<NodeMsgEntity> ownMessages = new ArrayList<>();
    /**
     * Count shown on the bottom bar. It rises by one per incoming message whose getT() is not 2
     * and returns to 0 when auto scroll is switched on, or when the list scrolls while auto scroll
     * is on.
     */
    int unreadCount = 0;
    /**
     * Group under which sendChatMessage publishes. It is set only from the scroll listener, so
     * while it is null a send does nothing.
     */
    ServerMcgEntity currentChipGroup = null;
    /**
     * -1 means no row owns playback. Together with audioPlaying it decides whether a row's audio
     * icon shows stop or play.
     */
    int playingGroupId = -1;
    boolean audioPlaying = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_chat_onlookers;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments != null) {
            // The live show comes with the arguments the host passes (its own extras).
            // Without arguments the field stays as it is.
            liveShow = (LiveShowEntity) arguments.getParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the main looper so loadData and view updates run on the UI thread. It is
        // created in onCreate, and the lifecycle methods below use it without a null check, so
        // they rely on onCreate having run first.
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                switch (what) {
                    // Each message counts one join attempt while the connection is authenticated
                    // and the room is not yet joined. In any other state the counter resets and
                    // queued join messages are dropped. After 10 attempts the counter also resets.
                    // While the counter is above zero, the send button shows a toast instead of
                    // sending. Each attempt checks again a second later, so the counter resets
                    // once the room is joined.
                    case 8192:
                        if (XmppConnectHelper.getInstance().getConnection() != null && XmppConnectHelper.getInstance().getConnection().isAuthenticated() && !NiceLookApplication.getInstance().isRoomJoined()) {
                            pendingCount++;
                            // Each retry repeats the whole of loadData, so the room join, the node
                            // subscription, a chip load from time 0 and the barrage load all run
                            // again once per second, for at most ten attempts.
                            loadData();
                            uiHandler.sendEmptyMessageDelayed(8192, 1000);
                        } else {
                            pendingCount = 0;
                            uiHandler.removeMessages(8192);
                        }
                        if (pendingCount >= 10) {
                            pendingCount = 0;
                            uiHandler.removeMessages(8192);
                        }
                        break;
                }
            }
        };
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLiveChatBottomBarView.setMaxLength(40);
        // The praise icon follows liveShow's praise flag only when a user is logged in; otherwise
        // it shows state 0.
        if (liveShow != null && UserDataHelper.getInstance().getUser() != null) {
            mLiveChatBottomBarView.setPraiseImageResource(liveShow.getIsPraise());
        } else {
            mLiveChatBottomBarView.setPraiseImageResource(0);
        }
        mLiveChatBottomBarView.setPublishState(-1);
        mLiveChatBottomBarView.setOnBottomBarViewClickListener(new LiveChatBottomBarView.OnBottomBarViewClickListener() {
            @Override
            public void onTextNoIcon(boolean hasText) {
                // Publish state 0 while the input holds text and -1 when it is empty, which is
                // also the state set just before the listener is attached.
                mLiveChatBottomBarView.setPublishState(hasText ? 0 : -1);
            }

            @Override
            public void onBottomBarViewClicked(int resourceId, boolean isOn, int count) {
                switch (resourceId) {
                    case R.id.live_chat_btn_bullet:
                        // Switching the bullet on also turns on auto scroll: the list jumps to its
                        // end and the unread count, bubble count and more-messages view are
                        // cleared. Switching it off stores the first group's createTime as
                        // lastChipTime.
                        autoScroll = isOn;
                        mDanmuLayout.setUseDanmu(isOn);
                        mListView.clearChoices();
                        listAdapter.notifyDataSetChanged();
                        if (autoScroll) {
                            mListView.setSelection(listAdapter.getCount() - 1);
                            unreadCount = 0;
                            mLiveChatBottomBarView.setBulletCount(unreadCount);
                            mBubbleLayout.setBubbleCount(0);
                            mBottomMoreMsgView.hide();
                        } else {
                            if (listAdapter != null && listAdapter.getCount() > 0) {
                                lastChipTime = listAdapter.getEntity(0).getCreateTime();
                            }
                        }
                        break;
                    case R.id.live_chat_bottom_bar_bullet_people_btn:
                        // the session's barrages, listed by who sent them
                        Bundle peopleBundle = new Bundle();
                        peopleBundle.putInt("KEY_BUNDLE_SESSION_ID", liveShow.getId());
                        openActivity(AllOnlineUserActivity.class, peopleBundle);
                        break;
                    case R.id.live_chat_btn_edit_send:
                        // The keyboard is hidden first. With no user the login screen opens. While
                        // the join loop is still counting, a toast and a bubble are shown instead
                        // of sending. Otherwise the input text is sent and danmu is turned on.
                        InputMethodUtils.with(getActivity()).hideSoftInput();
                        UserEntity user = UserDataHelper.getInstance().getUser();
                        if (user == null) {
                            openActivity(LoginActivity.class);
                        } else if (pendingCount > 0) {
                            showToast(getString(R.string.error_xmpp_not_authenticated));
                            mBubbleLayout.addBubble(1);
                        } else {
                            sendChatMessage(mLiveChatBottomBarView.getEditText());
                            mDanmuLayout.setUseDanmu(true);
                        }
                        break;
                    case R.id.live_chat_bottom_bar_input_layout: {
                        // Only routes to login when nobody is logged in; a logged-in tap does
                        // nothing here.
                        UserEntity currentUser = UserDataHelper.getInstance().getUser();
                        if (currentUser == null) {
                            openActivity(LoginActivity.class);
                        }
                    }
                    break;
                    case R.id.live_chat_btn_praise:
                        // The praise shows as a bubble here and on the room's other screens.
                        sendEntryBubble();
                        getApiAction().praiseShow(className, liveShow.getProjectId(), liveShow.getId(), new ApiCallBackListener<ApiResponse<Object>>() {
                            @Override
                            public void onSuccess(ApiResponse apiResponse) {
                                // On success the count rises by one and the flag becomes 1 locally
                                // instead of being fetched again. The getActivity check keeps a
                                // late response from touching views after the fragment has
                                // detached.
                                if (getActivity() != null) {
                                    liveShow.setPraiseNum(liveShow.getPraiseNum() + 1);
                                    liveShow.setIsPraise(1);
                                    headerView.fillData(liveShow);
                                    mLiveChatBottomBarView.setPraiseImageResource(1);
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                // Code 999 shows the open-service error. Code 1000 only switches
                                // the praise icon on, leaving the count and liveShow's flag
                                // unchanged; any other code is ignored.
                                if (errorCode == 999) {
                                    showToast(getString(R.string.error_open_service));
                                } else {
                                    if (errorCode == 1000) {
                                        mLiveChatBottomBarView.setPraiseImageResource(1);
                                    }
                                }
                            }

                            public void onFailure(int i, Throwable throwable) {

                            }
                        });
                        break;
                    case R.id.live_chat_bottom_bar_publish_video_btn:
                    case R.id.live_chat_bottom_bar_publish_image_btn:
                    case R.id.live_chat_bottom_bar_publish_audio_btn:
                        // Publishing to this session needs a login: video 4097, image 4098,
                        // audio 4099.
                        if (UserDataHelper.getInstance().getUser() == null) {
                            openActivity(LoginActivity.class);
                        } else if (liveShow != null) {
                            Bundle publishBundle = new Bundle();
                            publishBundle.putInt("KEY_BUNDLE_PUBLISH_MODE", resourceId == R.id.live_chat_bottom_bar_publish_video_btn ? 4097
                                    : resourceId == R.id.live_chat_bottom_bar_publish_image_btn ? 4098 : 4099);
                            publishBundle.putInt("KEY_BUNDLE_PUBLISH_SESSION_ID", liveShow.getId());
                            openActivity(PublishActivity.class, publishBundle);
                        }
                        break;
                }
            }
        });

        mUserGuideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the guide. handleChipPacketLog shows it once, guarded by a
                // shared-preferences flag.
                mUserGuideView.setVisibility(View.GONE);
            }
        });

        headerView = new LiveChatOnlookersHeaderView(getActivity());
        // The header shows liveShow and is filled again whenever the praise state changes.
        headerView.fillData(liveShow);
        listAdapter = new LiveChatOnLookersListAdapter(getActivity());
        if (mListView.getHeaderViewsCount() > 0) {
            mListView.removeHeaderView(headerView);
        }
        mListView.addHeaderView(headerView);
        mListView.setAdapter(listAdapter);
        mListView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // With items present and a negative scrollY, auto scroll on clears the unread
                // count and auto scroll off leaves everything as it is.
                if (listAdapter.getCount() > 0 && scrollY < 0) {
                    if (!autoScroll) {
                        autoScroll = false;
                    } else {
                        autoScroll = true;
                        unreadCount = 0;
                        mLiveChatBottomBarView.setBulletCount(unreadCount);
                    }
                }

                // Every scroll callback stops the pull-to-refresh spinner.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any touch-driven scroll closes the keyboard.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    InputMethodUtils.with(getActivity()).hideSoftInput();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Chat messages are sent under the chip group of the top visible row (the header
                // row counts as the first chip).
                if (listAdapter != null && listAdapter.getCount() > 0) {
                    // Worked example with one header row and 5 items: first visible 0 gives
                    // max(-1, 0) = 0, so group 0; first visible 3 gives group 2; first visible 9
                    // gives min(8, 4) = 4, the last group.
                    currentChipGroup = listAdapter.getEntity(Math.min(Math.max(firstVisibleItem - mListView.getHeaderViewsCount(), 0), listAdapter.getCount() - 1));
                }
            }
        });
        mBottomMoreMsgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomMoreMsgView.hide();
                // Hides the indicator and jumps to position getCount() - 1.
                mListView.setSelection(listAdapter.getCount() - 1);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new XSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false so lastChipTime is kept; the request continues from the current
                // first group, and its results are added at the head.
                loadChipPackets(false);
            }
        });
        mResizeLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {
            @Override
            public void OnResize(int w, int h, int oldw, int oldh) {
                // Landscape resizes are ignored. In portrait a shrinking height, for example 1920
                // to 1200, sizes the placeholder to 720 px; growing back sets its height to 0 but
                // leaves it visible.
                int orientation = LiveChatOnLookersFragment.this.getResources().getConfiguration().orientation;
                switch (orientation) {
                    case Configuration.ORIENTATION_LANDSCAPE:
                        break;
                    case Configuration.ORIENTATION_PORTRAIT:
                        if (h < oldh) {
                            mKeyBoardPlaceHolder.getLayoutParams().height = oldh - h;
                            mKeyBoardPlaceHolder.requestLayout();
                            mKeyBoardPlaceHolder.setVisibility(View.VISIBLE);
                        } else {
                            mKeyBoardPlaceHolder.getLayoutParams().height = 0;
                            mKeyBoardPlaceHolder.requestLayout();
                        }
                        // Keeps the end of the list in view when the keyboard opens or closes
                        // while auto scroll is on.
                        if (autoScroll) {
                            mListView.setSelection(listAdapter.getCount() - 1);
                        }
                        break;
                }
            }
        });
        mListView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The keyboard is hidden on ACTION_DOWN. Returning false leaves scrolling and row
                // clicks to the ListView.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    InputMethodUtils.with(getActivity()).hideSoftInput();
                }
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        // Does nothing unless the show has both a room name and a password. The room name,
        // password and node id are stored on the application instance before the join and
        // subscribe calls, which receive only nulls here.
        if (liveShow != null && !CommonUtils.isEmpty(liveShow.getRoomName()) && !CommonUtils.isEmpty(liveShow.getRoomPassword())) {
            NiceLookApplication.getInstance().setRoomName(liveShow.getRoomName());
            NiceLookApplication.getInstance().setRoomPassword(liveShow.getRoomPassword());
            NiceLookApplication.getInstance().setNodeId(liveShow.getPubNode());
            XmppConnectHelper.getInstance().joinRoomChat(null, null);
            XmppConnectHelper.getInstance().subscribeNode(null);
            // true resets lastChipTime, so the first page is requested from time 0.
            loadChipPackets(true);
            loadSessionBarrage();
        }
    }

    private void loadSessionBarrage() {
        // Uses liveShow without a check, so it is only reached through loadData after liveShow has
        // been checked.
        getApiAction().queryAllSessionBarrage(className, liveShow.getId(), new ApiCallBackListener<ApiResponse<ResBarrageAllList>>() {
            @Override
            public void onSuccess(ApiResponse<ResBarrageAllList> apiResponse) {
                if (getActivity() != null && apiResponse != null && apiResponse.getData() != null && apiResponse.getData().getBarrageList() != null) {
                    List<NodeMsgEntity> barrages = apiResponse.getData().getBarrageList();
                    if (barrages != null && !barrages.isEmpty()) {
                        UserEntity me = UserDataHelper.getInstance().getUser();
                        // Only barrages whose user id equals the logged-in user's id are added,
                        // with flag 1. With no login nothing is added. Live messages in
                        // onEventReceived use flag 0 instead.
                        for (NodeMsgEntity barrage : barrages) {
                            if (me != null && me.getId() == barrage.getUserId()) {
                                mDanmuLayout.createNewDanmuItem(barrage, 1);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }

            public void onFailure(int statusCode, Throwable error) {
            }
        });
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter event) {
        if (event.getEventCode() == 100004) {
            // Code 100004 carries a ServerMcgEntity. It is merged by updateChipGroup, then
            // refreshList shows the more-messages view only when the incoming status is not 10.
            ServerMcgEntity entity = (ServerMcgEntity) event.getData();
            if (entity != null) {
                updateChipGroup(entity);
                refreshList(entity.getStatus() != 10);
            }
        } else if (event.getEventCode() == 100005) {
            NodeMsgEntity nodeMsgEntity = (NodeMsgEntity) event.getData();
            // Both checks must pass: the room's name (the local part of its JID, as senders write
            // it) must equal the project jid ignoring case, and must be contained in it with case
            // kept. Messages for other rooms never reach this list.
            if (nodeMsgEntity != null && liveShow != null && !CommonUtils.isEmpty(liveShow.getRoomName()) && nodeMsgEntity.getProjectJid().equalsIgnoreCase(liveShow.getRoomName().split("@")[0]) && nodeMsgEntity.getProjectJid().contains(liveShow.getRoomName().split("@")[0])) {
                if (listAdapter != null) {
                    // Messages whose getT() is 2 add one bubble unless their node id matches one
                    // sent by sendEntryBubble. All others raise the unread count, add a danmu item
                    // with flag 0 when the sender is the logged-in user, and go to the head of
                    // messages.
                    if (nodeMsgEntity.getT() == 2) {
                        boolean isOwnBubble = false;
                        for (int index = 0; index < ownMessages.size(); index++) {
                            NodeMsgEntity msgEntity = ownMessages.get(index);
                            if (msgEntity.getNodeId() == nodeMsgEntity.getNodeId()) {
                                isOwnBubble = true;
                                break;
                            }
                        }
                        if (!isOwnBubble) {
                            mBubbleLayout.addBubble(1);
                        }
                    } else {
                        unreadCount++;
                        mLiveChatBottomBarView.setBulletCount(unreadCount);
                        UserEntity loginUser = UserDataHelper.getInstance().getUser();
                        if (loginUser != null && nodeMsgEntity.getUserId() == loginUser.getId()) {
                            mDanmuLayout.createNewDanmuItem(nodeMsgEntity, 0);
                        }
                        messages.add(0, nodeMsgEntity);
                    }
                }
            }
        } else if (event.getEventCode() == 100015) {
            // Code 100015 joins and subscribes again and reloads chips from time 0, using the room
            // values loadData stored earlier; the barrages are not reloaded.
            XmppConnectHelper.getInstance().joinRoomChat(null, null);
            XmppConnectHelper.getInstance().subscribeNode(null);
            loadChipPackets(true);
        } else if (event.getEventCode() != 100021 && event.getEventCode() == 100001 && liveShow != null && mLiveChatBottomBarView != null) {
            // Code 100001 fetches the praise flag and total again and applies them to liveShow,
            // the header and the praise icon.
            getApiAction().getIsPraise(className, liveShow.getId(), new ApiCallBackListener<ApiResponse<ResIsPraise>>() {
                @Override
                public void onSuccess(ApiResponse<ResIsPraise> apiResponse) {
                    if (getActivity() != null && apiResponse != null && apiResponse.getData() != null) {
                        liveShow.setIsPraise(apiResponse.getData().getIsPraise());
                        liveShow.setPraiseNum(apiResponse.getData().getTotal());
                        headerView.fillData(liveShow);
                        mLiveChatBottomBarView.setPraiseImageResource(apiResponse.getData().getIsPraise());
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {

                }

                public void onFailure(int statusCode, Throwable error) {

                }
            });
        }
    }

    /**
     * Merges one pushed group into the time-ordered list. Example with item times 100, 200, 300
     * and an incoming status 1 group at time 250 with a new id: indexes 0 and 1 pass, 250 < 300
     * stops at index 2, so it is inserted there. A status 10 group matching an item's id, or a
     * status 1 group matching an item that has status 10, removes that item instead.
     */
    private void updateChipGroup(ServerMcgEntity incoming) {
        if (listAdapter != null) {
            boolean isExists = false;
            int index = 0;
            for (; index < listAdapter.getCount(); index++) {
                if (incoming.getStatus() == 10 && incoming.getMatGroupId() == listAdapter.getEntity(index).getMatGroupId()) {
                    isExists = true;
                    break;
                } else if (incoming.getStatus() == 1 && listAdapter.getEntity(index).getStatus() == 10 && incoming.getMatGroupId() == listAdapter.getEntity(index).getMatGroupId()) {
                    isExists = true;
                    break;
                }
                if (incoming.getTime() < listAdapter.getEntity(index).getTime()) {
                    isExists = false;
                    break;
                }
            }
            if (isExists) {
                // Deletes the cached McgEntity rows for that group id before removing the row;
                // cached material and user rows stay.
                DataSupport.deleteAll(McgEntity.class, "materialGroupId = ?", String.valueOf(incoming.getMatGroupId()));
                listAdapter.removeItem(index);
            } else {
                // When no break happened the index equals getCount(), so the group is appended at
                // the end.
                listAdapter.insertItem(index, incoming);
            }
        }
    }

    /**
     * Rebuilds the list in three passes: drop later duplicates of a group id, drop every status 10
     * group, then sort by time ascending. Example: ids 5, 7, 5, 9 become 5, 7, 9, keeping the
     * first 5.
     */
    private void refreshList(boolean showNotify) {
        if (mListView != null && listAdapter != null) {
            for (int outer = 0; outer < listAdapter.getItems().size() - 1; outer++) {
                for (int inner = listAdapter.getItems().size() - 1; inner > outer; inner--) {
                    ServerMcgEntity innerEntity = listAdapter.getItems().get(inner);
                    ServerMcgEntity outerEntity = listAdapter.getItems().get(outer);
                    if (innerEntity.getMatGroupId() == outerEntity.getMatGroupId()) {
                        listAdapter.getItems().remove(inner);
                    }
                }
            }
            Iterator<ServerMcgEntity> iterator = listAdapter.getItems().iterator();
            while (iterator.hasNext()) {
                ServerMcgEntity mcgStatusEntity = iterator.next();
                if (mcgStatusEntity.getStatus() == 10) {
                    iterator.remove();
                }
            }
            // Collections.sort is stable, so groups with equal times keep the order left by the
            // dedupe pass.
            Collections.sort(listAdapter.getItems(), new Comparator<ServerMcgEntity>() {
                @Override
                public int compare(ServerMcgEntity lhs, ServerMcgEntity rhs) {
                    if (lhs.getTime() > rhs.getTime()) {
                        return 1;
                    } else if (lhs.getTime() < rhs.getTime()) {
                        return -1;
                    }
                    return 0;
                }
            });
            listAdapter.notifyDataSetChanged();
            // With auto scroll the list jumps to its end; otherwise the more-messages view appears
            // only when showNotify is true.
            if (autoScroll) {
                mListView.setSelection(listAdapter.getCount() - 1);
            } else {
                if (showNotify) {
                    mBottomMoreMsgView.show();
                }
            }
        }
    }

    /**
     * Rows are ServerMcgEntity groups. The fragment edits the list returned by getItems directly
     * and then calls notifyDataSetChanged, so that list is the single store shared by both.
     */
    public class LiveChatOnLookersListAdapter extends BaseAdapter {
        /** the list's fragment, for the row listeners (UserProfileClickListener) */
        final LiveChatOnLookersFragment fragment = LiveChatOnLookersFragment.this;

        protected boolean descExpanded = false;
        protected List<ServerMcgEntity> items;
        protected LayoutInflater inflater;
        protected Context context;

        public LiveChatOnLookersListAdapter(Context context) {
            this.context = context;
            this.items = new ArrayList<ServerMcgEntity>();
            this.inflater = LayoutInflater.from(context);
        }

        public List<ServerMcgEntity> getItems() {
            return items;
        }

        public void addItemsAtHead(List<ServerMcgEntity> items) {
            // A null list is ignored. The given order is kept and placed before the current first
            // item.
            if (items != null) {
                this.items.addAll(0, items);
                notifyDataSetChanged();
            }
        }

        public void removeItem(int position) {
            items.remove(position);
            notifyDataSetChanged();
        }

        public void insertItem(int position, ServerMcgEntity item) {
            items.add(position, item);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list.
            return (items != null && !items.isEmpty()) ? items.size() : 0;
        }

        public ServerMcgEntity getEntity(int position) {
            // null only when the list is null or empty; on a non-empty list an index out of range
            // throws as List.get does.
            return (items != null && !items.isEmpty()) ? items.get(position) : null;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            ServerMcgEntity first = getEntity(0);
            if (first != null) {
                lastChipTime = first.getCreateTime();
            }
        }

        @Override
        public Object getItem(int position) {
            return getEntity(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever the list is edited.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // Reuses the holder stored in the tag of a recycled row and inflates a new row only
            // when none is given.
            if (convertView == null) {
                view = inflater.inflate(R.layout.item_live_chat_onlookers, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            final ServerMcgEntity entity = items.get(position);
            if (entity != null) {
                final int groupId = entity.getMatGroupId();
                final List<ServerMcgEntity.MatIdListEntity> materials = entity.getMatIdList();
                // Removes later materials that repeat an id, in place on the entity's own list.
                // Example: ids 4, 4, 7 become 4, 7; later binds then see the shortened list, and
                // the counts below use it.
                for (int outer = 0; materials != null && outer < materials.size() - 1; outer++) {
                    for (int inner = materials.size() - 1; inner > outer; inner--) {
                        ServerMcgEntity.MatIdListEntity innerEntity = materials.get(inner);
                        ServerMcgEntity.MatIdListEntity outerEntity = materials.get(outer);
                        if (innerEntity.getId() == outerEntity.getId()) {
                            materials.remove(inner);
                        }
                    }
                }
                // Resets the media area and the user block margin because a recycled row may still
                // carry the layout of a media row.
                holder.mItemLiveChatOnlookersMediaRootContainer.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) holder.mItemLiveChatOnlookersUserContainer.getLayoutParams()).topMargin = DensityUtils.dip2px(getActivity(), 0);
                holder.mItemLiveChatOnlookersUserContainer.requestLayout();
                if (materials != null && !materials.isEmpty()) {
                    int count = materials.size();
                    // The first material's mime type picks the layout, matched by upper-case
                    // contains, so a type such as image/png takes the IMAGE branch. An empty type
                    // or an empty material list keeps the reset layout with no media.
                    String mimeType = materials.get(0).getMimeType();
                    if (!CommonUtils.isEmpty(mimeType)) {

                        if (mimeType.toUpperCase().contains("TEXT")) {
                            holder.mItemLiveChatOnlookersMediaRootContainer.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams cParams = (RelativeLayout.LayoutParams) holder.mItemLiveChatOnlookersUserContainer.getLayoutParams();
                            cParams.topMargin = DensityUtils.dip2px(getActivity(), 0);
                            holder.mItemLiveChatOnlookersUserContainer.requestLayout();
                        } else if (mimeType.toUpperCase().contains("AUDIO")) {
                            holder.mItemLiveChatOnlookersMediaRootContainer.setVisibility(View.VISIBLE);
                            holder.mItemLiveChatOnlookersMediaContainer.setVisibility(View.GONE);
                            holder.mItemLiveChatOnlookersMediaAudioContainer.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams cParams = (RelativeLayout.LayoutParams) holder.mItemLiveChatOnlookersUserContainer.getLayoutParams();
                            cParams.topMargin = DensityUtils.dip2px(getActivity(), 0);
                            holder.mItemLiveChatOnlookersUserContainer.requestLayout();
                            // The stop icon shows only on the row whose group owns playback and
                            // only after start_play has been reported.
                            if (playingGroupId == groupId && audioPlaying) {
                                holder.mItemLiveChatOnlookersMediaAudioImage.setImageResource(R.drawable.ic_live_chat_audio_stop);
                            } else {
                                holder.mItemLiveChatOnlookersMediaAudioImage.setImageResource(R.drawable.ic_live_chat_audio_play);
                            }
                            DateUtils.getInstance(DateUtils.MillisType.UNIX).setDurationText(holder.mItemLiveChatOnlookersMediaAudioInfo, materials.get(0).getDuration().intValue());
                            holder.mItemLiveChatOnlookersMediaAudioContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (materials != null && !materials.isEmpty()) {
                                        String playUrl = materials.get(0).getUrl();
                                        // No row owns playback: this group takes it, playback
                                        // starts, and the status listener later sets audioPlaying
                                        // on start_play and clears both fields on stop_play.
                                        if (playingGroupId == -1) {
                                            playingGroupId = groupId;
                                            AudioHelper.getInstance().startPlayAudio(playUrl);
                                            notifyDataSetChanged();
                                            AudioHelper.getInstance().setOnAudioStatusChangeListener(new AudioHelper.MyOnAudioStatusChangeListener() {
                                                @Override
                                                public void onAudioStatusChange(int id) {
                                                    if (id == R.id.start_play) {
                                                        audioPlaying = true;
                                                    } else if (id == R.id.stop_play) {
                                                        audioPlaying = false;
                                                        playingGroupId = -1;
                                                    }
                                                    notifyDataSetChanged();
                                                }
                                            });
                                        } else {
                                            if (playingGroupId == groupId) {
                                                // Same group and playing: stop and release
                                                // ownership. Same group but not yet reported as
                                                // playing: start the same URL again.
                                                if (audioPlaying) {
                                                    AudioHelper.getInstance().stopAudio();
                                                    audioPlaying = false;
                                                    playingGroupId = -1;
                                                    notifyDataSetChanged();
                                                } else {
                                                    AudioHelper.getInstance().startPlayAudio(playUrl);
                                                    notifyDataSetChanged();
                                                    AudioHelper.getInstance().setOnAudioStatusChangeListener(new AudioHelper.MyOnAudioStatusChangeListener() {
                                                        @Override
                                                        public void onAudioStatusChange(int id) {
                                                            if (id == R.id.start_play) {
                                                                audioPlaying = true;
                                                            } else if (id == R.id.stop_play) {
                                                                audioPlaying = false;
                                                                playingGroupId = -1;
                                                            }
                                                            notifyDataSetChanged();
                                                        }
                                                    });
                                                }
                                            } else {
                                                // Another group is playing: stop it, take ownership
                                                // for this group and start this URL.
                                                playingGroupId = groupId;
                                                AudioHelper.getInstance().stopAudio();
                                                audioPlaying = false;
                                                AudioHelper.getInstance().startPlayAudio(playUrl);
                                                notifyDataSetChanged();
                                                AudioHelper.getInstance().setOnAudioStatusChangeListener(new AudioHelper.MyOnAudioStatusChangeListener() {
                                                    @Override
                                                    public void onAudioStatusChange(int id) {
                                                        if (id == R.id.start_play) {
                                                            audioPlaying = true;
                                                        } else if (id == R.id.stop_play) {
                                                            audioPlaying = false;
                                                            playingGroupId = -1;
                                                        }
                                                        notifyDataSetChanged();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            });

                            // The audio bar is set to 30 dp high with 10 dp side margins on every
                            // bind.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getActivity(), 30));
                            params.leftMargin = DensityUtils.dip2px(getActivity(), 10);
                            params.rightMargin = DensityUtils.dip2px(getActivity(), 10);
                            holder.mItemLiveChatOnlookersMediaAudioContainer.setLayoutParams(params);
                        } else {
                            holder.mItemLiveChatOnlookersMediaRootContainer.setVisibility(View.VISIBLE);
                            holder.mItemLiveChatOnlookersMediaContainer.setVisibility(View.VISIBLE);
                            holder.mItemLiveChatOnlookersMediaAudioContainer.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams cParams = (RelativeLayout.LayoutParams) holder.mItemLiveChatOnlookersUserContainer.getLayoutParams();
                            // A -25 dp top margin pulls the user block up over the lower edge of
                            // the media area.
                            cParams.topMargin = DensityUtils.dip2px(getActivity(), -25);
                            holder.mItemLiveChatOnlookersUserContainer.requestLayout();
                            if (mimeType.toUpperCase().contains("IMAGE")) {
                                holder.mItemLiveChatOnlookersMediaVideoTime.setVisibility(View.GONE);
                                holder.mItemLiveChatOnlookersMediaVideoLogo.setVisibility(View.GONE);
                                // Example: 3 images show both thumbnails and a count badge of 3; 2
                                // images show both thumbnails and no badge; 1 image shows only the
                                // first thumbnail.
                                if (count > 2) {
                                    holder.mItemLiveChatOnlookersMediaImageCount.setVisibility(View.VISIBLE);
                                    DisplayUtils.setTextOrEmpty(holder.mItemLiveChatOnlookersMediaImageCount, "" + count);
                                } else {
                                    holder.mItemLiveChatOnlookersMediaImageCount.setVisibility(View.GONE);
                                }

                                // Each thumbnail opens the image pager at its own index, 0 or 1.
                                if (count > 1) {
                                    holder.mItemLiveChatOnlookersMedia01.setVisibility(View.VISIBLE);
                                    holder.mItemLiveChatOnlookersMedia02.setVisibility(View.VISIBLE);
                                    ImageLoaderProxy.getInstance().loadImage(getActivity(), holder.mItemLiveChatOnlookersMedia01, materials.get(0).getUrl());
                                    ImageLoaderProxy.getInstance().loadImage(getActivity(), holder.mItemLiveChatOnlookersMedia02, materials.get(1).getUrl());
                                    holder.mItemLiveChatOnlookersMedia01.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openImagePager(entity.getMatGroupId(), materials, 0);
                                        }
                                    });
                                    holder.mItemLiveChatOnlookersMedia02.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openImagePager(entity.getMatGroupId(), materials, 1);
                                        }
                                    });
                                } else {

                                    holder.mItemLiveChatOnlookersMedia01.setVisibility(View.VISIBLE);
                                    holder.mItemLiveChatOnlookersMedia02.setVisibility(View.GONE);
                                    ImageLoaderProxy.getInstance().loadImage(getActivity(), holder.mItemLiveChatOnlookersMedia01, materials.get(0).getUrl());
                                    holder.mItemLiveChatOnlookersMedia01.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openImagePager(entity.getMatGroupId(), materials, 0);
                                        }
                                    });
                                }
                            } else if (mimeType.toUpperCase().contains("VIDEO")) {
                                holder.mItemLiveChatOnlookersMediaImageCount.setVisibility(View.GONE);
                                holder.mItemLiveChatOnlookersMediaVideoTime.setVisibility(View.VISIBLE);
                                holder.mItemLiveChatOnlookersMediaVideoLogo.setVisibility(View.VISIBLE);
                                // Videos show the first material's duration and thumbnail, and a
                                // tap opens the player for that material.
                                DateUtils.getInstance(DateUtils.MillisType.UNIX).setDurationText(holder.mItemLiveChatOnlookersMediaVideoTime, materials.get(0).getDuration().intValue());
                                holder.mItemLiveChatOnlookersMedia01.setVisibility(View.VISIBLE);
                                holder.mItemLiveChatOnlookersMedia02.setVisibility(View.GONE);
                                ImageLoaderProxy.getInstance().loadImage(getActivity(), holder.mItemLiveChatOnlookersMedia01, materials.get(0).getThumbnail());
                                holder.mItemLiveChatOnlookersMedia01.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openVideoPlayer(entity.getMatGroupId(), materials.get(0));
                                    }
                                });
                            }
                        }
                    }
                }
                // The group time is formatted as hour and minute using the UNIX millis type.
                String timeStr = DateUtils.getInstance(DateUtils.MillisType.UNIX).formatHourMinute(entity.getTime());
                if (!CommonUtils.isEmpty(timeStr)) {
                    holder.mItemLiveChatOnlookersTopTime.setText(timeStr);
                }
                String title = entity.getTopic();
                if (!CommonUtils.isEmpty(title)) {
                    DisplayUtils.setTextOrEmpty(holder.mItemLiveChatOnlookersTopTitle, title);
                }
                holder.mItemLiveChatOnlookersUserDesc.setVisibility(View.VISIBLE);
                DisplayUtils.setTextOrEmpty(holder.mItemLiveChatOnlookersUserDesc, entity.getDesc());
                if (!CommonUtils.isEmpty(entity.getDesc())) {
                    holder.mItemLiveChatOnlookersUserDesc.setText(entity.getDesc());
                    final ViewHolder clickedHolder = holder;
                    // Tapping the description hides it and shows the user name in its place.
                    holder.mItemLiveChatOnlookersUserDesc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickedHolder.mItemLiveChatOnlookersUserDesc.setVisibility(View.GONE);
                            clickedHolder.mItemLiveChatOnlookersUserName.setVisibility(View.VISIBLE);
                        }
                    });
                }

                final ServerMcgEntity.UserInfoEntity userEntity = entity.getUserInfo();
                if (userEntity != null) {
                    DisplayUtils.setTextOrEmpty(holder.mItemLiveChatOnlookersUserName, userEntity.getUserName());
                    if (!CommonUtils.isEmpty(userEntity.getUserIcon())) {
                        ImageLoaderProxy.getInstance().loadCircleImageWithPlaceholder(getActivity(), holder.mItemLiveChatOnlookersUserAvatar, userEntity.getUserIcon(), R.drawable.ic_mine_top_avatar);
                    } else {
                        holder.mItemLiveChatOnlookersUserAvatar.setImageResource(R.drawable.ic_mine_top_avatar);
                    }
                    // Built with 1500 and the row's user info; fireAction opens the user info
                    // screen.
                    holder.mItemLiveChatOnlookersUserAvatar.setOnClickListener(new TouchResponse(1500, userEntity) {
                        @Override
                        void fireAction(Context context, UserEntity user) {
                            // No navigation when the row's user id equals the show's project id.
                            if (liveShow.getProjectId() != userEntity.getUserId()) {
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("KEY_BUNDLE_NICE_USER_PARCEL", user);
                                openActivity(LiveChatUserInfoActivity.class, bundle);
                            }
                        }
                    });
                } else {
                    // A row without user info gets an empty name, the default avatar and no click
                    // listener.
                    holder.mItemLiveChatOnlookersUserName.setText("");
                    holder.mItemLiveChatOnlookersUserAvatar.setImageResource(R.drawable.ic_mine_top_avatar);
                    holder.mItemLiveChatOnlookersUserAvatar.setOnClickListener(null);
                }
            }
            return view;
        }

        class ViewHolder {

            @Bind(R.id.item_live_chat_onlookers_top_time)
            TextView mItemLiveChatOnlookersTopTime;
            @Bind(R.id.item_live_chat_onlookers_top_title)
            TextView mItemLiveChatOnlookersTopTitle;
            @Bind(R.id.item_live_chat_onlookers_media_01)
            ImageView mItemLiveChatOnlookersMedia01;
            @Bind(R.id.item_live_chat_onlookers_media_02)
            ImageView mItemLiveChatOnlookersMedia02;
            @Bind(R.id.item_live_chat_onlookers_media_image_count)
            TextView mItemLiveChatOnlookersMediaImageCount;
            @Bind(R.id.item_live_chat_onlookers_media_video_time)
            TextView mItemLiveChatOnlookersMediaVideoTime;
            @Bind(R.id.item_live_chat_onlookers_media_video_logo)
            ImageView mItemLiveChatOnlookersMediaVideoLogo;
            @Bind(R.id.item_live_chat_onlookers_media_container)
            FrameLayout mItemLiveChatOnlookersMediaContainer;
            @Bind(R.id.item_live_chat_onlookers_media_audio_image)
            ImageView mItemLiveChatOnlookersMediaAudioImage;
            @Bind(R.id.item_live_chat_onlookers_media_audio_info)
            TextView mItemLiveChatOnlookersMediaAudioInfo;
            @Bind(R.id.item_live_chat_onlookers_media_audio_container)
            LinearLayout mItemLiveChatOnlookersMediaAudioContainer;
            @Bind(R.id.item_live_chat_onlookers_media_root_container)
            LinearLayout mItemLiveChatOnlookersMediaRootContainer;
            @Bind(R.id.item_live_chat_onlookers_user_avatar)
            ImageView mItemLiveChatOnlookersUserAvatar;
            @Bind(R.id.item_live_chat_onlookers_user_name)
            TextView mItemLiveChatOnlookersUserName;
            @Bind(R.id.item_live_chat_onlookers_user_desc)
            TextView mItemLiveChatOnlookersUserDesc;
            @Bind(R.id.item_live_chat_onlookers_user_container)
            LinearLayout mItemLiveChatOnlookersUserContainer;

            ViewHolder(View view) {
                // ButterKnife fills the bound fields from the row view once, when the row is
                // inflated.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Requests one page of chip packets. An automatic load starts again from time 0; a
     * pull-to-refresh load continues from the current lastChipTime.
     */
    private void loadChipPackets(final boolean isAutoLoad) {
        if (listAdapter == null || liveShow == null) {
            return;
        }
        if (isAutoLoad)
            lastChipTime = 0L;

        logDebug("before load data from server min time --> " + lastChipTime);

        // Sends the session id, chipPacketType, 10, lastChipTime and 1.
        getApiAction().getChipPacketLog(className, liveShow.getId(), chipPacketType, 10, lastChipTime, 1,
                new ApiCallBackListener<ApiResponse<ResChipPacketLog>>() {
                    @Override
                    public void onSuccess(ApiResponse<ResChipPacketLog> apiResponse) {
                        if (getActivity() != null && apiResponse != null && apiResponse.getData() != null && apiResponse.getData().getPage() != null) {
                            handleChipPacketLog(apiResponse, isAutoLoad);
                        } else {
                            // A response without a page only stops the loading view and the
                            // refresh spinner.
                            if (mCommonLoadingContainer != null) {
                                mCommonLoadingContainer.finishLoading();
                            }
                            if (mSwipeRefreshLayout != null)
                                mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    public void onError(int errorCode, String errorMsg, String fullUrl) {

                    }

                    @Override
                    public void onFailure(int statusCode, String error) {
                        // A failure ends loading the same way as an empty response, with no
                        // message to the user.
                        if (mCommonLoadingContainer != null) {
                            mCommonLoadingContainer.finishLoading();
                        }
                        if (mSwipeRefreshLayout != null)
                            mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    /**
     * Adds one page to the list. Server groups are placed at the head; if the cache holds the
     * boundary group, older cached groups are added before them and gaps in their ids are checked
     * with the server. The list is then deduped and filtered, the input lock is refreshed, the
     * scroll position set, and the raw page saved to the cache on a background thread.
     */
    private void handleChipPacketLog(final ApiResponse<ResChipPacketLog> apiResponse, boolean isAutoLoad) {
        if (apiResponse.getData().getPage().getResults() != null && !apiResponse.getData().getPage().getResults().isEmpty()) {
            List<ServerMcgEntity> mcgs = convertServerChips(apiResponse.getData().getPage().getResults());

            // The groups are reversed before being prepended, so the last server result becomes
            // the first row and, through notifyDataSetChanged, sets lastChipTime.
            Collections.reverse(mcgs);
            listAdapter.addItemsAtHead(mcgs);

            logDebug("before check data from db min time --> " + lastChipTime);
            // The cache is used only when it holds a row with exactly this createTime for the
            // current room.
            if (hasLocalChips(lastChipTime)) {
                List<McgEntity> localChips = queryLocalChips(lastChipTime);
                if (localChips != null && !localChips.isEmpty()) {
                    List<ServerMcgEntity> cachedGroups = convertLocalChips(localChips);
                    listAdapter.addItemsAtHead(cachedGroups);
                    // buildMissingGroupIds sorts localChips in place, but only after conversion,
                    // so the order of the cached rows in the list is unchanged.
                    String missingGroupIds = buildMissingGroupIds(localChips);
                    if (!CommonUtils.isEmpty(missingGroupIds)) {
                        getApiAction().getChipListIds(className, missingGroupIds, new ApiCallBackListener<ApiResponse<ResChipPacketLog>>() {
                            @Override
                            public void onSuccess(ApiResponse<ResChipPacketLog> apiResponse) {
                                if (getActivity() != null && apiResponse != null && apiResponse.getData() != null && apiResponse.getData().getChipPacketMissStatus() != null && !apiResponse.getData().getChipPacketMissStatus().isEmpty()) {
                                    List<ResChipPacketMissStatus.ChipPacketMissStatus> missStatusEntities = apiResponse.getData().getChipPacketMissStatus();
                                    String removedChips = "";
                                    // Example: statuses 10 for group 12, 1 for group 13 and 10 for
                                    // group 15 build "12,15,", which is trimmed to "12,15".
                                    for (int index = 0; index < missStatusEntities.size(); index++) {
                                        ResChipPacketMissStatus.ChipPacketMissStatus missStatus = missStatusEntities.get(index);
                                        if (missStatus.getStatus() == 10) {
                                            String chipGroupId = String.valueOf(missStatus.getGroupId());
                                            removedChips = (removedChips + chipGroupId) + ",";
                                        }
                                    }
                                    if (!CommonUtils.isEmpty(removedChips) && removedChips.contains(",")) {
                                        removedChips = removedChips.substring(0, removedChips.length() - 1);
                                    }
                                    // Also called with an empty string, in which case only
                                    // refreshList(false) runs.
                                    removeChipGroups(removedChips);
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {

                            }

                            public void onFailure(int statusCode, Throwable error) {

                            }
                        });
                    }
                }
            }

            // Keeps the first entry of each group id. Cached groups were prepended after the
            // server groups, so a group present in both keeps its cached copy.
            for (int outer = 0; outer < listAdapter.getItems().size() - 1; outer++) {
                for (int inner = listAdapter.getItems().size() - 1; inner > outer; inner--) {
                    ServerMcgEntity innerEntity = listAdapter.getItems().get(inner);
                    ServerMcgEntity outerEntity = listAdapter.getItems().get(outer);
                    if (innerEntity.getMatGroupId() == outerEntity.getMatGroupId()) {
                        listAdapter.getItems().remove(inner);
                    }
                }
            }
            Iterator<ServerMcgEntity> iterator = listAdapter.getItems().iterator();
            while (iterator.hasNext()) {
                ServerMcgEntity mcgStatusEntity = iterator.next();
                if (mcgStatusEntity.getStatus() == 10) {
                    iterator.remove();
                }
            }
            listAdapter.notifyDataSetChanged();

            getApiAction().getCompereRevoked(className, liveShow.getId(), new ApiCallBackListener<ApiResponse<ResRevokedData>>() {
                @Override
                public void onSuccess(ApiResponse<ResRevokedData> apiResponse) {
                    // The bottom bar is locked only when the answer reports revoked as 1; any
                    // other response unlocks it.
                    if (getActivity() != null && apiResponse != null && apiResponse.getData() != null && apiResponse.getData().getRevoked() == 1) {
                        mLiveChatBottomBarView.lock(true);
                    } else {
                        mLiveChatBottomBarView.lock(false);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {

                }

                public void onFailure(int statusCode, Throwable error) {

                }
            });

            if (mCommonLoadingContainer != null) {
                mCommonLoadingContainer.finishLoading();
            }

            // An automatic load jumps to the end. A pull-to-refresh stops the spinner and, when
            // the server reports more pages, selects position mcgs.size() - 1, for example 9 after
            // 10 new groups.
            if (isAutoLoad) {
                mListView.setSelection(listAdapter.getCount() - 1);
            } else {
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.setRefreshing(false);
                if (apiResponse.getData().getPage().isHasNext()) {
                    mListView.setSelection(mcgs.size() - 1);
                }
            }

            // Writes the raw page to the cache off the UI thread, after the list has already been
            // updated.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveChipsToDb(apiResponse.getData().getPage().getResults());
                }
            }).start();
        } else {
            if (mCommonLoadingContainer != null) {
                mCommonLoadingContainer.finishLoading();
            }
            if (mSwipeRefreshLayout != null)
                mSwipeRefreshLayout.setRefreshing(false);
        }
        // The guide appears once per install: the flag is written with commit right after showing
        // it. This check runs for empty and non-empty pages alike.
        if (!getActivity().getSharedPreferences("SHARED_PREFS_NAME", Context.MODE_PRIVATE).getBoolean("GUIDE_LIVE_CHAT_KEY", false)) {
            mUserGuideView.setVisibility(View.VISIBLE);
            getActivity().getSharedPreferences("SHARED_PREFS_NAME", Context.MODE_PRIVATE).edit().putBoolean("GUIDE_LIVE_CHAT_KEY", true).commit();
        }
    }

    private boolean hasLocalChips(long offset) {
        // Exact createTime match within rows whose roomJid contains the current room name.
        List<McgEntity> materialGroupEntities = DataSupport.where("createTime = ? and roomJid like ?", String.valueOf(offset), "%" + liveShow.getRoomName() + "%").find(McgEntity.class);
        if (materialGroupEntities == null || materialGroupEntities.isEmpty()) {
            return false;
        }
        return true;
    }

    private List<McgEntity> queryLocalChips(long offset) {
        // Logs timestamps at the start and end of the query.
        TLog.i(className, "---------- 开始从数据库查询碎片数据 ----------" + System.currentTimeMillis());
        // First deletes every cached row of any group that has a status 10 row older than offset,
        // then returns the status 1 rows older than offset, oldest time first.
        List<McgEntity> removedEntities = DataSupport.where("status = 10 and roomJid like ? and createTime < ?", "%" + liveShow.getRoomName() + "%", String.valueOf(offset)).find(McgEntity.class);
        if (removedEntities != null && !removedEntities.isEmpty()) {
            for (int index = 0; index < removedEntities.size(); index++) {
                McgEntity entity = removedEntities.get(index);
                int materialGroupId = entity.getMaterialGroupId();
                DataSupport.deleteAll(McgEntity.class, "materialGroupId = ?", String.valueOf(materialGroupId));
            }
        }
        List<McgEntity> materialGroupEntities = DataSupport.where("status = 1 and roomJid like ? and createTime < ?", "%" + liveShow.getRoomName() + "%", String.valueOf(offset)).order("time asc").find(McgEntity.class);
        TLog.i(className, "---------- 结束从数据库查询碎片数据 ----------" + System.currentTimeMillis());
        return materialGroupEntities;
    }

    private List<ServerMcgEntity> convertLocalChips(List<McgEntity> materialGroupEntities) {
        // Builds one group per cached row with two more queries each: the first user row for its
        // user id and all material rows for its group id. User info and materials are set only
        // when rows are found.
        List<ServerMcgEntity> groups = new ArrayList<>();
        if (materialGroupEntities != null && !materialGroupEntities.isEmpty()) {
            TLog.i(className, "---------- 开始解析碎片数据DataBase ----------" + System.currentTimeMillis());

            for (int index = 0; index < materialGroupEntities.size(); index++) {
                int groupId = materialGroupEntities.get(index).getMaterialGroupId();
                int userId = materialGroupEntities.get(index).getUserId();

                final ServerMcgEntity group = new ServerMcgEntity();
                group.setMatGroupId(groupId);
                group.setTopic(materialGroupEntities.get(index).getTopic());
                group.setTopicType(materialGroupEntities.get(index).getTopicType());
                group.setDesc(materialGroupEntities.get(index).getDesc());
                group.setStatus(materialGroupEntities.get(index).getStatus());
                group.setTime(materialGroupEntities.get(index).getTime());
                group.setCreateTime(materialGroupEntities.get(index).getCreateTime());
                group.setRoomName(materialGroupEntities.get(index).getRoomJid());
                group.setBarrageNum(materialGroupEntities.get(index).getBarrageNum());
                List<McgUserEntity> userEntities = DataSupport.where("userId = ?", String.valueOf(userId)).find(McgUserEntity.class);
                if (userEntities != null && !userEntities.isEmpty()) {
                    ServerMcgEntity.UserInfoEntity user = new ServerMcgEntity.UserInfoEntity();
                    user.setUserId(userId);
                    user.setUserName(userEntities.get(0).getUserName());
                    user.setUserIcon(userEntities.get(0).getUserIcon());
                    group.setUserInfo(user);
                }
                List<McgMaterialEntity> materialEntities = DataSupport.where("materialGroupId = ?", String.valueOf(groupId)).find(McgMaterialEntity.class);
                if (materialEntities != null && !materialEntities.isEmpty()) {
                    List<ServerMcgEntity.MatIdListEntity> materials = new ArrayList<>();
                    for (McgMaterialEntity materialEntity : materialEntities) {
                        ServerMcgEntity.MatIdListEntity mEntity = new ServerMcgEntity.MatIdListEntity();
                        mEntity.setDuration(materialEntity.getDuration());
                        mEntity.setId(materialEntity.getMaterialId());
                        mEntity.setMimeType(materialEntity.getMimeType());
                        mEntity.setThumbnail(materialEntity.getThumbnail());
                        mEntity.setUrl(materialEntity.getUrl());
                        mEntity.setUrlH(materialEntity.getUrlH());
                        materials.add(mEntity);
                    }
                    group.setMatIdList(materials);
                }
                groups.add(group);
            }
            TLog.i(className, "---------- 结束解析碎片数据DataBase ----------" + System.currentTimeMillis());
        }
        return groups;
    }

    private List<ServerMcgEntity> convertServerChips(List<ChipPacketLog> chips) {
        // Maps server chips to groups with status 1 and with both time and createTime taken from
        // createTime. A null sender list gives an empty material list, which getView shows as a
        // row without media.
        List<ServerMcgEntity> groups = new ArrayList<>();

        if (chips != null && !chips.isEmpty()) {
            TLog.i(className, "---------- 开始解析碎片数据Server ----------" + System.currentTimeMillis());
            for (int index = 0; index < chips.size(); index++) {
                final ServerMcgEntity group = new ServerMcgEntity();
                group.setMatGroupId(chips.get(index).getId());
                group.setTopic(chips.get(index).getTopicTitle());
                group.setTopicType(chips.get(index).getTopicType());
                group.setDesc(chips.get(index).getTitle());
                group.setTime(chips.get(index).getCreateTime());
                group.setCreateTime(chips.get(index).getCreateTime());
                group.setStatus(1);
                group.setRoomName(chips.get(index).getRoomName());
                group.setBarrageNum(chips.get(index).getBarrageNum());
                ServerMcgEntity.UserInfoEntity user = new ServerMcgEntity.UserInfoEntity();
                user.setUserId(chips.get(index).getUserId());
                user.setUserName(chips.get(index).getUserName());
                user.setUserIcon(chips.get(index).getUserIcon());
                group.setUserInfo(user);
                List<ChipPacketLog.SenderChipVOListEntity> senderEntities = chips.get(index).getSenderChipVOList();
                if (senderEntities == null) {
                    senderEntities = new ArrayList<>();
                }
                List<ServerMcgEntity.MatIdListEntity> materials = new ArrayList<>();
                for (ChipPacketLog.SenderChipVOListEntity senderEntity : senderEntities) {
                    ServerMcgEntity.MatIdListEntity mEntity = new ServerMcgEntity.MatIdListEntity();
                    mEntity.setDuration(senderEntity.getDuration());
                    mEntity.setId(senderEntity.getId());
                    mEntity.setMimeType(senderEntity.getMimeType());
                    mEntity.setThumbnail(senderEntity.getThumbnail());
                    mEntity.setUrl(senderEntity.getUrl());
                    mEntity.setUrlH(senderEntity.getUrlH());
                    mEntity.setIsCollected(senderEntity.getIsCollected());
                    materials.add(mEntity);
                }
                group.setMatIdList(materials);
                groups.add(group);
            }
            TLog.i(className, "---------- 结束解析碎片数据Server ----------" + System.currentTimeMillis());
        }
        return groups;
    }

    private void saveChipsToDb(List<ChipPacketLog> chips) {
        // Upserts each chip by materialGroupId, its user by userId and each material by group and
        // material id: a match is updated, otherwise a new row is saved. Each write has its own
        // try, so one failure does not stop the rest.
        TLog.i(className, "---------- 开始插入碎片到数据库 ----------" + System.currentTimeMillis());
        if (chips != null && !chips.isEmpty()) {
            int count = chips.size();
            for (int index = 0; index < count; index++) {
                ChipPacketLog chip = chips.get(index);
                McgEntity mcgEntity = new McgEntity();
                mcgEntity.setMaterialGroupId(chip.getId());
                mcgEntity.setTime(chip.getCreateTime());
                mcgEntity.setCreateTime(chip.getCreateTime());
                mcgEntity.setTopic(chip.getTopicTitle());
                mcgEntity.setTopicType(chip.getTopicType());
                mcgEntity.setDesc(chip.getTitle());
                // roomJid comes from the application's room name that loadData set; hasLocalChips
                // and queryLocalChips match on it with LIKE.
                mcgEntity.setRoomJid(NiceLookApplication.getInstance().getRoomName());
                mcgEntity.setStatus(1);
                mcgEntity.setUserId(chip.getUserId());
                mcgEntity.setBarrageNum(chip.getBarrageNum());
                try {
                    List<McgEntity> entities = DataSupport.where("materialGroupId = ?", String.valueOf(chip.getId())).find(McgEntity.class);
                    if (entities.size() > 0) {
                        mcgEntity.updateAll("materialGroupId = ?", String.valueOf(chip.getId()));
                    } else {
                        mcgEntity.saveThrows();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                McgUserEntity userEntity = new McgUserEntity();
                userEntity.setUserIcon(chip.getUserIcon());
                userEntity.setUserId(chip.getUserId());
                userEntity.setUserName(chip.getUserName());
                try {
                    List<McgUserEntity> userEntities = DataSupport.where("userId = ?", String.valueOf(userEntity.getUserId())).find(McgUserEntity.class);
                    if (userEntities.size() > 0) {
                        userEntity.updateAll("userId = ?", String.valueOf(userEntity.getUserId()));
                    } else {
                        userEntity.saveThrows();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<ChipPacketLog.SenderChipVOListEntity> materials = chip.getSenderChipVOList();
                if (materials != null && !materials.isEmpty()) {
                    for (int mIndex = 0; mIndex < materials.size(); mIndex++) {
                        ChipPacketLog.SenderChipVOListEntity material = materials.get(mIndex);
                        McgMaterialEntity mgEntity = new McgMaterialEntity();
                        mgEntity.setDuration(material.getDuration());
                        mgEntity.setMaterialId(material.getId());
                        mgEntity.setMaterialGroupId(chip.getId());
                        mgEntity.setMimeType(material.getMimeType());
                        mgEntity.setThumbnail(material.getThumbnail());
                        mgEntity.setUrl(material.getUrl());
                        // A collected value of 0 is stored as 2 and any other value as 1, for
                        // example 1 and 3 both become 1.
                        if (material.getIsCollected() == 0) {
                            mgEntity.setIsCollected(2);
                        } else {
                            mgEntity.setIsCollected(1);
                        }
                        // The collecting user id is stored only when someone is logged in.
                        if (UserDataHelper.getInstance().getUser() != null) {
                            mgEntity.setCollectUserId(UserDataHelper.getInstance().getUser().getId());
                        }
                        try {
                            List<McgMaterialEntity> materialEntities = DataSupport.where("materialGroupId = ? and materialId = ?", String.valueOf(chip.getId()), String.valueOf(material.getId())).find(McgMaterialEntity.class);
                            if (materialEntities.size() > 0) {
                                mgEntity.updateAll("materialGroupId = ? and materialId = ?", String.valueOf(chip.getId()), String.valueOf(material.getId()));
                            } else {
                                mgEntity.saveThrows();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            TLog.i(className, "---------- 结束插入碎片到数据库 ----------" + System.currentTimeMillis());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback and clears the playback fields, then rebinds so every audio icon shows
        // play again.
        if (listAdapter != null && listAdapter.getCount() > 0) {
            AudioHelper.getInstance().stopAudio();
            audioPlaying = false;
            playingGroupId = -1;
            listAdapter.notifyDataSetChanged();
        }
        // Ends the join retry loop while the fragment is paused.
        if (uiHandler.hasMessages(8192)) {
            uiHandler.removeMessages(8192);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing queued messages before sending one keeps a single retry chain, so visibility
        // changes do not stack several once-per-second loops.
        if (uiHandler.hasMessages(8192)) {
            uiHandler.removeMessages(8192);
        }
        uiHandler.sendEmptyMessage(8192);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the retry loop; onResume starts it again.
        if (uiHandler.hasMessages(8192)) {
            uiHandler.removeMessages(8192);
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Restarts the join loop when the page becomes visible, replacing any chain still queued.
        if (uiHandler.hasMessages(8192)) {
            uiHandler.removeMessages(8192);
        }
        uiHandler.sendEmptyMessage(8192);
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        // Same cleanup as onPause: playback stops and the retry loop ends when the page is hidden.
        if (listAdapter != null && listAdapter.getCount() > 0) {
            AudioHelper.getInstance().stopAudio();
            audioPlaying = false;
            playingGroupId = -1;
            listAdapter.notifyDataSetChanged();
        }
        if (uiHandler.hasMessages(8192)) {
            uiHandler.removeMessages(8192);
        }
    }

    // Collects the group ids between the smallest and largest local group id that are not stored locally.
    private String buildMissingGroupIds(List<McgEntity> chips) {
        // Returns null for a null or empty list and an empty string when there are no gaps.
        // Example: group ids 3, 8, 5 are sorted to 3, 5, 8, and the range 3 to 8 yields "4,6,7".
        String missingGroupIds = null;

        if (chips != null && !chips.isEmpty()) {
            StringBuilder result = new StringBuilder();
            // Sorts the caller's list in place by materialGroupId, ascending.
            Collections.sort(chips, new Comparator<McgEntity>() {
                @Override
                public int compare(McgEntity lhs, McgEntity rhs) {
                    if (lhs.getMaterialGroupId() > rhs.getMaterialGroupId()) {
                        return 1;
                    } else if (lhs.getMaterialGroupId() < rhs.getMaterialGroupId()) {
                        return -1;
                    }
                    return 0;
                }
            });
            int start = chips.get(0).getMaterialGroupId();
            int end = chips.get(chips.size() - 1).getMaterialGroupId();
            int count = chips.size();
            // Each id in the range is checked against every chip, so the work grows with the range
            // width times the list size.
            for (int index = start; index <= end; index++) {
                boolean isExists = false;
                for (int dbIndex = 0; dbIndex < count; dbIndex++) {
                    if (chips.get(dbIndex).getMaterialGroupId() == index) {
                        isExists = true;
                        break;
                    }
                }
                if (!isExists) {
                    if (result.length() > 0) {
                        result.append(",");
                    }
                    result.append(index);
                }
            }
            missingGroupIds = result.toString().trim();
        }
        return missingGroupIds;
    }

    private void removeChipGroups(String groupIds) {
        // Does nothing, not even refreshList, when the list is empty.
        if (listAdapter != null && listAdapter.getItems() != null && !listAdapter.getItems().isEmpty()) {
            List<String> groupIdList = new ArrayList<>();
            if (!CommonUtils.isEmpty(groupIds)) {
                if (groupIds.contains(",")) {
                    groupIdList.addAll(Arrays.asList(groupIds.split(",")));
                } else {
                    groupIdList.add(groupIds);
                }
            }
            for (int index = 0; index < groupIdList.size(); index++) {
                boolean isFound = false;
                int removeIndex = 0;
                for (int mgIndex = 0; mgIndex < listAdapter.getCount(); mgIndex++) {
                    // Example: "12,15" is split into two ids; each is parsed as an integer and
                    // compared with the rows.
                    int mgGroupId = Integer.parseInt(groupIdList.get(index));
                    if (mgGroupId == listAdapter.getEntity(mgIndex).getMatGroupId()) {
                        isFound = true;
                        removeIndex = mgIndex;
                        break;
                    }
                }
                // Only the first row with that id is removed, together with its cached McgEntity
                // rows; ids not in the list are skipped.
                if (isFound) {
                    DataSupport.deleteAll(McgEntity.class, "materialGroupId = ?", String.valueOf(listAdapter.getEntity(removeIndex).getMatGroupId()));
                    listAdapter.removeItem(removeIndex);
                }
            }
            // false keeps the more-messages view hidden after these removals.
            refreshList(false);
        }
    }

    void openImagePager(int groupId, List<ServerMcgEntity.MatIdListEntity> materials, int position) {
        Bundle bundle = new Bundle();
        // Copies the materials into an ArrayList so they can be passed as a parcelable list, along
        // with the tapped index and the group, project and session ids.
        ArrayList paracels = new ArrayList<>();
        paracels.addAll(materials);
        bundle.putParcelableArrayList("KEY_BUNDLE_PARACEL_DATA", paracels);
        bundle.putInt("KEY_BUNDLE_IMAGE_POS", position);
        bundle.putInt("KEY_BUNDLE_GROUP_ID", groupId);
        bundle.putInt("KEY_BUNDLE_PROJECT_ID", liveShow.getProjectId());
        bundle.putInt("KEY_BUNDLE_SESSION_ID", liveShow.getId());
        openActivity(MaterialImagePagerActivity.class, bundle);
    }

    void openVideoPlayer(int groupId, ServerMcgEntity.MatIdListEntity entity) {
        Bundle bundle = new Bundle();
        // Passes both URLs, the collected state and the group, material, project and session ids
        // of the first material to the player.
        bundle.putString("KEY_BUNDLE_URL", entity.getUrl());
        bundle.putString("KEY_BUNDLE_URL_H", entity.getUrlH());
        bundle.putInt("KEY_BUNDLE_PROJECT_ID", liveShow.getProjectId());
        bundle.putInt("KEY_BUNDLE_SESSION_ID", liveShow.getId());
        bundle.putInt("KEY_BUNDLE_MATERIAL_IS_COLLECTED", entity.getIsCollected());
        bundle.putInt("KEY_BUNDLE_MATERIAL_GROUP_ID", groupId);
        bundle.putInt("KEY_BUNDLE_MATERIAL_ID", entity.getId());
        openActivity(PlayVideoActivity.class, bundle);
    }

    final void sendChatMessage(String text) {
        UserEntity user = UserDataHelper.getInstance().getUser();
        // With no user the login screen opens. With no current group nothing is sent and the input
        // is kept.
        if (user == null) {
            openActivity(LoginActivity.class);
        } else if (currentChipGroup != null) {
            InputMethodUtils.with(getActivity()).hideSoftInput();
            mLiveChatBottomBarView.clearInput();
            long currentTime = System.currentTimeMillis();
            final NodeMsgEntity nodeMsg = new NodeMsgEntity();
            nodeMsg.setTopic(currentChipGroup.getTopic());
            nodeMsg.setUserId(user.getId());
            if (!CommonUtils.isEmpty(user.getImgPath())) {
                nodeMsg.setUserIcon(user.getImgPath());
            } else {
                nodeMsg.setUserIcon("");
            }
            nodeMsg.setUsername(user.getNickName());
            nodeMsg.setUserType(user.getUserType());
            // Chat messages get 1 from setT; sendEntryBubble uses 2, which the event handler
            // treats as a bubble.
            nodeMsg.setT(1);
            nodeMsg.setMsg(text);
            nodeMsg.setClaName(currentChipGroup.getTopicType());
            // The time is sent in seconds: for example 1,700,000,123,456 ms becomes 1,700,000,123.
            nodeMsg.setTime(currentTime / 1000);
            String room = NiceLookApplication.getInstance().getRoomName();
            // A room name containing dev.openfire is cut to the part before the first @; any other
            // room name is sent whole.
            if (room.contains("dev.openfire")) {
                nodeMsg.setProjectJid(room.split("@")[0]);
            } else {
                nodeMsg.setProjectJid(room);
            }
            nodeMsg.setGroupId(currentChipGroup.getMatGroupId());
            // The chip id is taken from the group's first material when there is one.
            if (currentChipGroup.getMatIdList() != null && !currentChipGroup.getMatIdList().isEmpty() && currentChipGroup.getMatIdList().get(0) != null) {
                nodeMsg.setChipId(currentChipGroup.getMatIdList().get(0).getId());
            }
            nodeMsg.setShowTime(0);
            // The publish callbacks are empty, so the result is not reported to the user.
            XmppConnectHelper.getInstance().publishNodeMsg(nodeMsg, new XmppConnectHelper.XmppResponseCallBack() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(Exception error) {

                }
            });
        }
    }

    final void sendEntryBubble() {
        // The bubble is shown locally before publishing, and ownMessages stops the incoming copy
        // from adding a second one.
        mBubbleLayout.addBubble(1);
        UserEntity user = UserDataHelper.getInstance().getUser();
        final NodeMsgEntity nodeMsg = new NodeMsgEntity();
        long currentTime = System.currentTimeMillis();
        // Both the id and the node id are the current millis, and the event handler matches on the
        // node id.
        nodeMsg.setId(currentTime);
        nodeMsg.setNodeId(currentTime);
        if (user != null) {
            nodeMsg.setUserId(user.getId());
            if (!CommonUtils.isEmpty(user.getImgPath())) {
                nodeMsg.setUserIcon(user.getImgPath());
            } else {
                nodeMsg.setUserIcon("");
            }
            nodeMsg.setUsername(user.getNickName());
            nodeMsg.setUserType(user.getUserType());
        } else {
            // A logged-out user sends user id 0 and no name or icon.
            nodeMsg.setUserId(0);
        }
        nodeMsg.setT(2);
        nodeMsg.setTime(System.currentTimeMillis() / 1000);
        String room = NiceLookApplication.getInstance().getRoomName();
        if (room.contains("dev.openfire")) {
            nodeMsg.setProjectJid(room.split("@")[0]);
        } else {
            nodeMsg.setProjectJid(room);
        }
        // ownMessages keeps every bubble sent while this fragment exists.
        ownMessages.add(nodeMsg);
        XmppConnectHelper.getInstance().publishNodeMsg(nodeMsg, new XmppConnectHelper.XmppResponseCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(Exception error) {

            }
        });
    }
}

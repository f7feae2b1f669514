/*
 * Replays a live session for onlookers: a paged list of chips (material groups) merged from the
 * server and a local LitePal cache, a danmaku layer fed by stored and live barrages, praise
 * bubbles, and chat tied to the top visible chip. loadData points the application at the room,
 * then starts loadChips and queryBarrages. onChipsLoaded appends each page, splices in newer
 * cached chips, fetches gaps and revoked groups, and saves pages on worker threads. The adapter's
 * notifyDataSetChanged keeps maxTime at the last chip's createTime for the next request. A
 * main-looper handler drains recentMsgs every 500 ms while the fragment is resumed and visible.
 */
package com.quavinor.kan.app.ui.fragments;

import android.content.Context;
import android.media.MediaPlayer;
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
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResBarrageAllList;
import com.quavinor.kan.api.response.ResChipPacketLog;
import com.quavinor.kan.api.response.ResIsPraise;
import com.quavinor.kan.api.response.ResRevokedData;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.app.ui.activity.LiveChatUserInfoActivity;
import com.quavinor.kan.app.ui.activity.LoginActivity;
import com.quavinor.kan.app.ui.activity.MaterialImagePagerActivity;
import com.quavinor.kan.app.ui.activity.PlayVideoActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.app.view.LiveChatBottomBarView;
import com.quavinor.kan.app.view.LiveChatOnlookersHeaderView;
import com.quavinor.kan.bubble.BubbleLayout;
import com.quavinor.kan.chat.XmppConnectHelper;
import com.quavinor.kan.danmaku.DanmuLayout;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.InputMethodUtils;
import com.quavinor.kan.library.widgets.ResizeLayout;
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
import com.quavinor.kan.widgets.ObsevrableLoadMoreListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * ObservableScrollViewCallbacks is implemented with three empty methods; tracking of the top
 * visible row is done by the plain OnScrollListener set in initViews.
 */
public class LiveReviewOnLookersFragment extends BasePageFragment implements ObservableScrollViewCallbacks {


    /**
     * Reports size changes to the listener set in initViews, where a drop in height is read as the
     * soft keyboard opening.
     */
    @Bind(R.id.live_review_onlookers_resize_layout)
    ResizeLayout mResizeLayout;

    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;

    @Bind(R.id.live_review_onlookers_list_view)
    ObsevrableLoadMoreListView mListView;

    /**
     * Draws one praise bubble per addBubble(1), both for the user's own praise and for praise
     * messages arriving from other senders.
     */
    @Bind(R.id.live_review_onlookers_bubble_layout)
    BubbleLayout mBubbleLayout;

    /**
     * Drawing surface for barrages; only the 8192 handler tick adds items to it.
     */
    @Bind(R.id.live_review_onlookers_danmaku_view)
    DanmuLayout mDanmuLayout;

    @Bind(R.id.live_chat_bottom_bar_view)
    LiveChatBottomBarView mLiveChatBottomBarView;

    /**
     * Padded to the height the window lost while the keyboard is open, so content above it is
     * pushed up; see the resize listener in initViews.
     */
    @Bind(R.id.live_chat_keyboard_place_holder)
    FrameLayout mKeyBoardPlaceHolder;

    /**
     * Created in initViews; loadChips and the list helpers return early while it is null. Its
     * chips list is the one list of displayed chips and is edited in place by the fragment.
     */
    LiveChatOnLookersListAdapter chipAdapter = null;

    /**
     * 当前筛选的碎片类型
     */
    private int chipType = -1;
    /**
     * 当前列表中最后一条碎片的创建时间
     */
    private long maxTime = 0;
    /**
     * 聊天室对象
     */
    LiveShowEntity liveShow = null;

    /**
     * Built in initViews from liveShow and added as the list header, so list positions are offset
     * from chip indices by getHeaderViewsCount().
     */
    private LiveChatOnlookersHeaderView headerView;

    /**
     * Main-looper handler that runs the danmaku tick; created in onCreate so it exists before any
     * lifecycle method posts to it.
     */
    Handler handler = null;
    /**
     * Adjusted on each tick from the queue size and kept at 3 or more by every tick; the
     * arithmetic is traced in handleMessage.
     */
    int pendingCount = 0;
    /**
     * Queue of barrages waiting to be drawn, always read from index 0. History from queryBarrages
     * is appended at the tail while live messages go to the head, so with [h1, h2] queued and live
     * m1 then m2 arriving the queue becomes [m2, m1, h1, h2].
     */
    List<NodeMsgEntity> recentMsgs = new ArrayList<>();
    /**
     * Praise messages this fragment published; onEventReceived compares incoming praise nodeIds
     * against them so a praise already drawn locally is not drawn twice.
     */
    private List<NodeMsgEntity> bubbleMsgs = new ArrayList<>();
    /**
     * Number of live messages received but not yet drawn, shown as the bottom bar's bullet count;
     * raised in onEventReceived and lowered by the tick.
     */
    int unreadCount = 0;
    /**
     * Chip the next chat message is attached to; set by onScroll from the top visible row and null
     * until onScroll has seen a non-empty adapter, in which case sendChatMessage does nothing.
     */
    ServerMcgEntity currentChip = null;


    /**
     * Group id of the audio chip being played, or -1; together with isPlaying it decides which row
     * shows the stop icon.
     */
    int playingGroupId = -1;
    /**
     * Set as soon as a clip is requested, before the player reports playing, and cleared on
     * completion, when another row's tap stops it, and in onPause and onUserInvisible.
     */
    boolean isPlaying = false;


    /**
     * Only builds the handler; the tick is not started here but by onResume or onUserVisible.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Ticks use what 8192. Any other what only nudges pendingCount toward 3 and then
                // schedules an 8192 tick, which enters the regular loop.
                if (msg.what == 8192) {
                    // pendingCount grows by three per queued message and loses three per tick,
                    // floored at 3: from 3 with two queued it becomes 3 + 6 - 3 = 6, and with an
                    // empty queue it stays at 3.
                    pendingCount += (3 * recentMsgs.size());
                    pendingCount = pendingCount - 3;
                    if (pendingCount < 3) {
                        pendingCount = 3;
                    }
                    // One queued message is taken per tick whenever the queue is not empty.
                    if (recentMsgs.size() > 0) {
                        NodeMsgEntity entity = recentMsgs.get(0);
                        recentMsgs.remove(entity);
                        // unreadCount drops while it is positive, including for the user's own
                        // messages, because onEventReceived counted those too. History barrages
                        // were never counted. Each queued message, the
                        // history's and the live ones, the user's own included, is drawn here once.
                        if (unreadCount > 0) {
                            unreadCount--;
                        }
                        mLiveChatBottomBarView.setBulletCount(unreadCount);
                        mDanmuLayout.createNewDanmuItem(entity, 0);
                    }
                    // Each tick posts exactly one successor, so removing the pending 8192 message
                    // stops the loop; onResume removes any pending tick before posting so only one
                    // chain runs.
                    handler.sendEmptyMessageDelayed(8192, 500);
                } else {
                    // A surplus above 3 is counted down by one and anything below 3 is raised to
                    // 3.
                    if (pendingCount > 3) {
                        pendingCount--;
                    } else if (pendingCount < 3) {
                        pendingCount = 3;
                    }
                    handler.sendEmptyMessageDelayed(8192, 500);
                }
            }
        };
    }

    /**
     * Without a bundle liveShow stays null, so loadData and loadChips return early and
     * headerView.fillData receives null.
     */
    @Override
    protected void readArguments(Bundle data) {
        if (null != data) {
            liveShow = (LiveShowEntity) data.getParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_review_onlookers;
    }

    /**
     * Wires the bottom bar, header, list and keyboard handling; liveShow feeds the praise icon and
     * the header, so it must already be read when this runs.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The bar stays hidden until the first chip request ends, in success or failure, when
        // loadChips or onChipsLoaded make it visible.
        mLiveChatBottomBarView.setVisibility(View.GONE);
        mLiveChatBottomBarView.setMaxLength(40);
        if (liveShow == null || UserDataHelper.getInstance().getUser() == null) {
            // Without a logged-in user or a show the praise icon gets state 0; otherwise it takes
            // the show's own isPraise value.
            mLiveChatBottomBarView.setPraiseImageResource(0);
        } else {
            mLiveChatBottomBarView.setPraiseImageResource(liveShow.getIsPraise());
        }
        mLiveChatBottomBarView.setPublishState(1);
        // the replay's layer is on from the start: it plays the session's barrages
        mDanmuLayout.setUseDanmu(true);

        mLiveChatBottomBarView.setOnBottomBarViewClickListener(new LiveChatBottomBarView.LiveChatBottomBarListener() {
            @Override
            public void onFilterButtonClick(CompoundButton buttonView, boolean isChecked) {
                // Checking the filter asks only for chip type 10 and unchecking returns to -1 (no
                // filter); either way the list is cleared and reloaded from the first page.
                chipType = isChecked ? 10 : -1;
                loadChips(true);
            }

            @Override
            public void onPraiseButtonClick(View view) {
                // Praise needs a show but not a login; sendPraiseBubble sends praise with user id
                // 0 when nobody is logged in.
                if (liveShow != null) {
                    sendPraiseBubble();
                }
            }

            @Override
            public void onChatMessageSendClick(String message) {
                sendChatMessage(message);
            }

            @Override
            public void onGroupMessageSendClick(String message) {

            }

            @Override
            public void onAnswerMessageSendClick() {

            }

            @Override
            public void onMessageInputTouch(View v) {

            }
        });

        headerView = new LiveChatOnlookersHeaderView(getActivity());
        headerView.fillData(liveShow);

        chipAdapter = new LiveChatOnLookersListAdapter(getActivity());
        if (mListView.getHeaderViewsCount() > 0) {
            mListView.removeHeaderView(headerView);
        }
        mListView.addHeaderView(headerView);
        mListView.setAdapter(chipAdapter);
        // The observable callbacks are all empty; row tracking relies on the OnScrollListener
        // below.
        mListView.setScrollViewCallbacks(this);
        // Reaching the end of the list requests the page after maxTime without clearing what is
        // already shown.
        mListView.setOnLoadMoreListener(new ObsevrableLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadChips(false);
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Chat messages are sent under the chip of the top visible row (the header row
                // counts as the first chip).
                if (chipAdapter != null && chipAdapter.getCount() > 0) {
                    // The list position is turned into a chip index and clamped: with one header
                    // and three chips, firstVisibleItem 0 gives chip 0, and 5 gives min(4, 2) = 2.
                    currentChip = chipAdapter.getChip(Math.min(Math.max(firstVisibleItem - mListView.getHeaderViewsCount(), 0), chipAdapter.getCount() - 1));
                }
            }
        });
        mResizeLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {
            @Override
            public void OnResize(int w, int h, int oldw, int oldh) {
                // A height drop counts as the keyboard opening; equal or greater height counts as
                // closing.
                final boolean isKeyboardOpen = h < oldh;
                // A shrink while the placeholder is hidden is ignored, leaving the placeholder and
                // the list as they are.
                if (isKeyboardOpen && mKeyBoardPlaceHolder.getVisibility() == (View.GONE))
                    return;
                // The placeholder's top padding is the height lost: going from 1800 to 1100 px
                // pads it by 700 px; closing pads 0.
                int paddingtop = h < oldh ? oldh - h : 0;
                mKeyBoardPlaceHolder.setVisibility(isKeyboardOpen ? View.VISIBLE : View.GONE);
                mKeyBoardPlaceHolder.setPadding(0, paddingtop, 0, 0);
                // Delayed 200 ms so the new layout is in place before the list scrolls or the bar
                // drops focus.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isKeyboardOpen) {
                            if (chipAdapter.getCount() > 0) {
                                // setSelection takes a list position, which counts the header rows
                                // as well as chips.
                                mListView.setSelection(chipAdapter.getCount() - 1);
                            }
                        } else {
                            mLiveChatBottomBarView.clearFocus();
                        }
                    }
                }, 200);
            }

            public void onInputMethodOpen(boolean isInputMethodPopShown) {
            }
        });
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press on the list closes the keyboard when the bar's input has focus;
                // returning false leaves scrolling and clicks to the list.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mLiveChatBottomBarView != null && mLiveChatBottomBarView.hasFocus()) {
                        mLiveChatBottomBarView.clearFocus();
                        InputMethodUtils.with(getActivity()).hideSoftInput();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Does nothing without a show. Room name, password and node id are stored on the application
     * first because sendChatMessage, sendPraiseBubble and saveChipsToDb read the room name from
     * there.
     */
    @Override
    protected void loadData() {
        if (liveShow != null) {
            NiceLookApplication.getInstance().setRoomName(liveShow.getRoomName());
            NiceLookApplication.getInstance().setRoomPassword(liveShow.getRoomPassword());
            NiceLookApplication.getInstance().setNodeId(liveShow.getPubNode());
            // Subscribes with a null argument once the room fields are set; event 100015 repeats
            // this subscription.
            XmppConnectHelper.getInstance().subscribeNode(null);
            loadChips(true);
            // Chips and barrages are requested side by side; neither waits for the other.
            queryBarrages();
        }
    }

    /**
     * Requests every barrage of this session once; a failure is ignored, and the danmaku layer
     * then shows only live messages.
     */
    private void queryBarrages() {
        getApiAction().queryAllSessionBarrage(className, liveShow.getId(), new ApiCallBackListener<ApiResponse<ResBarrageAllList>>() {
            @Override
            public void onSuccess(ApiResponse<ResBarrageAllList> apiResponse) {
                // The session's barrages, oldest first, wait for the danmaku tick, which shows
                // them in turn.
                if (apiResponse != null && apiResponse.getData() != null && apiResponse.getData().getBarrageList() != null) {
                    // Appended at the tail behind anything already queued; these never change
                    // unreadCount.
                    recentMsgs.addAll(apiResponse.getData().getBarrageList());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }


    /**
     * 请求数据
     */
    private void loadChips(boolean isReset) {
        // Requests one page of chips for the current chipType, continuing after maxTime; isReset
        // starts over from maxTime 0. Returns early before initViews has built the adapter or when
        // there is no show.
        if (chipAdapter == null || liveShow == null) {
            return;
        }
        // A reset clears the chips already in the adapter and rewinds the cursor to 0.
        if (isReset) {
            // Clearing through getChips() and notifying leaves maxTime as it was, because the
            // adapter's override updates it only for a non-empty list; hence the explicit reset to
            // 0.
            chipAdapter.getChips().clear();
            chipAdapter.notifyDataSetChanged();
            this.maxTime = 0L;
        }
        logDebug("before load data from server max time --> " + maxTime);
        // maxTime is read when the request is made, so later changes to it do not alter this
        // request.
        getApiAction().getChipPacketLog(className, liveShow.getId(), this.chipType, 10,
                maxTime, 0, new ApiCallBackListener<ApiResponse<ResChipPacketLog>>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // a failed request takes the no-data branch below
                        onSuccess(null);
                    }

                    @Override
                    public void onSuccess(ApiResponse<ResChipPacketLog> apiResponse) {
                        // Any missing level of the response counts as no data; a page object whose
                        // results list is empty goes to onChipsLoaded instead.
                        if (apiResponse != null && apiResponse.getData() != null && apiResponse.getData().getPage() != null) {
                            onChipsLoaded(apiResponse);
                        } else {
                            if (mLiveChatBottomBarView != null) {
                                mLiveChatBottomBarView.setVisibility(View.VISIBLE);
                            }
                            if (mListView != null) {
                                mListView.onLoadMoreComplete();
                            }
                            // The retry button reruns loadData, which subscribes again and
                            // requests both the chip page and the session's barrages.
                            if (mCommonLoadingContainer != null) {
                                mCommonLoadingContainer.setRetryListener(
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                loadData();
                                            }
                                        });
                                mCommonLoadingContainer.showIconWithMessage(R.drawable.ic_live_chat_onlookers_empty, "暂无数据");
                            }
                        }
                    }
                });
    }

    /**
     * Merges one page into the list: the server chips first, then newer cached chips when the
     * cache holds the page's last chip, then the gap and revoked fetches, which finish later. The
     * cache checks read maxTime, so they must come after addChips.
     */
    private void onChipsLoaded(final ApiResponse<ResChipPacketLog> apiResponse) {
        if (apiResponse.getData().getPage().getResults() != null
                && !apiResponse.getData().getPage().getResults().isEmpty()) {
            // After addChips the adapter's notify has set maxTime to the createTime of the last
            // chip just appended, so the cache checks below start from the end of this page.
            List<ServerMcgEntity> listFromServer = convertServerChips(apiResponse.getData().getPage().getResults());
            chipAdapter.addChips(listFromServer);
            logDebug("before check data from db max time --> " + maxTime);
            // The cache is consulted only when it already holds a chip of this room created at
            // exactly that time; otherwise only the server page is used.
            if (hasLocalChipAt(maxTime)) {
                logDebug("hasMaxTimeInDataBase true");
                List<McgEntity> listFromDB = queryLocalChipsAfter(maxTime);
                if (listFromDB != null && !listFromDB.isEmpty()) {
                    List<ServerMcgEntity> newListFromDB = convertDbChips(listFromDB);
                    chipAdapter.addChips(newListFromDB);
                }
                // Gaps are computed from the cached rows alone; with listFromDB null or empty the
                // result is null and nothing is fetched.
                String matGroupIds = buildMissingGroupIds(listFromDB);
                if (!CommonUtils.isEmpty(matGroupIds)) {
                    // The gap chips arrive later, are placed by time through upsertChip, and are
                    // saved to the database on their own thread.
                    getApiAction().getChipListIds(className, matGroupIds, new ApiCallBackListener<ApiResponse<ResChipPacketLog>>() {
                        @Override
                        public void onFailure(int code, String msg) {
                        }

                        @Override
                        public void onSuccess(ApiResponse<ResChipPacketLog> chipListResponse) {
                            if (chipListResponse != null && chipListResponse.getData() != null && chipListResponse.getData().getPage() != null) {
                                final List<ChipPacketLog> items = chipListResponse.getData().getPage().getResults();
                                if (items != null && !items.isEmpty()) {
                                    List<ServerMcgEntity> chipsFromServer = convertServerChips(items);
                                    for (ServerMcgEntity chip : chipsFromServer) {
                                        // Each fetched chip has status 1 from convertServerChips,
                                        // so upsertChip either removes a displayed status-10 chip
                                        // of the same group or inserts the chip in time order.
                                        upsertChip(chip);
                                    }
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // saveChipsToDb is synchronized, so this save and the
                                            // page save below run one after the other.
                                            saveChipsToDb(items);
                                        }
                                    }).start();
                                }
                            }
                        }
                    });
                }
            }
            // remove duplicate and removed chips
            for (int outerIndex = 0; outerIndex < (chipAdapter.getChips().size() - 1); outerIndex++) {
                for (int innerIndex = chipAdapter.getChips().size() - 1; innerIndex > outerIndex; innerIndex--) {
                    if (chipAdapter.getChips().get(innerIndex).getMatGroupId() ==
                            chipAdapter.getChips().get(outerIndex).getMatGroupId()) {
                        chipAdapter.getChips().remove(innerIndex);
                    }
                }
            }

            // Status 10 is the status queryLocalChipsAfter treats as deleted; such chips are
            // dropped from the list.
            Iterator<ServerMcgEntity> iterator = chipAdapter.getChips().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getStatus() == 10) {
                    iterator.remove();
                }
            }
            // The edits above went through getChips() without notifying, so this single call
            // redraws the list and moves maxTime to the last remaining chip.
            chipAdapter.notifyDataSetChanged();
            // The host's revoked group ids are fetched after every non-empty page and removed when
            // they arrive. The server sends them joined as "id1,id2" for removeReceivedChips.
            getApiAction().getCompereRevoked(className, liveShow.getId(),
                    new ApiCallBackListener<ApiResponse<ResRevokedData>>() {
                        @Override
                        public void onFailure(int code, String msg) {
                        }

                        @Override
                        public void onSuccess(ApiResponse<ResRevokedData> revokedResponse) {
                            // A missing or empty group id string means no group is revoked.
                            if (revokedResponse != null) {
                                if (revokedResponse.getData() != null && !CommonUtils.isEmpty(revokedResponse.getData().getGroupId())) {
                                    removeReceivedChips(revokedResponse.getData().getGroupId());
                                }
                            }
                        }
                    });
            if (mCommonLoadingContainer != null) {
                mCommonLoadingContainer.finishLoading();
            }
            if (mLiveChatBottomBarView != null) {
                mLiveChatBottomBarView.setVisibility(View.VISIBLE);
            }
            if (mListView != null) {
                mListView.onLoadMoreComplete();
                // Load-more stays enabled only while the server reports another page.
                if (apiResponse.getData().getPage().isHasNext()) {
                    mListView.setCanLoadMore(true);
                } else {
                    mListView.setCanLoadMore(false);
                }
            }
            // The raw page from the server, not the merged list, is written to the database off
            // the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveChipsToDb(apiResponse.getData().getPage().getResults());
                }
            }).start();
        } else {
            // An empty page still ends the loading state and the pending load-more, but leaves the
            // load-more flag and maxTime unchanged.
            if (mCommonLoadingContainer != null) {
                mCommonLoadingContainer.finishLoading();
            }
            if (mLiveChatBottomBarView != null) {
                mLiveChatBottomBarView.setVisibility(View.VISIBLE);
            }
            if (mListView != null) {
                mListView.onLoadMoreComplete();
            }
        }
    }

    /**
     * Turns on delivery of EventCenter events to onEventReceived.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter event) {
        // Event 100005 carries a node message; it is dropped when null or when no show with a room
        // name is set.
        if (event.getEventCode() == 100005) {
            NodeMsgEntity msgEntity = (NodeMsgEntity) event.getData();
            if (msgEntity == null) {
                return;
            }
            // The jid test that follows accepts only an exact match with the room name's part
            // before '@': equalsIgnoreCase forces equal length and the case-sensitive contains
            // then needs the same characters, so a jid 'ABC' is dropped for a room 'abc@…'.
            if (liveShow == null || CommonUtils.isEmpty(liveShow.getRoomName())) {
                return;
            }
            // senders name the room by the local part of its JID
            if (!msgEntity.getProjectJid().equalsIgnoreCase(liveShow.getRoomName().split("@")[0]) || !msgEntity.getProjectJid().contains(liveShow.getRoomName().split("@")[0])) return;

            if (chipAdapter != null) {
                // Type 2 is praise: it draws a bubble unless its nodeId matches one stored by
                // sendPraiseBubble, whose bubble is already drawn, and it never reaches the
                // danmaku queue or the unread count.
                if (msgEntity.getT() == 2) {
                    boolean isFound = false;
                    for (int index = 0; index < bubbleMsgs.size(); index++) {
                        if (bubbleMsgs.get(index).getNodeId() == msgEntity.getNodeId()) {
                            isFound = true;
                            break;
                        }
                    }
                    if (!isFound) {
                        mBubbleLayout.addBubble(1);
                    }
                    return;
                }
                // Every other type counts as unread and goes to the head of recentMsgs, so it is
                // drawn on the next tick ahead of any queued history barrages.
                unreadCount += 1;
                mLiveChatBottomBarView.setBulletCount(unreadCount);
                // All messages wait in recentMsgs for the 8192 tick, which draws them.
                recentMsgs.add(0, msgEntity);
            }
        } else if (event.getEventCode() == 100015) {
            // Event 100015 renews the node subscription.
            XmppConnectHelper.getInstance().subscribeNode(null);
        } else if (event.getEventCode() == 100001) {
            // Event 100001 refreshes the praise icon from the server; a failure or an empty
            // response shows state 0.
            if (liveShow != null && mLiveChatBottomBarView != null) {
                getApiAction().getIsPraise(className, liveShow.getId(), new ApiCallBackListener<ApiResponse<ResIsPraise>>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        onSuccess(null);
                    }

                    @Override
                    public void onSuccess(ApiResponse<ResIsPraise> apiResponse) {
                        if (apiResponse != null) {
                            if (apiResponse.getData() != null) {
                                mLiveChatBottomBarView.setPraiseImageResource(apiResponse.getData().getIsPraise());
                            } else {
                                mLiveChatBottomBarView.setPraiseImageResource(0);
                            }
                        } else {
                            mLiveChatBottomBarView.setPraiseImageResource(0);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    /**
     * 检查本地数据库中是否有该创建时间的碎片
     */
    private boolean hasLocalChipAt(long maxTime) {
        // The room is matched with LIKE and the name anywhere in roomJid, the value saveChipsToDb
        // stores there; any matching row makes the result true.
        List<McgEntity> listFromDB = DataSupport.where("createTime = ? and roomJid like ?",
                String.valueOf(maxTime), "%" + liveShow.getRoomName() + "%").find(McgEntity.class);
        if (listFromDB == null || listFromDB.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * 从数据库中查询比最大值还要大的数据
     */
    private List<McgEntity> queryLocalChipsAfter(long maxTime) {
        logDebug("---------- 开始从数据库查询碎片数据 ----------" + System.currentTimeMillis());

        // First deletes every group that has a status-10 row newer than maxTime, all of its rows
        // included; the list then returned holds only status-1 rows newer than maxTime, oldest
        // time first.
        List<McgEntity> listRemove = DataSupport
                .where("status = 10 and roomJid like ? and createTime > ?", "%" + liveShow.getRoomName() + "%",
                        String.valueOf(maxTime)).find(McgEntity.class);
        if (listRemove != null && !listRemove.isEmpty()) {
            for (McgEntity entity : listRemove) {
                DataSupport.deleteAll(McgEntity.class, "materialGroupId = ?", String.valueOf(entity.getMaterialGroupId()));
            }
        }
        List<McgEntity> list = DataSupport.where("status = 1 and roomJid like ? and createTime > ?", "%" + liveShow.getRoomName() + "%",
                String.valueOf(maxTime)).order("time asc").find(McgEntity.class);
        logDebug("---------- 结束从数据库查询碎片数据 ----------" + System.currentTimeMillis());
        return list;
    }

    /**
     * 将数据格式转换为服务器格式
     */
    private List<ServerMcgEntity> convertDbChips(List<McgEntity> list) {
        // Rebuilds list entries from cached rows with one user query and one material query per
        // chip; status and time come from the row, and isCollected is carried over for each
        // material.
        List<ServerMcgEntity> serverList = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            logDebug("---------- 开始解析碎片数据DataBase ----------" + System.currentTimeMillis());
            for (int index = 0; index < list.size(); index++) {
                int matGroupId = list.get(index).getMaterialGroupId();
                int userId = list.get(index).getUserId();
                ServerMcgEntity serverEntity = new ServerMcgEntity();
                serverEntity.setMatGroupId(matGroupId);
                // 头部数据
                serverEntity.setTopic(list.get(index).getTopic());
                serverEntity.setTopicType(list.get(index).getTopicType());
                serverEntity.setDesc(list.get(index).getDesc());
                serverEntity.setStatus(list.get(index).getStatus());
                serverEntity.setTime(list.get(index).getTime());
                serverEntity.setCreateTime(list.get(index).getCreateTime());
                serverEntity.setRoomName(list.get(index).getRoomJid());
                serverEntity.setBarrageNum(list.get(index).getBarrageNum());
                // 用户信息
                List<McgUserEntity> userList = DataSupport.where("userId = ?",
                        String.valueOf(userId)).find(McgUserEntity.class);
                // User info is attached only when a cached user row exists. Otherwise the chip has
                // none, and getView clears the name and shows the default avatar.
                if (userList != null && !userList.isEmpty()) {
                    ServerMcgEntity.UserInfoEntity userInfoEntity = new ServerMcgEntity.UserInfoEntity();
                    userInfoEntity.setUserId(userId);
                    userInfoEntity.setUserName(userList.get(0).getUserName());
                    userInfoEntity.setUserIcon(userList.get(0).getUserIcon());
                    serverEntity.setUserInfo(userInfoEntity);
                }
                // 媒体数据
                List<McgMaterialEntity> materialList = DataSupport.where("materialGroupId = ?",
                        String.valueOf(matGroupId)).find(McgMaterialEntity.class);
                // A group without material rows gets no matIdList, which getView treats like an
                // empty one and shows no media.
                if (materialList != null && !materialList.isEmpty()) {
                    List<ServerMcgEntity.MatIdListEntity> matIdListEntities = new ArrayList<>();
                    ServerMcgEntity.MatIdListEntity matIdListEntity = null;
                    for (McgMaterialEntity entity : materialList) {
                        matIdListEntity = new ServerMcgEntity.MatIdListEntity();
                        matIdListEntity.setDuration(entity.getDuration());
                        matIdListEntity.setId(entity.getMaterialId());
                        matIdListEntity.setMimeType(entity.getMimeType());
                        matIdListEntity.setThumbnail(entity.getThumbnail());
                        matIdListEntity.setUrl(entity.getUrl());
                        matIdListEntity.setUrlH(entity.getUrlH());
                        matIdListEntity.setIsCollected(entity.getIsCollected());
                        matIdListEntities.add(matIdListEntity);
                    }
                    serverEntity.setMatIdList(matIdListEntities);
                }
                serverList.add(serverEntity);
            }
            logDebug("---------- 结束解析碎片数据DataBase ----------" + System.currentTimeMillis());
        }
        return serverList;
    }

    /**
     * 转换服务器的数据类型
     */
    private List<ServerMcgEntity> convertServerChips(List<ChipPacketLog> list) {
        // Maps server fields onto list entries: id becomes matGroupId, topicTitle the topic, title
        // the desc, and createTime fills both time and createTime. Status is always 1 and user
        // info is always attached, even when its fields are empty.
        List<ServerMcgEntity> serverList = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            logDebug("---------- 开始解析碎片数据Server ----------" + System.currentTimeMillis());
            for (int outerIndex = 0; outerIndex < list.size(); outerIndex++) {
                ServerMcgEntity entity = new ServerMcgEntity();
                entity.setMatGroupId(list.get(outerIndex).getId());
                entity.setTopic(list.get(outerIndex).getTopicTitle());
                entity.setTopicType(list.get(outerIndex).getTopicType());
                entity.setDesc(list.get(outerIndex).getTitle());
                entity.setTime(list.get(outerIndex).getCreateTime());
                entity.setCreateTime(list.get(outerIndex).getCreateTime());
                entity.setStatus(1);
                entity.setBarrageNum(list.get(outerIndex).getBarrageNum());
                entity.setRoomName(list.get(outerIndex).getRoomName());

                ServerMcgEntity.UserInfoEntity userInfoEntity = new ServerMcgEntity.UserInfoEntity();
                userInfoEntity.setUserId(list.get(outerIndex).getUserId());
                userInfoEntity.setUserName(list.get(outerIndex).getUserName());
                userInfoEntity.setUserIcon(list.get(outerIndex).getUserIcon());
                entity.setUserInfo(userInfoEntity);

                List<ChipPacketLog.SenderChipVOListEntity> senderChipVOListEntities = list.get(outerIndex)
                        .getSenderChipVOList();
                // A missing sender list yields an empty matIdList rather than null, which getView
                // renders as a row without media; isCollected is not set here.
                if (senderChipVOListEntities == null) {
                    senderChipVOListEntities = new ArrayList<>();
                }
                List<ServerMcgEntity.MatIdListEntity> matIdListEntities = new ArrayList<>();
                ServerMcgEntity.MatIdListEntity matIdListEntity = null;
                for (ChipPacketLog.SenderChipVOListEntity senderChipVOListEntity : senderChipVOListEntities) {
                    matIdListEntity = new ServerMcgEntity.MatIdListEntity();
                    matIdListEntity.setDuration(senderChipVOListEntity.getDuration());
                    matIdListEntity.setId(senderChipVOListEntity.getId());
                    matIdListEntity.setMimeType(senderChipVOListEntity.getMimeType());
                    matIdListEntity.setThumbnail(senderChipVOListEntity.getThumbnail());
                    matIdListEntity.setUrl(senderChipVOListEntity.getUrl());
                    matIdListEntity.setUrlH(senderChipVOListEntity.getUrlH());
                    matIdListEntities.add(matIdListEntity);
                }
                entity.setMatIdList(matIdListEntities);
                serverList.add(entity);
            }
            logDebug("---------- 结束解析碎片数据Server ----------" + System.currentTimeMillis());
        }
        return serverList;
    }

    /**
     * 保存到本地数据库
     */
    private synchronized void saveChipsToDb(List<ChipPacketLog> list) {
        // Upserts each chip, its user and each of its materials, matching existing rows by
        // materialGroupId, by userId and by the group-material pair. It runs on worker threads and
        // is synchronized so two saves cannot interleave their check-then-write steps.
        logDebug("---------- 开始插入碎片到数据库 ----------" + System.currentTimeMillis());
        if (list != null && !list.isEmpty()) {
            int listCount = list.size();
            ChipPacketLog entity;
            McgEntity mcgEntity;
            McgUserEntity userEntity;
            List<ChipPacketLog.SenderChipVOListEntity> chipVOList;
            for (int outerIndex = 0; outerIndex < listCount; outerIndex++) {
                entity = list.get(outerIndex);
                mcgEntity = new McgEntity();
                mcgEntity.setMaterialGroupId(entity.getId());
                mcgEntity.setTime(entity.getCreateTime());
                mcgEntity.setCreateTime(entity.getCreateTime());
                mcgEntity.setTopic(entity.getTopicTitle());
                mcgEntity.setTopicType(entity.getTopicType());
                mcgEntity.setDesc(entity.getTitle());
                // roomJid is the application's current room, not the chip's roomName;
                // hasLocalChipAt and queryLocalChipsAfter look rows up by that value.
                mcgEntity.setRoomJid(NiceLookApplication.getInstance().getRoomName());
                // Rows are written with status 1, the status queryLocalChipsAfter returns.
                mcgEntity.setStatus(1);
                mcgEntity.setUserId(entity.getUserId());
                mcgEntity.setBarrageNum(entity.getBarrageNum());
                // When rows exist for the group, updateAll rewrites them; otherwise saveThrows
                // inserts one and throws if the insert fails, which is not caught here, unlike the
                // material writes.
                if (DataSupport.where("materialGroupId = ?", String.valueOf(entity.getId())).find(McgEntity.class).size() > 0) {
                    mcgEntity.updateAll("materialGroupId = ?", String.valueOf(entity.getId()));
                } else {
                    mcgEntity.saveThrows();
                }

                userEntity = new McgUserEntity();
                userEntity.setUserIcon(entity.getUserIcon());
                userEntity.setUserId(entity.getUserId());
                userEntity.setUserName(entity.getUserName());
                if (DataSupport.where("userId = ?", String.valueOf(userEntity.getUserId())).find(McgUserEntity.class).size() > 0) {
                    userEntity.updateAll("userId = ?", String.valueOf(userEntity.getUserId()));
                } else {
                    userEntity.saveThrows();

                }
                chipVOList = entity.getSenderChipVOList();
                if (chipVOList != null && !chipVOList.isEmpty()) {
                    for (int j = 0; j < chipVOList.size(); j++) {
                        ChipPacketLog.SenderChipVOListEntity senderChipVOListEntity = chipVOList.get(j);
                        McgMaterialEntity materialEntity = new McgMaterialEntity();
                        materialEntity.setDuration(senderChipVOListEntity.getDuration());
                        materialEntity.setMaterialId(senderChipVOListEntity.getId());
                        materialEntity.setMaterialGroupId(entity.getId());
                        materialEntity.setMimeType(senderChipVOListEntity.getMimeType());
                        materialEntity.setThumbnail(senderChipVOListEntity.getThumbnail());
                        materialEntity.setUrl(senderChipVOListEntity.getUrl());
                        // The server's isCollected 0 is stored as 2 and any other value as 1.
                        if (senderChipVOListEntity.getIsCollected() == 0) {
                            materialEntity.setIsCollected(2);
                        } else {
                            materialEntity.setIsCollected(1);
                        }
                        // collectUserId is set only while a user is logged in.
                        if (UserDataHelper.getInstance().getUser() != null) {
                            materialEntity.setCollectUserId(UserDataHelper.getInstance().getUser().getId());
                        }
                        // A failure writing one material is printed and skipped, so the remaining
                        // materials and chips are still saved.
                        try {
                            if (DataSupport.where("materialGroupId = ? and materialId = ?",
                                    String.valueOf(entity.getId()), String.valueOf(senderChipVOListEntity.getId()))
                                    .find(McgMaterialEntity.class).size() > 0) {
                                materialEntity.updateAll("materialGroupId = ? and materialId = ?",
                                        String.valueOf(entity.getId()), String.valueOf(senderChipVOListEntity.getId()));
                            } else {
                                materialEntity.saveThrows();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            logDebug("---------- 结束插入碎片到数据库 ----------" + System.currentTimeMillis());
        }
    }

    /**
     * 删除主持人撤销的碎片
     */
    private void removeReceivedChips(String groupIds) {
        // Removes the host's revoked groups from the list, then dedupes, drops status-10 chips and
        // sorts by time. Does nothing while the list is empty.
        if (chipAdapter == null || chipAdapter.getChips() == null || chipAdapter.getChips().isEmpty()) {
            return;
        }
        List<String> groupIdArray = new ArrayList<>();
        if (!CommonUtils.isEmpty(groupIds)) {
            // '12,15' gives two ids and '12' gives one; each id removes only the first chip with
            // that matGroupId, and any later copy falls to the dedupe pass below.
            if (groupIds.contains(",")) {
                groupIdArray.addAll(Arrays.asList(groupIds.split(",")));
            } else {
                groupIdArray.add(groupIds);
            }
        }
        for (int outerIndex = 0; outerIndex < groupIdArray.size(); outerIndex++) {
            boolean exist = false;
            int index = 0;
            for (int i = 0; i < chipAdapter.getCount(); i++) {
                if (Integer.parseInt(groupIdArray.get(outerIndex)) == chipAdapter.getChip(i).getMatGroupId()) {
                    exist = true;
                    index = i;
                    break;
                }
            }
            if (exist) {
                chipAdapter.removeChip(index);
            }
        }

        for (int outerIndex = 0; outerIndex < (chipAdapter.getChips().size() - 1); outerIndex++) {
            for (int innerIndex = chipAdapter.getChips().size() - 1; innerIndex > outerIndex; innerIndex--) {
                if (chipAdapter.getChips().get(innerIndex).getMatGroupId() == chipAdapter.getChips().get(outerIndex).getMatGroupId()) {
                    chipAdapter.getChips().remove(innerIndex);
                }
            }
        }
        Iterator<ServerMcgEntity> iterator = chipAdapter.getChips().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getStatus() == 10) {
                iterator.remove();
            }
        }
        // Sorts by time ascending; Collections.sort is stable, so chips with equal time keep their
        // current order.
        Collections.sort(chipAdapter.getChips(), new Comparator<ServerMcgEntity>() {
            @Override
            public int compare(ServerMcgEntity t0, ServerMcgEntity t1) {
                if (t0.getTime() < t1.getTime()) {
                    return -1;
                } else if (t0.getTime() > t1.getTime()) {
                    return 1;
                }
                return 0;
            }
        });
        // The notify also moves maxTime to the createTime of the chip now last by time.
        chipAdapter.notifyDataSetChanged();
    }

    /**
     * 找出本地数据中缺失的碎片组id，以逗号分隔
     */
    private String buildMissingGroupIds(List<McgEntity> listFromDB) {
        // Sorts the cached rows by materialGroupId ascending, in place, and lists each id between
        // the smallest and the largest that no row has: rows 12, 10, 15 give '11,13,14'. A single
        // row or an unbroken run gives an empty string. Every id in the range is checked against
        // every row, so the work grows with range times row count.
        if (listFromDB == null || listFromDB.isEmpty()) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        Collections.sort(listFromDB, new Comparator<McgEntity>() {
            @Override
            public int compare(McgEntity t0, McgEntity t1) {
                if (t1.getMaterialGroupId() < t0.getMaterialGroupId()) {
                    return 1;
                } else if (t1.getMaterialGroupId() > t0.getMaterialGroupId()) {
                    return -1;
                }
                return 0;
            }
        });
        int minGroupId = listFromDB.get(0).getMaterialGroupId();
        int maxGroupId = listFromDB.get(listFromDB.size() - 1).getMaterialGroupId();
        logDebug("minGroupId --> " + minGroupId);
        logDebug("maxGroupId --> " + maxGroupId);
        boolean found = false;
        int dbCount = listFromDB.size();
        for (int i = minGroupId; i <= maxGroupId; i++) {
            found = false;
            for (int j = 0; j < dbCount; j++) {
                if (listFromDB.get(j).getMaterialGroupId() == i) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                // Ids are comma-separated with no trailing comma: ids 5 and 8 give "6,7". With no
                // gaps the result is empty, and the caller then fetches nothing.
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(i);
            }
        }
        return stringBuilder.toString().trim();
    }

    /**
     * 按时间顺序插入碎片，已删除的碎片从列表中移除
     */
    private void upsertChip(ServerMcgEntity entity) {
        // Walks the list in order, checking each chip first for a removal match and then for a
        // later time. A status-10 entry removes the first chip of its group; a status-1 entry
        // removes a chip of its group that has status 10 instead of being added. Otherwise the
        // entry goes before the first chip with a later time, or at the end.
        if (chipAdapter == null) {
            return;
        }
        boolean result = false;
        int insertIndex = 0;
        for (int i = 0; i < chipAdapter.getCount(); i++) {
            if (entity.getStatus() == 10) {
                if (entity.getMatGroupId() == chipAdapter.getChip(i).getMatGroupId()) {
                    result = true;
                    insertIndex = i;
                    break;
                }
            } else if (entity.getStatus() == 1) {
                if (chipAdapter.getChip(i).getStatus() == 10) {
                    if (entity.getMatGroupId() == chipAdapter.getChip(i).getMatGroupId()) {
                        result = true;
                        insertIndex = i;
                        break;
                    }
                }
            }
            // Times [100, 200, 300] with a status-1 entry at 250 stop at index 2, giving [100,
            // 200, 250, 300]; at 400 the loop ends with insertIndex 3 and appends; an empty list
            // inserts at 0. A match after the first later-time chip is never reached.
            if (entity.getTime() < chipAdapter.getChip(i).getTime()) {
                result = false;
                insertIndex = i;
                break;
            }
            insertIndex = i + 1;
        }
        if (result) {
            chipAdapter.removeChip(insertIndex);
            return;
        }
        chipAdapter.insertChip(insertIndex, entity);
    }

    /**
     * 去重、移除已删除的碎片并重新排序
     */
    final void refreshChipList() {
        // Same cleanup as the end of removeReceivedChips without removing any ids: keeps the first
        // chip per group, drops status 10, sorts by time and redraws. Skipped when the list view
        // or adapter is gone.
        if (mListView != null && chipAdapter != null) {
            for (int outerIndex = 0; outerIndex < (chipAdapter.getChips().size() - 1); outerIndex++) {
                for (int innerIndex = chipAdapter.getChips().size() - 1; innerIndex > outerIndex; innerIndex--) {
                    if (chipAdapter.getChips().get(innerIndex).getMatGroupId() == chipAdapter.getChips().get(outerIndex).getMatGroupId()) {
                        chipAdapter.getChips().remove(innerIndex);
                    }
                }
            }
            Iterator<ServerMcgEntity> iterator = chipAdapter.getChips().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getStatus() == 10) {
                    iterator.remove();
                }
            }
            Collections.sort(chipAdapter.getChips(), new Comparator<ServerMcgEntity>() {
                @Override
                public int compare(ServerMcgEntity t0, ServerMcgEntity t1) {
                    if (t0.getTime() < t1.getTime()) {
                        return -1;
                    } else if (t0.getTime() > t1.getTime()) {
                        return 1;
                    }
                    return 0;
                }
            });
            chipAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Adapter over the fragment's chip list. The fragment edits the list through getChips() and
     * the add, remove and insert helpers, and the overridden notifyDataSetChanged keeps the
     * fragment's maxTime in step with it. Rows read the fragment's isPlaying and playingGroupId
     * for the audio icon.
     */
    public class LiveChatOnLookersListAdapter extends BaseAdapter {
        /** the list's fragment, for the row listeners (UserProfileClickListener) */
        final LiveReviewOnLookersFragment fragment = LiveReviewOnLookersFragment.this;
        protected Context context;
        protected List<ServerMcgEntity> chips;
        protected LayoutInflater inflater;
        protected boolean descExpanded;

        public List<ServerMcgEntity> getChips() {
            return chips;
        }

        public void addChips(List<ServerMcgEntity> data) {
            if (data != null) {
                // Appends at the end and leaves ordering to the caller; null is ignored.
                this.chips.addAll(this.chips.size(), data);
                notifyDataSetChanged();
            }
        }

        /**
         * Index-based; an index outside the list throws IndexOutOfBoundsException from the
         * ArrayList.
         */
        public void removeChip(int index) {
            chips.remove(index);
            notifyDataSetChanged();
        }

        public void insertChip(int index, ServerMcgEntity entity) {
            chips.add(index, entity);
            notifyDataSetChanged();
        }

        public LiveChatOnLookersListAdapter(Context context) {
            this.context = context;
            this.chips = new ArrayList<>();
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return null == chips || chips.isEmpty() ? 0 : chips.size();
        }

        public ServerMcgEntity getChip(int position) {
            return chips != null ? chips.get(position) : null;
        }

        @Override
        public Object getItem(int position) {
            return getChip(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id does not follow a chip across list edits.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Rows are recycled through the ViewHolder tag, so each branch below sets or resets
            // every view it uses.
            final ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_live_chat_onlookers, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final ServerMcgEntity entity = chips.get(position);
            if (entity != null) {
                final int matGroupId = entity.getMatGroupId();
                final List<ServerMcgEntity.MatIdListEntity> matIdList = entity.getMatIdList();
                if (matIdList != null && !matIdList.isEmpty()) {
                    // Removes later materials with the same id in place, on the entity's own list,
                    // so the change lasts to the next bind and into openMaterialPager: ids [3, 5,
                    // 3] become [3, 5].
                    for (int outerIndex = 0; outerIndex < matIdList.size() - 1; outerIndex++) {
                        for (int innerIndex = matIdList.size() - 1; innerIndex > outerIndex; innerIndex--) {
                            if (matIdList.get(innerIndex).getId() == matIdList.get(outerIndex).getId()) {
                                matIdList.remove(innerIndex);
                            }
                        }
                    }
                }
                // Reset to no media and a zero top margin before the type checks, so a recycled
                // row from a media chip does not keep its media or margin.
                holder.mItemLiveChatOnlookersMediaRootContainer.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) holder.mItemLiveChatOnlookersUserContainer.getLayoutParams()).topMargin = DensityUtils.dip2px(getActivity(), 0);
                holder.mItemLiveChatOnlookersUserContainer.requestLayout();
                if (matIdList != null && !matIdList.isEmpty()) {
                    final int mediaNum = matIdList.size();
                    // The first material's mimeType decides the layout of the whole group, tested
                    // by case-insensitive substring in the order TEXT, AUDIO, then the media
                    // branch.
                    final String mimeType = matIdList.get(0).getMimeType();

                    if (!CommonUtils.isEmpty(mimeType)) {
                        if (mimeType.toUpperCase().contains("TEXT")) {
                            holder.mItemLiveChatOnlookersMediaRootContainer.setVisibility(View.GONE);
                            ((RelativeLayout.LayoutParams) holder.mItemLiveChatOnlookersUserContainer.getLayoutParams()).topMargin = DensityUtils.dip2px(getActivity(), 0);
                            holder.mItemLiveChatOnlookersUserContainer.requestLayout();
                        } else if (mimeType.toUpperCase().contains("AUDIO")) {
                            holder.mItemLiveChatOnlookersMediaRootContainer.setVisibility(View.VISIBLE);
                            holder.mItemLiveChatOnlookersMediaContainer.setVisibility(View.GONE);
                            holder.mItemLiveChatOnlookersMediaAudioContainer.setVisibility(View.VISIBLE);
                            ((RelativeLayout.LayoutParams) holder.mItemLiveChatOnlookersUserContainer.getLayoutParams()).topMargin = DensityUtils.dip2px(getActivity(), 0);
                            holder.mItemLiveChatOnlookersUserContainer.requestLayout();
                            // The stop icon appears only on the row whose group is playing.
                            if (playingGroupId == matGroupId && isPlaying) {
                                holder.mItemLiveChatOnlookersMediaAudioImage.setImageResource(R.drawable.ic_live_chat_audio_stop);
                            } else {
                                holder.mItemLiveChatOnlookersMediaAudioImage.setImageResource(R.drawable.ic_live_chat_audio_play);
                            }
                            DateUtils.getInstance(DateUtils.MillisType.UNIX).setDurationText(holder.mItemLiveChatOnlookersMediaAudioInfo, matIdList.get(0).getDuration().intValue());
                            holder.mItemLiveChatOnlookersMediaAudioContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // When the shared player is busy it is stopped first; the
                                    // shared state is cleared only if a row had set it, and a tap
                                    // on the row that was playing ends there.
                                    if (AudioHelper.getInstance().getPlayer().isPlaying()) {
                                        final boolean wasThisClip = playingGroupId == matGroupId && isPlaying;
                                        AudioHelper.getInstance().stopAudio();
                                        if (playingGroupId > 0 && isPlaying) {
                                            isPlaying = false;
                                            playingGroupId = -1;
                                            notifyDataSetChanged();
                                        }
                                        if (wasThisClip) {
                                            return;
                                        }
                                    }
                                    // Tapping the clip that is playing only stops it. For other
                                    // rows, playback starts whenever isPlaying is false after the
                                    // stop above. While a clip is still
                                    // preparing, isPlaying is already true and the tap does
                                    // nothing.
                                    if (!isPlaying) {
                                        isPlaying = true;
                                        playingGroupId = matGroupId;
                                        notifyDataSetChanged();
                                        // Completion clears isPlaying and playingGroupId and
                                        // redraws, so the row's icon returns to play.
                                        if (matIdList.get(0).getUrl().contains("http://") || matIdList.get(0).getUrl().contains("https://")) {
                                            AudioHelper.getInstance().playAudio(matIdList.get(0).getUrl(), new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    isPlaying = false;
                                                    playingGroupId = -1;
                                                    notifyDataSetChanged();
                                                }

                                                public void onPrepare() {
                                                    isPlaying = true;
                                                }
                                            });
                                        } else {
                                            AudioHelper.getInstance().playAudio(matIdList.get(0).getUrl(), new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    isPlaying = false;
                                                    playingGroupId = -1;
                                                    notifyDataSetChanged();
                                                }

                                                public void onPrepare() {
                                                    isPlaying = true;
                                                }
                                            });
                                        }
                                    }
                                }
                            });
                            // The audio strip is given a 30 dp height and 10 dp side margins on
                            // every bind.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    DensityUtils.dip2px(getActivity(), 30));
                            params.leftMargin = DensityUtils.dip2px(getActivity(), 10);
                            params.rightMargin = DensityUtils.dip2px(getActivity(), 10);
                            holder.mItemLiveChatOnlookersMediaAudioContainer.setLayoutParams(params);
                        } else {
                            holder.mItemLiveChatOnlookersMediaRootContainer.setVisibility(View.VISIBLE);
                            holder.mItemLiveChatOnlookersMediaContainer.setVisibility(View.VISIBLE);
                            holder.mItemLiveChatOnlookersMediaAudioContainer.setVisibility(View.GONE);
                            ((RelativeLayout.LayoutParams) holder.mItemLiveChatOnlookersUserContainer.getLayoutParams()).topMargin = DensityUtils.dip2px(getActivity(), -25);
                            holder.mItemLiveChatOnlookersUserContainer.requestLayout();
                            if (mimeType.toUpperCase().contains("IMAGE")) {
                                holder.mItemLiveChatOnlookersMediaVideoTime.setVisibility(View.GONE);
                                holder.mItemLiveChatOnlookersMediaVideoLogo.setVisibility(View.GONE);
                                // Images: the count badge shows for three or more, e.g. 3 for
                                // three images; two thumbnails show for two or more and one
                                // otherwise, and each tap opens the pager at the tapped index.
                                if (mediaNum > 2) {
                                    holder.mItemLiveChatOnlookersMediaImageCount.setVisibility(View.VISIBLE);
                                    DisplayUtils.setTextOrEmpty(holder.mItemLiveChatOnlookersMediaImageCount, mediaNum + "");
                                } else {
                                    holder.mItemLiveChatOnlookersMediaImageCount.setVisibility(View.GONE);
                                }
                                if (mediaNum > 1) {
                                    holder.mItemLiveChatOnlookersMedia01.setVisibility(View.VISIBLE);
                                    holder.mItemLiveChatOnlookersMedia02.setVisibility(View.VISIBLE);
                                    ImageLoaderProxy.getInstance().loadImage(getActivity(), holder.mItemLiveChatOnlookersMedia01, matIdList.get(0).getUrl());
                                    ImageLoaderProxy.getInstance().loadImage(getActivity(), holder.mItemLiveChatOnlookersMedia02, matIdList.get(1).getUrl());
                                    holder.mItemLiveChatOnlookersMedia01.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openMaterialPager(entity.getMatGroupId(), matIdList, 0);
                                        }
                                    });
                                    holder.mItemLiveChatOnlookersMedia02.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openMaterialPager(entity.getMatGroupId(), matIdList, 1);
                                        }
                                    });
                                } else {
                                    holder.mItemLiveChatOnlookersMedia01.setVisibility(View.VISIBLE);
                                    holder.mItemLiveChatOnlookersMedia02.setVisibility(View.GONE);
                                    ImageLoaderProxy.getInstance().loadImage(getActivity(), holder.mItemLiveChatOnlookersMedia01, matIdList.get(0).getUrl());
                                    holder.mItemLiveChatOnlookersMedia01.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openMaterialPager(entity.getMatGroupId(), matIdList, 0);
                                        }
                                    });
                                }
                            } else if (mimeType.toUpperCase().contains("VIDEO")) {
                                // Video shows the first material's thumbnail with its duration and
                                // a logo, and a tap opens the player for that material.
                                holder.mItemLiveChatOnlookersMediaImageCount.setVisibility(View.GONE);
                                holder.mItemLiveChatOnlookersMediaVideoTime.setVisibility(View.VISIBLE);
                                holder.mItemLiveChatOnlookersMediaVideoLogo.setVisibility(View.VISIBLE);
                                DateUtils.getInstance(DateUtils.MillisType.UNIX).setDurationText(
                                        holder.mItemLiveChatOnlookersMediaVideoTime, matIdList.get(0).getDuration().intValue());
                                holder.mItemLiveChatOnlookersMedia01.setVisibility(View.VISIBLE);
                                holder.mItemLiveChatOnlookersMedia02.setVisibility(View.GONE);
                                ImageLoaderProxy.getInstance().loadImage(getActivity(), holder.mItemLiveChatOnlookersMedia01,
                                        matIdList.get(0).getThumbnail());
                                holder.mItemLiveChatOnlookersMedia01.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openVideoPlayer(entity.getMatGroupId(), matIdList.get(0));
                                    }
                                });

                            }
                        }
                    }
                }
                // formatHourMinute reads the chip's time field; an empty result clears the label.
                String sendTime = DateUtils.getInstance(DateUtils.MillisType.UNIX).formatHourMinute(entity.getTime());
                if (!CommonUtils.isEmpty(sendTime)) {
                    holder.mItemLiveChatOnlookersTopTime.setText(sendTime);
                } else {
                    holder.mItemLiveChatOnlookersTopTime.setText("");
                }

                String title = entity.getTopic();
                if (!CommonUtils.isEmpty(title)) {
                    DisplayUtils.setTextOrEmpty(holder.mItemLiveChatOnlookersTopTitle, title);
                } else {
                    holder.mItemLiveChatOnlookersTopTitle.setText("");
                }
                // A tap toggles the description's expansion; empty text also drops the listener a
                // recycled row may still carry.
                if (!CommonUtils.isEmpty(entity.getDesc())) {
                    holder.mItemLiveChatOnlookersUserDesc.setText(entity.getDesc());
                    holder.mItemLiveChatOnlookersUserDesc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DisplayUtils.toggleExpand(holder.mItemLiveChatOnlookersUserDesc);
                        }
                    });
                } else {
                    holder.mItemLiveChatOnlookersUserDesc.setText("");
                    holder.mItemLiveChatOnlookersUserDesc.setOnClickListener(null);
                }

                // With user info present the name is set and the avatar loads with the default
                // image as placeholder, or the default alone when the icon is empty.
                final ServerMcgEntity.UserInfoEntity userInfoEntity = entity.getUserInfo();
                if (userInfoEntity != null) {
                    DisplayUtils.setTextOrEmpty(holder.mItemLiveChatOnlookersUserName, userInfoEntity.getUserName());
                    if (!CommonUtils.isEmpty(userInfoEntity.getUserIcon())) {
                        ImageLoaderProxy.getInstance().loadCircleImageWithPlaceholder(getActivity(), holder.mItemLiveChatOnlookersUserAvatar,
                                userInfoEntity.getUserIcon(), R.drawable.ic_mine_top_avatar);
                    } else {
                        holder.mItemLiveChatOnlookersUserAvatar.setImageResource(R.drawable.ic_mine_top_avatar);
                    }
                    // A tap on the avatar opens LiveChatUserInfoActivity with the user passed to
                    // fireAction under KEY_BUNDLE_NICE_USER_PARCEL.
                    holder.mItemLiveChatOnlookersUserAvatar.setOnClickListener(new TouchResponse(1500, userInfoEntity) {
                        @Override
                        void fireAction(Context context, UserEntity user) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("KEY_BUNDLE_NICE_USER_PARCEL", user);
                            openActivity(LiveChatUserInfoActivity.class, bundle);
                        }
                    });
                } else {
                    holder.mItemLiveChatOnlookersUserName.setText("");
                    holder.mItemLiveChatOnlookersUserAvatar.setImageResource(R.drawable.ic_mine_top_avatar);
                    holder.mItemLiveChatOnlookersUserAvatar.setOnClickListener(null);
                }
            }

            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            if (getCount() > 0) {
                maxTime = getChip(getCount() - 1).getCreateTime();
            }
            logDebug("notify max time ---> " + maxTime);
        }

        /**
         * Holds one row's views, bound by ButterKnife once per inflated row.
         */
        class ViewHolder {

            @Bind(R.id.item_live_chat_onlookers_top_title)
            TextView mItemLiveChatOnlookersTopTitle;
            @Bind(R.id.item_live_chat_onlookers_top_time)
            TextView mItemLiveChatOnlookersTopTime;
            @Bind(R.id.item_live_chat_onlookers_media_01)
            ImageView mItemLiveChatOnlookersMedia01;
            @Bind(R.id.item_live_chat_onlookers_media_02)
            ImageView mItemLiveChatOnlookersMedia02;
            @Bind(R.id.item_live_chat_onlookers_media_image_count)
            TextView mItemLiveChatOnlookersMediaImageCount;
            @Bind(R.id.item_live_chat_onlookers_media_audio_image)
            ImageView mItemLiveChatOnlookersMediaAudioImage;
            @Bind(R.id.item_live_chat_onlookers_media_audio_info)
            TextView mItemLiveChatOnlookersMediaAudioInfo;
            @Bind(R.id.item_live_chat_onlookers_media_audio_container)
            LinearLayout mItemLiveChatOnlookersMediaAudioContainer;
            @Bind(R.id.item_live_chat_onlookers_media_video_time)
            TextView mItemLiveChatOnlookersMediaVideoTime;
            @Bind(R.id.item_live_chat_onlookers_media_video_logo)
            ImageView mItemLiveChatOnlookersMediaVideoLogo;
            @Bind(R.id.item_live_chat_onlookers_media_container)
            FrameLayout mItemLiveChatOnlookersMediaContainer;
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
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Stops the clip and the danmaku tick when the fragment pauses; queued messages stay in
     * recentMsgs for the next start.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stops audio only while isPlaying, then redraws so the row shows the play icon again.
        if (chipAdapter != null && chipAdapter.getCount() > 0 && isPlaying) {
            AudioHelper.getInstance().stopAudio();
            isPlaying = false;
            playingGroupId = -1;
            chipAdapter.notifyDataSetChanged();
        }
        // Removing the tick stops the danmaku loop; it restarts only from onResume or
        // onUserVisible.
        if (handler.hasMessages(8192)) {
            handler.removeMessages(8192);
        }
    }

    /**
     * Clears any pending tick before posting an immediate one, so resuming never starts a second
     * chain.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (handler.hasMessages(8192)) {
            handler.removeMessages(8192);
        }
        handler.sendEmptyMessage(8192);
    }

    @Override
    public void onDestroy() {
        // Removes the pending tick; with it gone no tick reschedules itself.
        super.onDestroy();
        if (handler.hasMessages(8192)) {
            handler.removeMessages(8192);
        }
    }

    /**
     * Restarts the tick the same way onResume does, when the fragment becomes visible to the user.
     */
    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        if (handler.hasMessages(8192)) {
            handler.removeMessages(8192);
        }
        handler.sendEmptyMessage(8192);
    }

    /**
     * Same stop as onPause: the clip, the shared audio state and the tick.
     */
    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        if (chipAdapter != null && chipAdapter.getCount() > 0 && isPlaying) {
            AudioHelper.getInstance().stopAudio();
            isPlaying = false;
            playingGroupId = -1;
            chipAdapter.notifyDataSetChanged();
        }
        if (handler.hasMessages(8192)) {
            handler.removeMessages(8192);
        }
    }

    /**
     * Copies the materials into an ArrayList because putParcelableArrayList requires one, then
     * opens the pager at the given index with the group, project and session ids.
     */
    void openMaterialPager(int groupId, List<ServerMcgEntity.MatIdListEntity> matIdList, int position) {
        Bundle bundle = new Bundle();
        ArrayList<ServerMcgEntity.MatIdListEntity> arrayList = new ArrayList<>();
        arrayList.addAll(matIdList);
        bundle.putParcelableArrayList("KEY_BUNDLE_PARACEL_DATA", arrayList);
        bundle.putInt("KEY_BUNDLE_IMAGE_POS", position);
        bundle.putInt("KEY_BUNDLE_GROUP_ID", groupId);
        bundle.putInt("KEY_BUNDLE_PROJECT_ID", liveShow.getProjectId());
        bundle.putInt("KEY_BUNDLE_SESSION_ID", liveShow.getId());
        openActivity(MaterialImagePagerActivity.class, bundle);
    }

    /**
     * Passes both URLs, the material's collected flag and its group and material ids to
     * PlayVideoActivity, along with the show's project and session ids.
     */
    void openVideoPlayer(int groupId, ServerMcgEntity.MatIdListEntity matIdListEntity) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_BUNDLE_URL", matIdListEntity.getUrl());
        bundle.putString("KEY_BUNDLE_URL_H", matIdListEntity.getUrlH());
        bundle.putInt("KEY_BUNDLE_PROJECT_ID", liveShow.getProjectId());
        bundle.putInt("KEY_BUNDLE_SESSION_ID", liveShow.getId());

        bundle.putInt("KEY_BUNDLE_MATERIAL_IS_COLLECTED", matIdListEntity.getIsCollected());
        bundle.putInt("KEY_BUNDLE_MATERIAL_GROUP_ID", groupId);
        bundle.putInt("KEY_BUNDLE_MATERIAL_ID", matIdListEntity.getId());
        openActivity(PlayVideoActivity.class, bundle);
    }

    /**
     * Needs a logged-in user, otherwise it opens LoginActivity, and a currentChip, otherwise it
     * returns without sending. The message is only published over XMPP, not queued locally, and a
     * failure is only logged.
     */
    final void sendChatMessage(final String text) {
        UserEntity userEntity = UserDataHelper.getInstance().getUser();
        if (userEntity == null) {
            openActivity(LoginActivity.class);
            return;
        }
        if (currentChip == null) {
            return;
        }
        InputMethodUtils.with(getActivity()).hideSoftInput();
        mLiveChatBottomBarView.clearInput();
        NodeMsgEntity entity = new NodeMsgEntity();
        entity.setTopic(currentChip.getTopic());
        entity.setUserId(userEntity.getId());
        if (!CommonUtils.isEmpty(userEntity.getImgPath())) {
            entity.setUserIcon(userEntity.getImgPath());
        } else {
            entity.setUserIcon("");
        }
        entity.setUsername(userEntity.getNickName());
        entity.setUserType(userEntity.getUserType());
        entity.setT(1);
        entity.setMsg(text);
        // claName takes the chip's topicType, and groupId and chipId tie the message to the chip
        // and its first material.
        entity.setClaName(currentChip.getTopicType());
        // Time is in seconds: 12,345 ms gives 12.
        entity.setTime(System.currentTimeMillis() / 1000);
        String jid = NiceLookApplication.getInstance().getRoomName();
        // For room names containing 'dev.openfire' only the part before '@' is sent; other room
        // names go out whole.
        if (jid.contains("dev.openfire")) {
            jid = jid.split("@")[0];
        }
        entity.setProjectJid(jid);
        entity.setGroupId(currentChip.getMatGroupId());
        if (currentChip.getMatIdList() != null && !currentChip.getMatIdList().isEmpty()) {
            entity.setChipId(currentChip.getMatIdList().get(0).getId());
        }
        entity.setShowTime(0);
        XmppConnectHelper.getInstance().publishNodeMsg(entity, new XmppConnectHelper.XmppResponseCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception error) {
                logDebug("error --> " + error);
                logDebug("发送信息失败" + error.getMessage());
            }
        });
    }

    /**
     * Draws the bubble at once, then publishes a type-2 message. id and nodeId share the current
     * millisecond value, and the message is stored in bubbleMsgs before publishing so
     * onEventReceived can recognise it. Without a login the praise is sent with user id 0.
     */
    final void sendPraiseBubble() {
        mBubbleLayout.addBubble(1);
        UserEntity entity = UserDataHelper.getInstance().getUser();
        NodeMsgEntity msgEntity = new NodeMsgEntity();
        long nodeId = System.currentTimeMillis();
        msgEntity.setId(nodeId);
        msgEntity.setNodeId(nodeId);
        if (entity != null) {
            msgEntity.setUserId(entity.getId());
            if (!CommonUtils.isEmpty(entity.getImgPath())) {
                msgEntity.setUserIcon(entity.getImgPath());
            } else {
                msgEntity.setUserIcon("");
            }
            msgEntity.setUsername(entity.getNickName());
            msgEntity.setUserType(entity.getUserType());
        } else {
            msgEntity.setUserId(0);
        }
        msgEntity.setT(2);
        msgEntity.setTime(System.currentTimeMillis() / 1000);
        String jid = NiceLookApplication.getInstance().getRoomName();
        if (jid.contains("dev.openfire")) {
            jid = jid.split("@")[0];
        }
        msgEntity.setProjectJid(jid);
        bubbleMsgs.add(msgEntity);
        XmppConnectHelper.getInstance().publishNodeMsg(msgEntity, new XmppConnectHelper.XmppResponseCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception error) {
                logDebug("error --> " + error);
                logDebug("发送信息失败" + error.getMessage());
            }
        });
    }
}

/*
 * Shows the chip packet log of one live show as a list, with a barrage summary for each entry,
 * plus buttons to praise the show or open the publisher. Entries come from a paged server request
 * and are merged with cached rows older than the list's first entry. Live additions and removals
 * arrive as event-bus events and pass through onNewDataComing, then renderListView. Barrage
 * messages are grouped by group id in mBarrageListData, which the adapter reads to fill each
 * entry's online-user row. Loading needs the adapter built in initViewsAndEvents, and server
 * results and barrages are written back to the local database on background threads.
 */
package com.quavinor.kan.app.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResBarrageSessionList;
import com.quavinor.kan.api.response.ResChipPacketLog;
import com.quavinor.kan.api.response.ResRevokedData;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.app.ui.activity.LoginActivity;
import com.quavinor.kan.app.ui.activity.PublishActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.app.view.LiveChatMoreMsgView;
import com.quavinor.kan.app.view.LiveChatOnlookersHeaderView;
import com.quavinor.kan.app.view.LiveChatOnlookersItemMediaView;
import com.quavinor.kan.app.view.LiveChatOnlookersItemOnlineUserView;
import com.quavinor.kan.app.view.LiveChatOnlookersItemUserInfoView;
import com.quavinor.kan.chat.XmppConnectHelper;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.fab.FloatingActionButton;
import com.quavinor.kan.library.fab.FloatingActionsMenu;
import com.quavinor.kan.library.fab.XFloatingActionButton;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.BarrageEntity;
import com.quavinor.kan.model.ChipPacketLog;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.model.ServerMcgEntity;
import com.quavinor.kan.model.db.McgEntity;
import com.quavinor.kan.model.db.McgMaterialEntity;
import com.quavinor.kan.model.db.McgUserEntity;
import com.quavinor.kan.model.db.NodeMsgEntity;
import com.quavinor.kan.utils.AudioHelper;
import com.quavinor.kan.utils.UserDataHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.litepal.crud.DataSupport;

public class LiveChatOnLookersFragment2 extends BasePageFragment {

    /**
     * Both constants are sent unchanged with every getChipPacketLog request: order 1 and ten
     * entries per page.
     */
    private static final int PAGE_ORDER = 1;
    private static final int PAGE_SIZE = 10;

    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;

    @Bind(R.id.live_chat_onlookers_swipe_refresh_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.live_chat_onlookers_list_view)
    ListView mListView;

    @Bind(R.id.live_chat_onlookers_bottom_more_msg)
    LiveChatMoreMsgView mBottomMoreMsgView;

    @Bind(R.id.live_chat_onlookers_fab_menu)
    FloatingActionsMenu mFabMenu;

    @Bind(R.id.live_chat_onlookers_fab_praise)
    FloatingActionButton mFabPraise;

    private Handler mHandler;

    private LiveChatOnlookersHeaderView mHeaderView;

    private LiveChatOnLookersListAdapter mAdapter = null;

    private XFloatingActionButton mFabBtnImage = null;
    private XFloatingActionButton mFabBtnVideo = null;
    private XFloatingActionButton mFabBtnAudio = null;

    /**
     * Sent with every page request and never changed here, so every request carries -1 and
     * requests differ only in mMinTime.
     */
    private int mPageNum = -1;
    /**
     * Set to 0 for a first load and otherwise to the createTime of the list's first entry.
     * onDataLoaded resets it after prepending and uses it to look for older cached rows.
     */
    private long mMinTime = 0;

    /**
     * Read from the arguments and null when no bundle was passed. In that case loading and
     * publishing do nothing, and the praise button only shows its thanks toast.
     */
    private LiveShowEntity mLiveShowEntity = null;

    /**
     * Barrage groups keyed by group id, shared by the event handler, loadNodeMsgFromServer and the
     * adapter's getView. The list object is never replaced, only cleared and refilled.
     */
    private List<BarrageEntity> mBarrageListData = new ArrayList<>();

    /**
     * True while the last list row is visible; it decides whether new content scrolls the list
     * down or opens the more-messages tip.
     */
    private boolean isListScrollToBottom = false;

    @Override
    protected void getBundleArgs(Bundle bundle) {
        if (bundle != null) {
            mLiveShowEntity = bundle.getParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_chat_onlookers;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Main-looper handler used only to delay collapsing the publish menu after a publish
        // button opens the publisher.
        mHandler = new Handler(Looper.getMainLooper());

        // The three publish buttons share size 1 and differ only in icon and listener; each
        // listener passes its own publish mode.
        mFabBtnAudio = new XFloatingActionButton(getActivity());
        mFabBtnAudio.setSize(1);
        mFabBtnAudio.setIcon(R.drawable.ic_live_chat_add_voice);
        mFabBtnAudio.setVisibility(View.VISIBLE);
        mFabBtnAudio.setOnClickListener(new FabVoiceBtnClickListener());

        mFabBtnImage = new XFloatingActionButton(getActivity());
        mFabBtnImage.setSize(1);
        mFabBtnImage.setIcon(R.drawable.ic_live_chat_add_image);
        mFabBtnImage.setVisibility(View.VISIBLE);
        mFabBtnImage.setOnClickListener(new FabImageBtnClickListener());

        mFabBtnVideo = new XFloatingActionButton(getActivity());
        mFabBtnVideo.setSize(1);
        mFabBtnVideo.setIcon(R.drawable.ic_live_chat_add_video);
        mFabBtnVideo.setVisibility(View.VISIBLE);
        mFabBtnVideo.setOnClickListener(new FabVideoBtnClickListener());

        mFabMenu.addButton(mFabBtnVideo);
        mFabMenu.addButton(mFabBtnImage);
        mFabMenu.addButton(mFabBtnAudio);

        // With no entity the menu keeps its layout visibility. A live status of 2 hides the
        // publish menu and any other value shows it; onDataLoaded applies the same rule again
        // after loading.
        if (mLiveShowEntity != null) {
            if (mLiveShowEntity.getLiveStatus() == 2) {
                mFabMenu.setVisibility(View.GONE);
            } else {
                mFabMenu.setVisibility(View.VISIBLE);
            }
        }

        mFabPraise.setSize(1);
        // The praised icon needs both a stored praise flag of 1 and a logged-in user, so a
        // logged-out viewer always sees the plain icon.
        if (mLiveShowEntity != null && mLiveShowEntity.getIsPraise() == 1 && UserDataHelper.getInstance().getUserEntity() != null) {
            mFabPraise.setIcon(R.drawable.ic_show_praised);
        } else {
            mFabPraise.setIcon(R.drawable.ic_live_chat_praise);
        }
        mFabPraise.setColorNormal(getResources().getColor(R.color.white));
        mFabPraise.setColorPressed(getResources().getColor(R.color.white));
        mFabPraise.setStrokeVisible(false);

        // A logged-out user is sent to login. A flag of 0 triggers doPraise, while a flag of 1 or
        // a missing entity only shows the thanks toast.
        mFabPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserDataHelper.getInstance().getUserEntity() == null) {
                    readyGo(LoginActivity.class);
                } else {
                    if (mLiveShowEntity != null && mLiveShowEntity.getIsPraise() == 0) {
                        doPraise();
                    } else {
                        showToast(getString(R.string.tips_thx_praise));
                    }
                }
            }
        });

        mHeaderView = new LiveChatOnlookersHeaderView(getActivity());
        mHeaderView.display(mLiveShowEntity);
        mAdapter = new LiveChatOnLookersListAdapter(getActivity());

        if (mListView.getHeaderViewsCount() > 0) {
            mListView.removeHeaderView(mHeaderView);
        }
        // The header is added before setAdapter, because older platform ListViews reject a header
        // added after the adapter is set.
        mListView.addHeaderView(mHeaderView);

        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last row is visible when the first visible index plus the visible count
                // reaches the total, which includes the header row. For example, rows 7 to 9 of 10
                // give 7 + 3 = 10. Reaching the bottom also closes the more-messages tip.
                if (visibleItemCount + firstVisibleItem == totalItemCount) {
                    isListScrollToBottom = true;
                    mBottomMoreMsgView.close();
                } else {
                    isListScrollToBottom = false;
                }
            }
        });

        mBottomMoreMsgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tip jumps to the end and sets the flag at once, so new content
                // follows the bottom even before the next scroll callback.
                mBottomMoreMsgView.close();
                isListScrollToBottom = true;
                mListView.setSelection(mAdapter.getCount() - 1);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh loads with isFirstLoad false, which sends the current first
                // entry's createTime and prepends whatever comes back.
                loadDataFromServer(false);
            }
        });
    }

    @Override
    protected void loadDataThenDisplayView() {
        // Loading starts only when the entity has both a room name and a password. The room name,
        // password and node id are stored on the application object first, and insertIntoDataBase
        // later reads the room name back from there for each cached row.
        if (mLiveShowEntity != null && !CommonUtils.isEmpty(mLiveShowEntity.getRoomName()) && !CommonUtils.isEmpty(mLiveShowEntity.getRoomPassword())) {
            NiceLookApplication.getInstance().setRoomName(mLiveShowEntity.getRoomName());
            NiceLookApplication.getInstance().setRoomPasswd(mLiveShowEntity.getRoomPassword());
            NiceLookApplication.getInstance().setNodeId(mLiveShowEntity.getPubNode());

            // Join and subscribe run before the first load, here with null arguments, just as in
            // the 4118 branch of onEventComming.
            XmppConnectHelper.getInstance().joinRoomChat(null, null);
            XmppConnectHelper.getInstance().subscribeNode(null);

            loadDataFromServer(true);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event 4100 carries one ServerMcgEntity. It is merged by onNewDataComing and the list is
        // re-rendered, with the more-messages tip allowed only when the status is not 10.
        if (eventCenter.getEventCode() == 4100) {
            ServerMcgEntity data = (ServerMcgEntity) eventCenter.getData();
            if (data != null) {
                onNewDataComing(data);
                renderListView(data.getStatus() != 10);
            }
        } else if (eventCenter.getEventCode() == 4101) {
            // Event 4101 carries one barrage message. Its id is first looked up across every
            // group, so a message already held is not counted twice. A new message is appended to
            // the group with the same group id, raising that group's count by one, or it starts a
            // new group.
            NodeMsgEntity nodeMsgEntity = (NodeMsgEntity) eventCenter.getData();

            if (nodeMsgEntity != null) {
                boolean hasNodeMsgExisted = false;

                // A message that arrives before any barrage group is held starts the list.
                if (mBarrageListData == null) {
                    return;
                }

                for (int i = 0; i < mBarrageListData.size(); i++) {
                    List<NodeMsgEntity> nodeMsgEntities = mBarrageListData.get(i).getBarrageHistorySessionVOList();
                    if (nodeMsgEntities != null && !nodeMsgEntities.isEmpty()) {
                        for (int j = 0; j < nodeMsgEntities.size(); j++) {
                            // The break leaves only the inner loop; the outer loop goes on
                            // scanning the remaining groups, which does not change the result.
                            if (nodeMsgEntities.get(j).getId() == nodeMsgEntity.getId()) {
                                hasNodeMsgExisted = true;
                                break;
                            }
                        }
                    }
                }

                if (!hasNodeMsgExisted) {
                    boolean existedNode = false;
                    int size = mBarrageListData.size();
                    for (int i = 0; i < size; i++) {
                        BarrageEntity itemData = mBarrageListData.get(i);
                        if (itemData.getGroupId() == nodeMsgEntity.getGroupId()) {
                            existedNode = true;
                            itemData.setBarrageCount(itemData.getBarrageCount() + 1);
                            // Appends to the group's own message list, so the group must hold a
                            // non-null list; groups built here and in loadNodeMsgFromServer do.
                            itemData.getBarrageHistorySessionVOList().add(nodeMsgEntity);
                            break;
                        }
                    }

                    if (!existedNode) {
                        BarrageEntity barrageEntity = new BarrageEntity();
                        // A new group starts at count 1 with a fresh list holding just this
                        // message.
                        barrageEntity.setBarrageCount(1);
                        barrageEntity.setGroupId(nodeMsgEntity.getGroupId());
                        List<NodeMsgEntity> nodeList = new ArrayList<>();
                        nodeList.add(nodeMsgEntity);
                        barrageEntity.setBarrageHistorySessionVOList(nodeList);
                        mBarrageListData.add(barrageEntity);
                    }

                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }

                    // The list follows the new message only when the user was already at the
                    // bottom; otherwise the scroll position is kept.
                    if (isListScrollToBottom) {
                        mListView.setSelection(mAdapter.getCount() - 1);
                    }
                }
            }
        } else if (eventCenter.getEventCode() == 4118) {
            // Event 4118 repeats the join, subscribe and first-load steps of
            // loadDataThenDisplayView. The room values already stored on the application object
            // are not set again here.
            XmppConnectHelper.getInstance().joinRoomChat(null, null);
            XmppConnectHelper.getInstance().subscribeNode(null);

            loadDataFromServer(true);
        }
    }

    /**
     * Merges one live entry into the adapter's list with a single forward scan that finds either a
     * row to remove or the insert position. A status 10 entry removes the row with the same
     * matGroupId, and a status 1 entry removes a held status 10 row of its group. Otherwise the
     * entry goes before the first row with a later time, or at the end. For example, with times
     * 100, 200 and 300 and a new time of 250, the index moves to 1, then 2, and stops at 2. An
     * empty adapter gives index 0.
     */
    private void onNewDataComing(ServerMcgEntity data) {
        if (mAdapter != null) {
            boolean isHasRemovedData = false;
            int index = 0;
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (data.getStatus() == 10) {
                    if (data.getMatGroupId() == mAdapter.getItem(i).getMatGroupId()) {
                        isHasRemovedData = true;
                        index = i;
                        break;
                    }
                } else if (data.getStatus() == 1) {
                    if (mAdapter.getItem(i).getStatus() == 10) {
                        if (data.getMatGroupId() == mAdapter.getItem(i).getMatGroupId()) {
                            isHasRemovedData = true;
                            index = i;
                            break;
                        }
                    }
                }

                // The time check runs in the same iteration, so the scan stops at the first later
                // row and no row past that point is checked for a match. An unmatched status 10
                // entry is then inserted and later dropped by renderListView's status filter.
                if (data.getTime() < mAdapter.getItem(i).getTime()) {
                    index = i;
                    break;
                }

                // After each row that is not later, the insert index moves just past it, so a scan
                // that ends without a break appends the entry.
                index = i + 1;
            }

            if (isHasRemovedData) {
                mAdapter.removeItem(index);
            } else {
                mAdapter.addItem(index, data);
            }
        }
    }

    private void renderListView(boolean showNewTips) {
        if (mListView != null && mAdapter != null) {
            // Removes later duplicates of each matGroupId and keeps the earliest position. Because
            // j walks down from the end, a removal never shifts an index still to be checked. For
            // ids 5, 7, 5, the pass at i = 0 removes the last 5, leaving 5, 7.
            for (int i = 0; i < mAdapter.getDatas().size() - 1; i++) {
                for (int j = mAdapter.getDatas().size() - 1; j > i; j--) {
                    if (mAdapter.getDatas().get(j).getMatGroupId() == mAdapter.getDatas().get(i).getMatGroupId()) {
                        mAdapter.getDatas().remove(j);
                    }
                }
            }

            // Status 10 rows are dropped through the iterator, which allows removal while
            // iterating.
            for (Iterator<ServerMcgEntity> iterator = mAdapter.getDatas().iterator(); iterator.hasNext(); ) {
                ServerMcgEntity itemData = iterator.next();
                if (itemData.getStatus() == 10) {
                    iterator.remove();
                }
            }

            // Sorted by time, ascending, so the newest entry is last, where the setSelection calls
            // aim. The comparison uses < and == instead of subtracting two long times.
            Collections.sort(mAdapter.getDatas(), new Comparator<ServerMcgEntity>() {
                @Override
                public int compare(ServerMcgEntity lhs, ServerMcgEntity rhs) {
                    return lhs.getTime() < rhs.getTime() ? -1 : (lhs.getTime() == rhs.getTime() ? 0 : 1);
                }
            });
            mAdapter.notifyDataSetChanged();

            // A user at the bottom is taken to the new last row. Otherwise the tip opens, but only
            // when the caller passed showNewTips.
            if (isListScrollToBottom) {
                mListView.setSelection(mAdapter.getCount() - 1);
            } else {
                if (showNewTips) {
                    mBottomMoreMsgView.open();
                }
            }
        }
    }

    private void loadDataFromServer(final boolean isFirstLoad) {
        // Both the adapter and the entity must exist, so a call before initViewsAndEvents or
        // without an entity does nothing.
        if (mAdapter != null && mLiveShowEntity != null) {

            if (isFirstLoad) {
                mMinTime = 0;
            } else {
                // A refresh sends the createTime of the current first entry, or 0 when the list is
                // empty.
                mMinTime = mAdapter.getCount() > 0 ? mAdapter.getItem(0).getCreateTime() : 0;
            }

            getApiAction().getChipPacketLog(TAG_LOG, mLiveShowEntity.getId(), mPageNum, PAGE_SIZE, mMinTime, PAGE_ORDER,
                    new ApiCallBackListener<ApiResponse<ResChipPacketLog>>() {
                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            // Stops the refresh spinner; a failed first load shows the error with a
                            // retry that repeats it.
                            showToast(errorMsg);
                            if (mSwipeRefreshLayout != null) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            if (isFirstLoad && mCommonLoadingContainer != null) {
                                mCommonLoadingContainer.onError(errorMsg, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mCommonLoadingContainer.showLoading();
                                        loadDataFromServer(isFirstLoad);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onRequestStart() {
                        }

                        @Override
                        public void onRequestEnd() {
                        }

                        @Override
                        public void onSuccess(final ApiResponse<ResChipPacketLog> data) {
                            onDataLoaded(data, isFirstLoad);
                        }
                    });
        }
    }

    private void onDataLoaded(final ApiResponse<ResChipPacketLog> data, final boolean isFirstLoad) {
        // getData().getPage() is read without a null check, so a successful response must carry a
        // page object. An empty page shows the empty state on a first load, or only stops the
        // spinner on a refresh.
        if (data.getData().getPage().getResults() != null && !data.getData().getPage().getResults().isEmpty()) {
            List<ServerMcgEntity> datas = revertDataFromServer(data.getData().getPage().getResults());
            // The page is reversed, then inserted at the front in one block, so its last result
            // ends up first in the list.
            Collections.reverse(datas);
            mAdapter.addNewDatas(datas);
            final StringBuilder sb = new StringBuilder();

            // Builds a comma-separated list of the page's matGroupIds, such as "12,11,10". The
            // list is later extended with cached ids and sent to fetch barrages.
            for (int i = 0; i < datas.size(); i++) {
                sb.append(datas.get(i).getMatGroupId());
                if (i != datas.size() - 1) {
                    sb.append(",");
                }
            }

            // After the prepend, the first entry is the page's last result, and its createTime
            // becomes the anchor for the cached-row lookup.
            mMinTime = mAdapter.getItem(0).getCreateTime();

            // Cached rows are merged only when some cached row has exactly this createTime;
            // otherwise the page stands alone.
            if (hasMinTimeInDataBase(mMinTime)) {
                List<McgEntity> dbList = queryDataFromDataBase(mMinTime);
                if (dbList != null && !dbList.isEmpty()) {
                    for (int i = 0; i < dbList.size(); i++) {
                        sb.append(",");
                        sb.append(dbList.get(i).getMaterialGroupId());
                    }

                    // Cached rows go in front of the page. Their ids were already appended to sb,
                    // so barrages are fetched for them too.
                    mAdapter.addNewDatas(revertDataFromDB(dbList));

                    // Ids missing between the smallest and largest cached group id are requested
                    // separately. Each entry returned is merged on its own through onNewDataComing
                    // at its time position.
                    final String groupIds = queryLostGroupIds(dbList);

                    getApiAction().getChipListIds(TAG_LOG, groupIds, new ApiCallBackListener<ApiResponse<ResChipPacketLog>>() {
                        @Override
                        public void onRequestStart() {

                        }

                        @Override
                        public void onRequestEnd() {

                        }

                        @Override
                        public void onSuccess(ApiResponse<ResChipPacketLog> data) {
                            // A gap response without a page or results is ignored, as is any
                            // failure.
                            if (data.getData().getPage() == null || data.getData().getPage().getResults() == null || data.getData().getPage().getResults().isEmpty()) {
                                return;
                            }

                            List<ServerMcgEntity> datas = revertDataFromServer(data.getData().getPage().getResults());

                            for (ServerMcgEntity lostData : datas) {
                                onNewDataComing(lostData);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {

                        }
                    });
                }
            }

            // The trimmed id list drives loadNodeMsgFromServer, whose queryNewestNodeTime puts it
            // inside an SQL IN clause, so it must stay a plain comma-separated list of numbers.
            final String groupIds = sb.toString().trim();
            LogE("groupIds ---> " + groupIds);

            loadNodeMsgFromServer(groupIds, isFirstLoad);

            // Same dedup and status 10 filter as renderListView, but with no time sort, so rows
            // keep the order in which they were prepended.
            for (int i = 0; i < mAdapter.getDatas().size() - 1; i++) {
                for (int j = mAdapter.getDatas().size() - 1; j > i; j--) {
                    if (mAdapter.getDatas().get(j).getMatGroupId() == mAdapter.getDatas().get(i).getMatGroupId()) {
                        mAdapter.getDatas().remove(j);
                    }
                }
            }

            for (Iterator<ServerMcgEntity> iterator = mAdapter.getDatas().iterator(); iterator.hasNext(); ) {
                ServerMcgEntity itemData = iterator.next();
                if (itemData.getStatus() == 10) {
                    iterator.remove();
                }
            }

            mAdapter.notifyDataSetChanged();

            // Revoked group ids are fetched after the list is shown, and deleteRevokedData removes
            // them from it. An empty id string removes nothing.
            getApiAction().getCompereRevoked(TAG_LOG, mLiveShowEntity.getId(), new ApiCallBackListener<ApiResponse<ResRevokedData>>() {
                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestEnd() {

                }

                @Override
                public void onSuccess(ApiResponse<ResRevokedData> data) {
                    if (!CommonUtils.isEmpty(data.getData().getGroupId())) {
                        deleteRevokedData(data.getData().getGroupId());
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {

                }
            });

            // The content is revealed together with the praise button; the publish menu follows
            // the same live-status rule as initViewsAndEvents.
            if (mCommonLoadingContainer != null) {
                mCommonLoadingContainer.onDataLoaded();
                mFabPraise.setVisibility(View.VISIBLE);
                mFabMenu.setVisibility(mLiveShowEntity.getLiveStatus() == 2 ? View.GONE : View.VISIBLE);
            }

            // A first load jumps to the end, while a refresh keeps the position and stops the
            // spinner.
            if (isFirstLoad) {
                mListView.setSelection(mAdapter.getCount() - 1);
            } else {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            // The raw server results, not the reversed entities, are written to the database on a
            // new thread, keeping that work off the callback's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    insertIntoDataBase(data.getData().getPage().getResults());
                }
            }).start();
        } else {
            if (isFirstLoad) {
                if (mCommonLoadingContainer != null) {
                    // On an empty first page the praise button is hidden, and the container shows
                    // the empty message with a retry that repeats the first load.
                    mFabPraise.setVisibility(View.GONE);
                    mFabMenu.setVisibility(mLiveShowEntity.getLiveStatus() == 2 ? View.GONE : View.VISIBLE);
                    mCommonLoadingContainer.onError(getResources().getString(R.string.common_empty_msg), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCommonLoadingContainer.showLoading();
                            loadDataFromServer(isFirstLoad);
                        }
                    });
                }
            } else {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }

    /**
     * Rebuilds mBarrageListData from the cached barrage messages of this room, then asks the
     * server for barrages of the given groups and appends them. When no cached message matches the
     * room, the existing groups are kept and the server groups are added to them.
     */
    private void loadNodeMsgFromServer(String groupIds, final boolean isFirstLoad) {
        if (mAdapter == null || mLiveShowEntity == null) {
            return;
        }

        // The room match is a LIKE with the room name between wildcards, so any projectJid that
        // contains the name counts.
        List<NodeMsgEntity> nodeMsgEntities = DataSupport.where("projectJid like ?", "%" + mLiveShowEntity.getRoomName() + "%")
                .find(NodeMsgEntity.class);

        if (nodeMsgEntities != null && !nodeMsgEntities.isEmpty()) {

            mBarrageListData.clear();

            List<NodeMsgEntity> tmpList = new ArrayList<>();

            tmpList.addAll(nodeMsgEntities);

            // tmpList keeps only the first message of each group id and serves only to list the
            // distinct groups, while nodeMsgEntities keeps them all. For group ids 3, 4, 3 it
            // leaves 3, 4.
            for (int i = 0; i < tmpList.size() - 1; i++) {
                for (int j = tmpList.size() - 1; j > i; j--) {
                    if (tmpList.get(j).getGroupId() == tmpList.get(i).getGroupId()) {
                        tmpList.remove(j);
                    }
                }
            }

            int nodeSize = nodeMsgEntities.size();
            int tmpNodeListSize = tmpList.size();

            for (int i = 0; i < tmpNodeListSize; i++) {
                NodeMsgEntity itemData = tmpList.get(i);
                int groupId = itemData.getGroupId();

                BarrageEntity barrageEntity = new BarrageEntity();
                barrageEntity.setGroupId(groupId);

                // The group count comes from a separate COUNT query per group with the same room
                // filter, not from the collected list.
                int barrageCount = DataSupport.where("groupId = ? and projectJid like ?", String.valueOf(groupId), "%" + mLiveShowEntity.getRoomName() + "%")
                        .count(NodeMsgEntity.class);
                barrageEntity.setBarrageCount(barrageCount);

                List<NodeMsgEntity> barrageList = new ArrayList<>();

                // Each group then gathers every cached message with its id, in query order.
                for (int j = 0; j < nodeSize; j++) {
                    if (groupId == nodeMsgEntities.get(j).getGroupId()) {
                        barrageList.add(nodeMsgEntities.get(j));
                    }
                }

                barrageEntity.setBarrageHistorySessionVOList(barrageList);

                mBarrageListData.add(barrageEntity);
            }
        }

        // newestTime is the largest cached time among the given group ids, across all rooms, and
        // is sent along with the ids.
        long newestTime = queryNewestNodeTime(groupIds);
        LogE("Node Newest Time --> " + newestTime);
        getApiAction().getBarrageSessionList(TAG_LOG, mLiveShowEntity.getId(), groupIds, newestTime, new ApiCallBackListener<ApiResponse<ResBarrageSessionList>>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestEnd() {

            }

            @Override
            public void onSuccess(ApiResponse<ResBarrageSessionList> data) {
                if (data.getData().getBarrageList() != null && !data.getData().getBarrageList().isEmpty()) {
                    // Server groups are appended after the cached ones and not merged by id, so
                    // one group id can appear twice. findRightNodeList joins the messages of all
                    // copies, while findRightNodeListCount reads the first copy's count.
                    mBarrageListData.addAll(data.getData().getBarrageList());

                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }

                    // Only a first load is moved to the end again once the barrages arrive.
                    if (isFirstLoad) {
                        mListView.setSelection(mAdapter.getCount() - 1);
                    }

                    // Every held barrage message, cached or new, is copied here and goes to
                    // insertNodeMsg2DB on a background thread.
                    final List<NodeMsgEntity> nodeListData = new ArrayList<>();
                    for (int i = 0; i < mBarrageListData.size(); i++) {
                        List<NodeMsgEntity> groupNodes = mBarrageListData.get(i).getBarrageHistorySessionVOList();
                        if (groupNodes != null && !groupNodes.isEmpty()) {
                            nodeListData.addAll(groupNodes);
                        }
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LogD("---------- 开始插入弹幕到数据库 ----------" + System.currentTimeMillis());
                            for (int j = 0; j < nodeListData.size(); j++) {
                                // Messages are inserted one at a time through insertNodeMsg2DB on
                                // the new thread. The separate nodeListData list keeps later
                                // additions to mBarrageListData out of this loop.
                                XmppConnectHelper.getInstance().insertNodeMsg2DB(nodeListData.get(j));
                            }
                            LogD("---------- 结束插入弹幕到数据库 ----------" + System.currentTimeMillis());
                        }
                    }).start();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * True when any cached entry, from any room, has exactly this createTime.
     */
    private boolean hasMinTimeInDataBase(long createTime) {
        List<McgEntity> listData = DataSupport.where("createTime = ?", String.valueOf(createTime))
                .find(McgEntity.class);
        return (listData != null && !listData.isEmpty());
    }

    /**
     * Returns this room's cached status 1 rows older than createTime, oldest first. Before that,
     * every group with a status 10 row older than createTime in this room loses all its cached
     * rows, whatever their status or room. As a result, no row of such a group is returned.
     */
    private List<McgEntity> queryDataFromDataBase(long createTime) {
        LogD("---------- 开始从数据库查询碎片数据 ----------" + System.currentTimeMillis());
        List<McgEntity> listDataStatusEq10 = DataSupport.where("status = 10 and roomJid like ? and createTime < ?", "%" + mLiveShowEntity.getRoomName() + "%", String.valueOf(createTime)).find(McgEntity.class);

        if (listDataStatusEq10 != null && !listDataStatusEq10.isEmpty()) {
            for (McgEntity deleteData : listDataStatusEq10) {
                int matGroupId = deleteData.getMaterialGroupId();
                DataSupport.deleteAll(McgEntity.class, "materialGroupId = ?", String.valueOf(matGroupId));
            }
        }

        List<McgEntity> list = DataSupport.where("status = 1 and roomJid like ? and createTime < ?",
                "%" + mLiveShowEntity.getRoomName() + "%", String.valueOf(createTime))
                .order("time asc")
                .find(McgEntity.class);
        LogD("---------- 结束从数据库查询碎片数据 ----------" + System.currentTimeMillis());
        return list;
    }

    /**
     * Turns cached rows into list entities. User info and materials are attached only when their
     * cached rows exist; createTime is the cached row's, so the oldest listed entry pages on from it.
     */
    private List<ServerMcgEntity> revertDataFromDB(List<McgEntity> list) {
        List<ServerMcgEntity> result = new ArrayList<>();

        if (list != null && !list.isEmpty()) {
            LogD("---------- 开始解析碎片数据DataBase ----------" + System.currentTimeMillis());
            for (int i = 0; i < list.size(); i++) {
                int materialGroupId = list.get(i).getMaterialGroupId();
                int userId = list.get(i).getUserId();

                ServerMcgEntity resXmppData = new ServerMcgEntity();
                resXmppData.setMatGroupId(materialGroupId);
                resXmppData.setTopic(list.get(i).getTopic());
                resXmppData.setTopicType(list.get(i).getTopicType());
                resXmppData.setDesc(list.get(i).getDesc());
                resXmppData.setStatus(list.get(i).getStatus());
                resXmppData.setTime(list.get(i).getTime());
                resXmppData.setCreateTime(list.get(i).getCreateTime());

                // User info comes from the first cached user row with that userId; without one,
                // the entity carries no user info.
                List<McgUserEntity> userList = DataSupport.where("userId = ?", String.valueOf(userId)).find(McgUserEntity.class);

                if (userList != null && !userList.isEmpty()) {
                    ServerMcgEntity.UserInfoEntity userInfoEntity = new ServerMcgEntity.UserInfoEntity();
                    userInfoEntity.setUserId(userId);
                    userInfoEntity.setUserName(userList.get(0).getUserName());
                    userInfoEntity.setUserIcon(userList.get(0).getUserIcon());
                    resXmppData.setUserInfo(userInfoEntity);
                }

                // Materials are all the cached rows of the group, in query order, without the
                // collected flag.
                List<McgMaterialEntity> matList = DataSupport.where("materialGroupId = ?", String.valueOf(materialGroupId)).find(McgMaterialEntity.class);

                if (matList != null && !matList.isEmpty()) {
                    List<ServerMcgEntity.MatIdListEntity> matIdListEntities = new ArrayList<>();

                    for (McgMaterialEntity matItem : matList) {
                        ServerMcgEntity.MatIdListEntity matIdListEntity = new ServerMcgEntity.MatIdListEntity();
                        matIdListEntity.setDuration(matItem.getDuration());
                        matIdListEntity.setId(matItem.getMaterialId());
                        matIdListEntity.setMimeType(matItem.getMimeType());
                        matIdListEntity.setThumbnail(matItem.getThumbnail());
                        matIdListEntity.setUrl(matItem.getUrl());

                        matIdListEntities.add(matIdListEntity);
                    }

                    resXmppData.setMatIdList(matIdListEntities);
                }

                result.add(resXmppData);
            }
            LogD("---------- 结束解析碎片数据DataBase ----------" + System.currentTimeMillis());
        }

        return result;
    }

    /**
     * Maps each server log into a list entity, in the given order. Status is always 1, and time
     * and createTime both take the log's createTime, so sorting and paging use the same value.
     */
    private List<ServerMcgEntity> revertDataFromServer(List<ChipPacketLog> list) {
        List<ServerMcgEntity> result = new ArrayList<>();

        if (list != null && !list.isEmpty()) {
            LogD("---------- 开始解析碎片数据Server ----------" + System.currentTimeMillis());
            for (int i = 0; i < list.size(); i++) {
                ServerMcgEntity resXmppData = new ServerMcgEntity();
                resXmppData.setMatGroupId(list.get(i).getId());
                resXmppData.setTopic(list.get(i).getTopicTitle());
                resXmppData.setTopicType(list.get(i).getTopicType());
                resXmppData.setDesc(list.get(i).getTitle());
                resXmppData.setTime(list.get(i).getCreateTime());
                resXmppData.setCreateTime(list.get(i).getCreateTime());
                resXmppData.setStatus(1);

                ServerMcgEntity.UserInfoEntity userInfoEntity = new ServerMcgEntity.UserInfoEntity();
                userInfoEntity.setUserId(list.get(i).getUserId());
                userInfoEntity.setUserName(list.get(i).getUserName());
                userInfoEntity.setUserIcon(list.get(i).getUserIcon());
                resXmppData.setUserInfo(userInfoEntity);

                List<ChipPacketLog.SenderChipVOListEntity> senderChipVOList = list.get(i).getSenderChipVOList();
                List<ServerMcgEntity.MatIdListEntity> matIdListEntities = new ArrayList<>();

                // Each sender chip becomes one material. The chip list is iterated directly, so it
                // must not be null, and the first chip's mime type later picks the row layout in
                // getView.
                for (ChipPacketLog.SenderChipVOListEntity itemData : senderChipVOList) {
                    ServerMcgEntity.MatIdListEntity matIdListEntity = new ServerMcgEntity.MatIdListEntity();
                    matIdListEntity.setDuration(itemData.getDuration());
                    matIdListEntity.setId(itemData.getId());
                    matIdListEntity.setMimeType(itemData.getMimeType());
                    matIdListEntity.setThumbnail(itemData.getThumbnail());
                    matIdListEntity.setUrl(itemData.getUrl());

                    matIdListEntities.add(matIdListEntity);
                }

                resXmppData.setMatIdList(matIdListEntities);
                result.add(resXmppData);
            }
            LogD("---------- 结束解析碎片数据Server ----------" + System.currentTimeMillis());
        }
        return result;
    }

    /**
     * Caches each server log as three kinds of rows: one McgEntity per group, one McgUserEntity
     * per user and one McgMaterialEntity per group and material pair. Each is an upsert: a lookup
     * by its key decides between updateAll on matching rows and saveThrows for a new row. Runs on
     * the background thread started by onDataLoaded.
     */
    private void insertIntoDataBase(List<ChipPacketLog> listData) {
        LogD("---------- 开始插入碎片到数据库 ----------" + System.currentTimeMillis());
        if (listData != null && !listData.isEmpty()) {
            int size = listData.size();
            for (int i = 0; i < size; i++) {
                ChipPacketLog itemData = listData.get(i);
                McgEntity entity = new McgEntity();
                entity.setMaterialGroupId(itemData.getId());
                entity.setTime(itemData.getCreateTime());
                entity.setCreateTime(itemData.getCreateTime());
                entity.setTopic(itemData.getTopicTitle());
                entity.setTopicType(itemData.getTopicType());
                entity.setDesc(itemData.getTitle());
                // roomJid comes from the application object, not from the entity, and
                // queryDataFromDataBase later matches it with LIKE.
                entity.setRoomJid(NiceLookApplication.getInstance().getRoomName());
                entity.setStatus(1);
                entity.setUserId(itemData.getUserId());

                if (DataSupport.where("materialGroupId = ?", String.valueOf(itemData.getId())).find(McgEntity.class).size() > 0) {
                    entity.updateAll("materialGroupId = ?", String.valueOf(itemData.getId()));
                } else {
                    entity.saveThrows();
                }

                McgUserEntity userEntity = new McgUserEntity();
                userEntity.setUserIcon(itemData.getUserIcon());
                userEntity.setUserId(itemData.getUserId());
                userEntity.setUserName(itemData.getUserName());

                if (DataSupport.where("userId = ?", String.valueOf(userEntity.getUserId())).find(McgUserEntity.class).size() > 0) {
                    userEntity.updateAll("userId = ?", String.valueOf(userEntity.getUserId()));
                } else {
                    userEntity.saveThrows();
                }

                List<ChipPacketLog.SenderChipVOListEntity> list = itemData.getSenderChipVOList();
                if (list != null && !list.isEmpty()) {
                    for (int j = 0; j < list.size(); j++) {
                        ChipPacketLog.SenderChipVOListEntity listEntity = list.get(j);
                        McgMaterialEntity mcgMaterialEntity = new McgMaterialEntity();
                        mcgMaterialEntity.setDuration(listEntity.getDuration());
                        mcgMaterialEntity.setMaterialId(listEntity.getId());
                        mcgMaterialEntity.setMaterialGroupId(itemData.getId());
                        mcgMaterialEntity.setMimeType(listEntity.getMimeType());
                        mcgMaterialEntity.setThumbnail(listEntity.getThumbnail());
                        mcgMaterialEntity.setUrl(listEntity.getUrl());
                        // isCollected is stored here, but revertDataFromDB does not carry it back
                        // into list entities.
                        mcgMaterialEntity.setIsCollected(listEntity.getIsCollected());

                        if (DataSupport.where("materialGroupId = ? and materialId = ?", String.valueOf(itemData.getId()), String.valueOf(listEntity.getId())).find(McgMaterialEntity.class).size() > 0) {
                            mcgMaterialEntity.updateAll("materialGroupId = ? and materialId = ?", String.valueOf(itemData.getId()), String.valueOf(listEntity.getId()));
                        } else {
                            mcgMaterialEntity.saveThrows();
                        }
                    }
                }
            }
            LogD("---------- 结束插入碎片到数据库 ----------" + System.currentTimeMillis());
        }
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        // Audio playback is stopped whenever the fragment stops, as it also is on pause.
        AudioHelper.getInstance().stopPlay();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Same stop as in onFragmentStopLazy, so leaving by either path ends playback.
        AudioHelper.getInstance().stopPlay();
    }

    /**
     * Shows the praised icon before the request, so the button changes at once. Success stores
     * flag 1, shows the thanks toast and posts event 4112.
     */
    private void doPraise() {
        mFabPraise.setIcon(R.drawable.ic_show_praised);
        int projectId = mLiveShowEntity.getProjectId();
        int sessionId = mLiveShowEntity.getId();
        getApiAction().praiseShow(TAG_LOG, projectId, sessionId, new ApiCallBackListener<ApiResponse<Object>>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestEnd() {

            }

            @Override
            public void onSuccess(ApiResponse<Object> data) {
                showToast(getString(R.string.tips_thx_praise));
                if (mLiveShowEntity != null) {
                    mLiveShowEntity.setIsPraise(1);
                }
                EventBus.getDefault().post(new EventCenter<>(4112));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                showToast(errorMsg);
                // Code 4002 or the matching error text keeps the praised state and stores flag 1.
                // Code 4001 restores the plain icon and flag 0. Any other failure leaves the icon
                // as set before the request. Event 4112 is posted in every failure case.
                if (errorCode == 4002 || errorMsg.equalsIgnoreCase("已点过赞")) {
                    mFabPraise.setIcon(R.drawable.ic_show_praised);
                    if (mLiveShowEntity != null) {
                        mLiveShowEntity.setIsPraise(1);
                    }
                } else if (errorCode == 4001) {
                    mFabPraise.setIcon(R.drawable.ic_live_chat_praise);
                    if (mLiveShowEntity != null) {
                        mLiveShowEntity.setIsPraise(0);
                    }
                }

                EventBus.getDefault().post(new EventCenter<>(4112));
            }
        });
    }

    /**
     * Holds the entries in display order. The fragment edits the list from getDatas directly, so
     * each such edit must be followed by notifyDataSetChanged; the adapter's own add and remove
     * methods notify by themselves.
     */
    public class LiveChatOnLookersListAdapter extends BaseAdapter {

        protected Context mContext;
        protected List<ServerMcgEntity> mListData;
        protected LayoutInflater mInflater;

        class ViewHolder {
            LiveChatOnlookersItemMediaView media;
            LiveChatOnlookersItemUserInfoView userInfo;
            LiveChatOnlookersItemOnlineUserView onlineUser;
        }

        public LiveChatOnLookersListAdapter(Context context) {
            mContext = context;
            mListData = new ArrayList<>();
            mInflater = LayoutInflater.from(context);
        }

        public List<ServerMcgEntity> getDatas() {
            return mListData;
        }

        /**
         * Inserts the whole batch at the front, keeping its internal order: batch A, B before list
         * C gives A, B, C.
         */
        public void addNewDatas(List<ServerMcgEntity> datas) {
            if (datas != null) {
                mListData.addAll(0, datas);
                notifyDataSetChanged();
            }
        }

        public void addMoreDatas(List<ServerMcgEntity> datas) {
            if (datas != null) {
                mListData.addAll(mListData.size(), datas);
                notifyDataSetChanged();
            }
        }

        /**
         * Adopts the caller's list as the backing list, so later edits through getDatas change
         * that list too; null clears the current list instead.
         */
        public void setDatas(List<ServerMcgEntity> datas) {
            if (datas != null) {
                this.mListData = datas;
            } else {
                mListData.clear();
            }

            notifyDataSetChanged();
        }

        public void clear() {
            this.mListData.clear();
            notifyDataSetChanged();
        }

        /**
         * A position out of range throws IndexOutOfBoundsException from the list.
         */
        public void removeItem(int position) {
            this.mListData.remove(position);
            notifyDataSetChanged();
        }

        public void removeItem(ServerMcgEntity model) {
            this.mListData.remove(model);
            notifyDataSetChanged();
        }

        /**
         * The position may equal the size, which appends, as addLastItem does.
         */
        public void addItem(int position, ServerMcgEntity model) {
            this.mListData.add(position, model);

            notifyDataSetChanged();
        }

        public void addFirstItem(ServerMcgEntity model) {
            addItem(0, model);
        }

        public void addLastItem(ServerMcgEntity model) {
            addItem(mListData.size(), model);
        }

        public void setItem(int location, ServerMcgEntity newTodel) {
            this.mListData.set(location, newTodel);

            notifyDataSetChanged();
        }

        public void setItem(ServerMcgEntity oldTodel, ServerMcgEntity newTodel) {
            // An entity not in the list gives index -1, which set rejects with
            // IndexOutOfBoundsException.
            setItem(mListData.indexOf(oldTodel), newTodel);
        }

        protected LayoutInflater getInflater() {
            return this.mInflater;
        }

        @Override
        public int getCount() {
            // Counts entries only; ListView adds the header row on its own.
            return (mListData != null && !mListData.isEmpty()) ? mListData.size() : 0;
        }

        @Override
        public ServerMcgEntity getItem(int i) {
            return mListData != null ? mListData.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            // Item ids are positions, so they change whenever rows are inserted or removed.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_live_chat_onlookers, parent, false);
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Child views are looked up again on every bind, whether the row is new or reused.
            viewHolder.media = ButterKnife.findById(convertView, R.id.item_live_chat_onlookers_media);
            viewHolder.userInfo = ButterKnife.findById(convertView, R.id.item_live_chat_onlookers_user_info);
            viewHolder.onlineUser = ButterKnife.findById(convertView, R.id.item_live_chat_onlookers_online_user);

            ServerMcgEntity itemData = mListData.get(position);

            if (itemData != null) {
                List<ServerMcgEntity.MatIdListEntity> materialEntities = itemData.getMatIdList();
                // Both optional parts start hidden, so a reused row never keeps the previous
                // entry's state. The first material's mime type picks the layout: TEXT shows
                // neither part, AUDIO shows only media, and any other type shows media plus, when
                // barrages exist, the online-user row. With no material or an empty type, both
                // stay hidden.
                viewHolder.onlineUser.setVisibility(View.GONE);
                viewHolder.media.setVisibility(View.GONE);
                if (materialEntities != null && !materialEntities.isEmpty()) {
                    String mimeType = materialEntities.get(0).getMimeType();
                    if (!CommonUtils.isEmpty(mimeType)) {
                        if (mimeType.toUpperCase().contains("TEXT")) {
                            viewHolder.onlineUser.setVisibility(View.GONE);
                            viewHolder.media.setVisibility(View.GONE);
                        } else {
                            if (mimeType.toUpperCase().contains("AUDIO")) {
                                viewHolder.onlineUser.setVisibility(View.GONE);
                                viewHolder.media.setVisibility(View.VISIBLE);
                                viewHolder.media.display(itemData, mLiveShowEntity, LiveChatOnLookersListAdapter.this);
                            } else {
                                viewHolder.onlineUser.setVisibility(View.VISIBLE);
                                viewHolder.media.setVisibility(View.VISIBLE);
                                viewHolder.media.display(itemData, mLiveShowEntity, LiveChatOnLookersListAdapter.this);
                                // Barrages are matched by comparing the entry's matGroupId with
                                // each group's group id.
                                List<NodeMsgEntity> nodeMsgEntities = findRightNodeList(itemData.getMatGroupId(), mBarrageListData);
                                int nodeSize = findRightNodeListCount(itemData.getMatGroupId(), mBarrageListData);

                                // Drops later messages from the same user and keeps the first, so
                                // each user appears once: users 8, 9, 8 leave 8, 9. The list is a
                                // fresh copy from findRightNodeList, so mBarrageListData is
                                // unchanged. nodeSize was read beforehand from the group count.
                                for (int i = 0; i < nodeMsgEntities.size() - 1; i++) {
                                    for (int j = nodeMsgEntities.size() - 1; j > i; j--) {
                                        if (nodeMsgEntities.get(j).getUserId() == nodeMsgEntities.get(i).getUserId()) {
                                            nodeMsgEntities.remove(j);
                                        }
                                    }
                                }

                                if (nodeMsgEntities != null && !nodeMsgEntities.isEmpty()) {
                                    viewHolder.onlineUser.setVisibility(View.VISIBLE);
                                    viewHolder.onlineUser.display(nodeMsgEntities, nodeSize);
                                } else {
                                    viewHolder.onlineUser.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }

                // User info is shown for every non-null entry, whatever its mime type.
                viewHolder.userInfo.display(itemData, mLiveShowEntity);
            }

            return convertView;
        }
    }

    /**
     * A logged-out user is sent to login. Otherwise PublishActivity opens with mode 4099 and the
     * show's id, and the menu collapses 300 ms later on the main handler. The delayed step checks
     * mFabMenu for null because the views may have been unbound by then.
     */
    private class FabVoiceBtnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (UserDataHelper.getInstance().getUserEntity() == null) {
                readyGo(LoginActivity.class);
            } else {
                if (mLiveShowEntity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("KEY_BUNDLE_PUBLISH_MODE", 4099);
                    bundle.putInt("KEY_BUNDLE_PUBLISH_SESSION_ID", mLiveShowEntity.getId());
                    readyGo(PublishActivity.class, bundle);

                    if (mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mFabMenu != null) {
                                    mFabMenu.collapse();
                                }
                            }
                        }, 300l);
                    }
                }
            }
        }
    }

    /**
     * Same flow as the voice button, with mode 4097.
     */
    private class FabVideoBtnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (UserDataHelper.getInstance().getUserEntity() == null) {
                readyGo(LoginActivity.class);
            } else {
                if (mLiveShowEntity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("KEY_BUNDLE_PUBLISH_MODE", 4097);
                    bundle.putInt("KEY_BUNDLE_PUBLISH_SESSION_ID", mLiveShowEntity.getId());
                    readyGo(PublishActivity.class, bundle);

                    if (mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mFabMenu != null) {
                                    mFabMenu.collapse();
                                }
                            }
                        }, 300l);
                    }
                }
            }
        }
    }

    /**
     * Same flow as the voice button, with mode 4098.
     */
    private class FabImageBtnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (UserDataHelper.getInstance().getUserEntity() == null) {
                readyGo(LoginActivity.class);
            } else {
                if (mLiveShowEntity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("KEY_BUNDLE_PUBLISH_MODE", 4098);
                    bundle.putInt("KEY_BUNDLE_PUBLISH_SESSION_ID", mLiveShowEntity.getId());
                    readyGo(PublishActivity.class, bundle);

                    if (mHandler != null) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mFabMenu != null) {
                                    mFabMenu.collapse();
                                }
                            }
                        }, 300l);
                    }
                }
            }
        }
    }

    /**
     * Collects the messages of every group whose id matches into a new list, so callers can edit
     * it freely. A group present twice contributes both copies, and no match gives an empty list.
     */
    private List<NodeMsgEntity> findRightNodeList(int rightGroupId, List<BarrageEntity> listData) {
        List<NodeMsgEntity> result = new ArrayList<>();
        if (listData != null && !listData.isEmpty()) {
            int size = listData.size();
            for (int i = 0; i < size; i++) {
                int groupId = listData.get(i).getGroupId();
                if (groupId == rightGroupId) {
                    result.addAll(listData.get(i).getBarrageHistorySessionVOList());
                }
            }
        }

        return result;
    }

    /**
     * Returns the count of the first matching group only, or 0 when no group matches or the list
     * is empty.
     */
    private int findRightNodeListCount(int rightGroupId, List<BarrageEntity> listData) {
        if (listData != null && !listData.isEmpty()) {
            int size = listData.size();
            for (int i = 0; i < size; i++) {
                int groupId = listData.get(i).getGroupId();
                if (groupId == rightGroupId) {
                    return listData.get(i).getBarrageCount();
                }
            }
        }

        return 0;
    }

    /**
     * groupIds goes straight into the IN clause, so it must be a comma-separated list of numbers.
     * The result is the largest time read as a long, with no room filter.
     */
    private long queryNewestNodeTime(String groupIds) {
        long time = DataSupport.where("groupId in (" + groupIds + ")")
                .max(NodeMsgEntity.class, "time", long.class);

        return time;
    }

    /**
     * Lists the group ids missing from the cached rows between their smallest and largest id,
     * comma-separated. Cached ids 3, 4, 7 give "5,6", consecutive ids give an empty string, and
     * null or empty input gives null. The input is sorted in place by group id, so onDataLoaded
     * calls this only after revertDataFromDB has used dbList in time order.
     */
    private String queryLostGroupIds(List<McgEntity> mcgEntities) {
        if (mcgEntities == null || mcgEntities.isEmpty()) {
            return null;
        }

        StringBuilder sb = new StringBuilder();

        Collections.sort(mcgEntities, new Comparator<McgEntity>() {
            @Override
            public int compare(McgEntity lhs, McgEntity rhs) {
                return lhs.getMaterialGroupId() - rhs.getMaterialGroupId();
            }
        });

        int minGroupId = mcgEntities.get(0).getMaterialGroupId();
        int maxGroupId = mcgEntities.get(mcgEntities.size() - 1).getMaterialGroupId();

        LogE("minGroupId --> " + minGroupId);
        LogE("maxGroupId --> " + maxGroupId);
        int mcgSize = mcgEntities.size();

        // Every candidate id in the range is searched for across the whole list, so the work grows
        // with the range times the number of rows.
        for (int groupId = minGroupId; groupId <= maxGroupId; groupId++) {
            boolean hasGroupIdInDb = false;
            for (int j = 0; j < mcgSize; j++) {
                if (mcgEntities.get(j).getMaterialGroupId() == groupId) {
                    hasGroupIdInDb = true;
                    break;
                }
            }

            if (!hasGroupIdInDb) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(groupId);
            }
        }

        return sb.toString().trim();
    }

    /**
     * For each comma-separated id, removes the first list row with that matGroupId and ignores ids
     * not in the list. Every part must parse as an int, or parseInt throws NumberFormatException.
     * Each removal notifies the adapter.
     */
    private void deleteRevokedData(String groupIds) {
        if (mAdapter != null && mAdapter.getDatas() != null && !mAdapter.getDatas().isEmpty()) {
            String[] groupIdArray = {};

            if (groupIds.contains(",")) {
                groupIdArray = groupIds.split(",");
            } else {
                groupIdArray = new String[]{groupIds};
            }

            for (int i = 0; i < groupIdArray.length; i++) {
                boolean isHasRemovedData = false;
                int index = 0;

                for (int j = 0; j < mAdapter.getCount(); j++) {
                    if (Integer.parseInt(groupIdArray[i]) == mAdapter.getItem(j).getMatGroupId()) {
                        isHasRemovedData = true;
                        index = j;
                        break;
                    }
                }

                if (isHasRemovedData) {
                    mAdapter.removeItem(index);
                }
            }
        }
    }
}

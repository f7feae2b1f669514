/*
 * Shows a paged review list of chip packet entries for one live show, either for the whole room
 * or, when a user id is passed, for that user only. Whole-room mode first renders rows cached with
 * LitePal; if there are none, it fetches pages of ChipPacketLog from the API, converts them to
 * ServerMcgEntity for the adapter, and writes them back to the database on a worker thread. After
 * each batch of rows, loadNodeMsgFromServer rebuilds mBarrageListData from stored node messages
 * and merges newer server barrages, and the adapter reads that list when drawing rows. EventBus
 * events append live messages to the same list, and the praise button stays hidden until a first
 * load succeeds.
 */
package com.quavinor.kan.app.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResBarrageSessionList;
import com.quavinor.kan.api.response.ResChipPacketLog;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.app.ui.activity.LoginActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.app.view.LiveChatOnlookersHeaderView;
import com.quavinor.kan.app.view.LiveChatOnlookersItemMediaView;
import com.quavinor.kan.app.view.LiveChatOnlookersItemOnlineUserView;
import com.quavinor.kan.app.view.LiveChatOnlookersItemUserInfoView;
import com.quavinor.kan.chat.XmppConnectHelper;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.fab.FloatingActionButton;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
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
import java.util.List;

import org.litepal.crud.DataSupport;

public class LiveReviewOnLookersFragment2 extends BasePageFragment {

    /**
     * Page size for both chip-log endpoints; the next page number and the overlap to skip on
     * load-more both come from the adapter count and this value.
     */
    private static final int PAGE_SIZE = 10;

    @Bind(R.id.live_review_onlookers_list_view)
    LoadMoreListView mListView;
    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;
    @Bind(R.id.live_review_onlookers_fab_praise)
    FloatingActionButton mFabPraise;

    private LiveChatOnlookersHeaderView mHeaderView;

    /**
     * Zero selects whole-room mode with the database cache; any other value selects the per-user
     * endpoint and skips the cache.
     */
    private int mUserId = 0;
    /**
     * Recomputed from the adapter count before every request, so it needs no reset between loads.
     */
    private int mPageNum = 0;
    private LiveChatOnLookersListAdapter mAdapter = null;
    private LiveShowEntity mLiveShowEntity = null;
    /**
     * Barrage groups keyed by groupId, which matches a row's matGroupId; filled by
     * loadNodeMsgFromServer and live events, and read by getView through findRightNodeList and
     * findRightNodeListCount.
     */
    private List<BarrageEntity> mBarrageListData = new ArrayList<>();

    @Override
    protected void getBundleArgs(Bundle bundle) {
        if (bundle != null) {
            mUserId = bundle.getInt("KEY_BUNDLE_USER_ID");
            mLiveShowEntity = bundle.getParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_review_onlookers;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Hidden until a load succeeds; the cache path and onDataLoaded make it visible, and the
        // error paths hide it again.
        mFabPraise.setVisibility(View.GONE);
        // mini size
        mFabPraise.setSize(1);
        // The praised icon needs both a logged-in user and isPraise equal to 1, so a logged-out
        // viewer sees the unpraised icon.
        if (mLiveShowEntity != null && mLiveShowEntity.getIsPraise() == 1 && UserDataHelper.getInstance().getUserEntity() != null) {
            mFabPraise.setIcon(R.drawable.ic_show_praised);
        } else {
            mFabPraise.setIcon(R.drawable.ic_live_chat_praise);
        }

        mFabPraise.setColorNormal(getResources().getColor(R.color.white));
        mFabPraise.setColorPressed(getResources().getColor(R.color.white));
        mFabPraise.setStrokeVisible(false);

        mFabPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users go to login. A logged-in user sends a praise only while
                // isPraise is 0; otherwise, including when the show is null, they just get the
                // thank-you toast and no request is sent.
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

        // loadDataThenDisplayView and loadDataFromServer both use this adapter, and
        // loadDataFromServer does nothing while it is null.
        mAdapter = new LiveChatOnLookersListAdapter(getActivity());
        if (mListView.getHeaderViewsCount() > 0) {
            mListView.removeHeaderView(mHeaderView);
        }
        mListView.addHeaderView(mHeaderView);
        mListView.setAdapter(mAdapter);
        // Load-more asks for the page holding the next unseen row; see loadDataFromServer for the
        // page arithmetic.
        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadDataFromServer(true);
            }
        });
    }

    @Override
    protected void loadDataThenDisplayView() {
        if (mLiveShowEntity != null) {

            // Room name, password and node id go onto the application singleton before any load,
            // because insertIntoDataBase tags each cached row's roomJid with the room name it
            // reads back from there, and queryDataFromDataBase matches on that roomJid.
            NiceLookApplication.getInstance().setRoomName(mLiveShowEntity.getRoomName());
            NiceLookApplication.getInstance().setRoomPasswd(mLiveShowEntity.getRoomPassword());
            NiceLookApplication.getInstance().setNodeId(mLiveShowEntity.getPubNode());

            // Subscribe the created node to receive node publish events
            XmppConnectHelper.getInstance().subscribeNode(null);

            if (mUserId != 0) {
                loadDataFromServer(false); // 加载指定用户的碎片回看列表,无缓存模式
            } else {
                // Whole-room mode renders cached rows at once and skips the first network page; an
                // empty cache falls back to a normal first load.
                final List<McgEntity> list = queryDataFromDataBase();
                if (list != null && !list.isEmpty()) {
                    LogD("-------- 数据库中存在数据 --------");

                    mAdapter.setDatas(revertDataFromDB(list));

                    // Joins every cached row's matGroupId with commas, e.g. ids 12, 15 and 19 give
                    // "12,15,19", the form loadNodeMsgFromServer passes to the barrage API and to
                    // the SQL in clause of queryNewestNodeTime.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < mAdapter.getCount(); i++) {
                        sb.append(mAdapter.getDatas().get(i).getMatGroupId());
                        if (i != mAdapter.getCount() - 1) {
                            sb.append(",");
                        }
                    }
                    String groupIds = sb.toString().trim();
                    loadNodeMsgFromServer(groupIds); // 加载弹幕数据

                    // The fab is shown only together with the loaded content, the same as on the
                    // network path in onDataLoaded.
                    if (mCommonLoadingContainer != null) {
                        mCommonLoadingContainer.onDataLoaded();
                        mFabPraise.setVisibility(View.VISIBLE);
                    }
                } else {
                    loadDataFromServer(false);
                }
            }
        }
    }

    /**
     * Requests the page that contains the next unseen row. With 23 rows shown, the page is 23 / 10
     * + 1 = 3 (rows 21 to 30), and onDataLoaded later drops the first 23 % 10 = 3 results, which
     * are already displayed. An empty adapter asks for page 1. The two endpoints differ only in
     * the user id argument, and both route results to onDataLoaded and failures to
     * onListLoadFailed.
     */
    private void loadDataFromServer(final boolean isLoadMore) {
        if (mAdapter != null && mLiveShowEntity != null) {

            mPageNum = mAdapter.getCount() / PAGE_SIZE + 1;

            if (mUserId != 0) {
                getApiAction().getChipPacketLogUserId(TAG_LOG, mLiveShowEntity.getId(), mUserId, mPageNum, PAGE_SIZE, 0L, 0, new ApiCallBackListener<ApiResponse<ResChipPacketLog>>() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        showToast(errorMsg);
                        onListLoadFailed(errorMsg, isLoadMore);
                    }

                    @Override
                    public void onSuccess(ApiResponse<ResChipPacketLog> data) {
                        onDataLoaded(data, isLoadMore);
                    }

                    @Override
                    public void onRequestEnd() {

                    }
                });
            } else {
                getApiAction().getChipPacketLog(TAG_LOG, mLiveShowEntity.getId(), mPageNum, PAGE_SIZE, 0L, 0, new ApiCallBackListener<ApiResponse<ResChipPacketLog>>() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        showToast(errorMsg);
                        onListLoadFailed(errorMsg, isLoadMore);
                    }

                    @Override
                    public void onSuccess(ApiResponse<ResChipPacketLog> data) {
                        onDataLoaded(data, isLoadMore);
                    }

                    @Override
                    public void onRequestEnd() {

                    }
                });
            }
        }
    }

    /**
     * A failed load-more only stops the footer spinner and keeps the rows already shown. A failed
     * first load hides the fab and replaces the content with the error and a retry; the retry
     * shows loading again and repeats a first load, with the page still derived from the current
     * adapter count.
     */
    private void onListLoadFailed(String errorMsg, final boolean isLoadMore) {
        if (isLoadMore) {
            mListView.onLoadMoreComplete();
        } else if (mCommonLoadingContainer != null) {
            mFabPraise.setVisibility(View.GONE);
            mCommonLoadingContainer.onError(errorMsg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommonLoadingContainer.showLoading();
                    loadDataFromServer(false);
                }
            });
        }
    }

    /**
     * Non-empty results first finish the loading UI, then merge the converted page in one of three
     * ways. A first load replaces the adapter data. Load-more with more pages appends after
     * skipping the overlap. Load-more on the last page appends the tail item by item and turns
     * load-more off. Each path that adds rows sends their group ids to loadNodeMsgFromServer, and
     * every non-empty page is cached on a worker thread.
     */
    private void onDataLoaded(final ApiResponse<ResChipPacketLog> data, final boolean isLoadMore) {
        // An empty or null result on the first load hides the praise button and shows the empty
        // message with a retry; on load-more it ends loading and stops further load-more.
        if (data.getData().getPage().getResults() != null && !data.getData().getPage().getResults().isEmpty()) {
            if (isLoadMore) {
                mListView.onLoadMoreComplete();
            } else {
                if (mCommonLoadingContainer != null) {
                    mCommonLoadingContainer.onDataLoaded();
                    mFabPraise.setVisibility(View.VISIBLE);
                }
            }
            List<ServerMcgEntity> datas = revertDataFromServer(data.getData().getPage().getResults());
            if (isLoadMore) {
                if (data.getData().getPage().isHasNext()) {
                    mListView.setCanLoadMore(true);
                    // Skips results already shown from a partly displayed page. With 23 rows, the
                    // page-3 request returns rows 21 to 30, and subList(3, 10) keeps the 7 new
                    // ones. Math.min keeps the start index within the result size when the server
                    // returns fewer rows than are already shown.
                    datas = datas.subList(Math.min(mAdapter.getCount() % PAGE_SIZE, datas.size()), datas.size());
                    mAdapter.addMoreDatas(datas);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < datas.size(); i++) {
                        sb.append(datas.get(i).getMatGroupId());
                        if (i != datas.size() - 1) {
                            sb.append(",");
                        }
                    }
                    String groupIds = sb.toString().trim();
                    LogE("groupIds ---> " + groupIds);
                    // Barrages are requested only when rows were actually added, since an empty
                    // page slice would join to an empty id string.
                    if (!datas.isEmpty()) {
                        loadNodeMsgFromServer(groupIds);
                    }
                } else {
                    mListView.setCanLoadMore(false);
                    // The same overlap rule applies on the last page. For example, 17 rows shown
                    // and 9 results gives needAddIndex 7, so items 7 and 8 (rows 18 and 19) are
                    // appended. If the results don't reach past what is shown, nothing is added
                    // and no barrage request is sent.
                    int needAddIndex = mAdapter.getCount() % PAGE_SIZE;
                    int httpDataCount = datas.size();
                    if (needAddIndex < httpDataCount) {
                        for (int i = needAddIndex; i < httpDataCount; i++) {
                            mAdapter.addLastItem(datas.get(i));
                        }
                        StringBuilder sb = new StringBuilder();
                        for (int i = needAddIndex; i < httpDataCount; i++) {
                            sb.append(datas.get(i).getMatGroupId());
                            // The test uses httpDataCount - 1, so the joined ids end without a
                            // trailing comma even though the loop starts at needAddIndex.
                            if (i != httpDataCount - 1) {
                                sb.append(",");
                            }
                        }
                        String groupIds = sb.toString().trim();
                        LogE("groupIds ---> " + groupIds);
                        loadNodeMsgFromServer(groupIds);
                    }
                }
            } else {
                // setDatas adopts this fresh list as the adapter's backing list, so later
                // load-more additions extend it in place.
                mAdapter.setDatas(datas);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < datas.size(); i++) {
                    sb.append(datas.get(i).getMatGroupId());
                    if (i != datas.size() - 1) {
                        sb.append(",");
                    }
                }
                String groupIds = sb.toString().trim();
                LogE("groupIds ---> " + groupIds);
                loadNodeMsgFromServer(groupIds);
            }

            // Caches the raw server page off the UI thread. insertIntoDataBase upserts by id, so a
            // page fetched again updates rows instead of duplicating them.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    insertIntoDataBase(data.getData().getPage().getResults());
                }
            }).start();
        } else if (isLoadMore) {
            mListView.onLoadMoreComplete();
            mListView.setCanLoadMore(false);
        } else if (mCommonLoadingContainer != null) {
            if (!isLoadMore) {
                mFabPraise.setVisibility(View.GONE);
                mCommonLoadingContainer.onError(getResources().getString(R.string.common_empty_msg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCommonLoadingContainer.showLoading();
                        loadDataFromServer(isLoadMore);
                    }
                });
            }
        }
    }

    /**
     * Rebuilds mBarrageListData from node messages stored for this room, with one BarrageEntity
     * per distinct groupId, then asks the server for barrages of groupIds newer than the newest
     * stored time and appends them. The local rebuild covers every group stored for the room, not
     * just groupIds, while the server request is limited to groupIds.
     */
    private void loadNodeMsgFromServer(String groupIds) {
        if (mAdapter != null && mLiveShowEntity != null) {
            List<NodeMsgEntity> nodeMsgEntities = DataSupport
                    .where("projectJid like ?", "%" + mLiveShowEntity.getRoomName() + "%")
                    .find(NodeMsgEntity.class);

            // With no stored messages for the room, the previous groups are kept, and later server
            // results are appended to them.
            if (nodeMsgEntities != null && !nodeMsgEntities.isEmpty()) {
                mBarrageListData.clear(); // 清空前次数据

                List<NodeMsgEntity> tmpList = new ArrayList<>();
                tmpList.addAll(nodeMsgEntities);
                // 集合去重
                for (int i = 0; i < tmpList.size() - 1; i++) {
                    for (int j = tmpList.size() - 1; j > i; j--) {
                        if (tmpList.get(j).getGroupId() == tmpList.get(i).getGroupId()) {
                            tmpList.remove(j);
                        }
                    }
                }

                // nodeSize is the size of the unfiltered list, so each group's messages are
                // gathered from all stored rows rather than from the deduplicated ones.
                int nodeSize = nodeMsgEntities.size();
                int tmpNodeListSize = tmpList.size();
                for (int i = 0; i < tmpNodeListSize; i++) {
                    NodeMsgEntity itemData = tmpList.get(i);
                    int groupId = itemData.getGroupId();
                    BarrageEntity barrageEntity = new BarrageEntity();
                    barrageEntity.setGroupId(groupId);

                    // The count query selects the same rows as barrageList below (same groupId,
                    // same room filter); getView shows it as the group's total through
                    // findRightNodeListCount.
                    int barrageCount = DataSupport
                            .where("groupId = ? and projectJid like ?", String.valueOf(groupId), "%" + mLiveShowEntity.getRoomName() + "%")
                            .count(NodeMsgEntity.class);
                    barrageEntity.setBarrageCount(barrageCount);

                    List<NodeMsgEntity> barrageList = new ArrayList<>();
                    for (int j = 0; j < nodeSize; j++) {
                        if (groupId == nodeMsgEntities.get(j).getGroupId()) {
                            barrageList.add(nodeMsgEntities.get(j));
                        }
                    }
                    barrageEntity.setBarrageHistorySessionVOList(barrageList);

                    mBarrageListData.add(barrageEntity);
                }
            }

            // Passing the newest stored time for these groups lets the server return only later
            // barrages.
            long newestTime = queryNewestNodeTime(groupIds);
            LogE("Node Newest Time --> " + newestTime);
            getApiAction().getBarrageSessionList(TAG_LOG, mLiveShowEntity.getId(), groupIds, newestTime, new ApiCallBackListener<ApiResponse<ResBarrageSessionList>>() {
                @Override
                public void onRequestStart() {

                }

                // Failures are ignored, so the locally built groups stay as they are.
                @Override
                public void onFailure(int errorCode, String errorMsg) {
                }

                @Override
                public void onSuccess(ApiResponse<ResBarrageSessionList> data) {
                    // Server groups are appended, possibly beside a local group with the same
                    // groupId; findRightNodeList merges the messages of all such entries, while
                    // findRightNodeListCount takes the first one's count.
                    if (data.getData().getBarrageList() != null && !data.getData().getBarrageList().isEmpty()) {
                        mBarrageListData.addAll(data.getData().getBarrageList());
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }

                        // Copies every group's messages, local ones included, into a list owned by
                        // the worker, so the worker iterates a list that neither a later rebuild
                        // nor live events modify.
                        final List<NodeMsgEntity> nodeSnapshot = new ArrayList<>();
                        for (int i = 0; i < mBarrageListData.size(); i++) {
                            List<NodeMsgEntity> nodeListData = mBarrageListData.get(i).getBarrageHistorySessionVOList();
                            if (nodeListData != null && !nodeListData.isEmpty()) {
                                nodeSnapshot.addAll(nodeListData);
                            }
                        }
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                LogD("---------- 开始插入弹幕到数据库 ----------" + System.currentTimeMillis());
                                for (int j = 0; j < nodeSnapshot.size(); j++) {
                                    XmppConnectHelper.getInstance().insertNodeMsg2DB(nodeSnapshot.get(j));
                                }
                                LogD("---------- 结束插入弹幕到数据库 ----------" + System.currentTimeMillis());
                            }
                        }).start();
                    }
                }

                @Override
                public void onRequestEnd() {

                }
            });
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 4101: {
                // The payload must be a NodeMsgEntity or the cast throws; a null payload is
                // ignored.
                NodeMsgEntity nodeMsgEntity = (NodeMsgEntity) eventCenter.getData();

                if (nodeMsgEntity != null) {
                    boolean hasNodeMsgExisted = false;
                    if (mBarrageListData != null) {
                        for (int i = 0; i < mBarrageListData.size(); i++) {
                            List<NodeMsgEntity> nodeMsgEntities = mBarrageListData.get(i).getBarrageHistorySessionVOList();
                            if (nodeMsgEntities != null && !nodeMsgEntities.isEmpty()) {
                                for (int j = 0; j < nodeMsgEntities.size(); j++) {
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
                                    // Count and message list grow together, so the online-user
                                    // strip and the total shown in getView both include the new
                                    // message.
                                    itemData.setBarrageCount(itemData.getBarrageCount() + 1);
                                    itemData.getBarrageHistorySessionVOList().add(nodeMsgEntity);
                                    break;
                                }
                            }

                            if (!existedNode) {
                                BarrageEntity barrageEntity = new BarrageEntity();
                                barrageEntity.setBarrageCount(1);
                                barrageEntity.setGroupId(nodeMsgEntity.getGroupId());
                                List<NodeMsgEntity> nodeList = new ArrayList<NodeMsgEntity>();
                                nodeList.add(nodeMsgEntity);
                                barrageEntity.setBarrageHistorySessionVOList(nodeList);
                                mBarrageListData.add(barrageEntity);
                            }

                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
            break;
            case 4118: {
                XmppConnectHelper.getInstance().subscribeNode(null);
            }
            break;
        }
    }

    /**
     * Called only after the click handler has seen a non-null show with isPraise 0. It shows the
     * praised icon before any answer arrives. On success it records isPraise = 1 and leaves the
     * icon alone. On failure, code 4002 or the given server message counts as already praised,
     * code 4001 restores the unpraised icon and isPraise = 0, and any other failure leaves both
     * unchanged.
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
            public void onFailure(int errorCode, String errorMsg) {
                showToast(errorMsg);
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
                // Event 4112 is posted after a failure as well as after a success, so listeners
                // hear of every finished request.
                EventBus.getDefault().post(new EventCenter(4112));
            }

            @Override
            public void onSuccess(ApiResponse<Object> data) {
                showToast(getString(R.string.tips_thx_praise));

                if (mLiveShowEntity != null) {
                    mLiveShowEntity.setIsPraise(1);
                }

                EventBus.getDefault().post(new EventCenter(4112));
            }

            @Override
            public void onRequestEnd() {

            }
        });
    }

    /**
     * Requires mLiveShowEntity to be non-null; both callers check this first. Room matching uses
     * like with the room name on both sides, so any roomJid containing the name matches.
     */
    private List<McgEntity> queryDataFromDataBase() {
        LogD("---------- 开始从数据库查询碎片数据 ----------" + System.currentTimeMillis());
        List<McgEntity> listDataStatusEq10 = DataSupport.where("status = 10 and roomJid like ?", "%" + mLiveShowEntity.getRoomName() + "%").find(McgEntity.class);
        if (listDataStatusEq10 != null && !listDataStatusEq10.isEmpty()) {
            for (McgEntity deleteData : listDataStatusEq10) {
                int matGroupId = deleteData.getMaterialGroupId();
                // Deletes by materialGroupId alone, in any room, so status-1 rows of the same
                // groups are removed too and the query below no longer returns them.
                DataSupport.deleteAll(McgEntity.class, "materialGroupId = ?", String.valueOf(matGroupId));
            }
        }

        // Ordered by time ascending, so cached rows are listed oldest first.
        List<McgEntity> list = DataSupport.where("status = 1 and roomJid like ?", "%" + mLiveShowEntity.getRoomName() + "%").order("time asc").find(McgEntity.class);
        LogD("---------- 结束从数据库查询碎片数据 ----------" + System.currentTimeMillis());
        return list;
    }

    /**
     * Turns cached rows into the adapter's ServerMcgEntity form, in input order, with two extra
     * queries per row: the first McgUserEntity for the row's userId, and all McgMaterialEntity
     * rows of its materialGroupId. A missing user leaves userInfo unset. Missing materials leave
     * matIdList unset, and getView then hides the media and online-user views. createTime is not
     * copied here, unlike in the server conversion.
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

                List<McgUserEntity> userList = DataSupport.where("userId = ?", String.valueOf(userId)).find(McgUserEntity.class);
                if (userList != null && !userList.isEmpty()) {
                    ServerMcgEntity.UserInfoEntity userInfoEntity = new ServerMcgEntity.UserInfoEntity();
                    userInfoEntity.setUserId(userId);
                    userInfoEntity.setUserName(userList.get(0).getUserName());
                    userInfoEntity.setUserIcon(userList.get(0).getUserIcon());
                    resXmppData.setUserInfo(userInfoEntity);
                }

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
     * Maps each ChipPacketLog to a ServerMcgEntity. Its id becomes matGroupId, the key that ties a
     * row to its barrage group; topicTitle becomes topic; title becomes desc; and status is fixed
     * at 1, matching the cached rows queryDataFromDataBase returns. Sender items become the
     * material list in server order, so the first one decides the row layout in getView.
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

                // 碎片数据中的 time 和 createTime 字段是一模一样的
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
     * Runs on a worker thread. Each entry is upserted into three tables: McgEntity keyed by
     * materialGroupId, McgUserEntity by userId, and McgMaterialEntity by the pair of group id and
     * material id. An existing match is overwritten through updateAll; otherwise saveThrows
     * inserts the row and throws if the save fails.
     */
    private void insertIntoDataBase(final List<ChipPacketLog> listData) {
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
                // The room name is read from the application singleton, where
                // loadDataThenDisplayView stored it before any load started.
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
                        // isCollected is cached with each material, but revertDataFromDB does not
                        // read it back.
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

    /**
     * Holds the rows as ServerMcgEntity and draws each with three custom views. It reads
     * mLiveShowEntity and mBarrageListData from the enclosing fragment, so barrage changes appear
     * after notifyDataSetChanged. The fragment fills it with setDatas on a first load and with
     * addMoreDatas or addLastItem on load-more.
     */
    public class LiveChatOnLookersListAdapter extends BaseAdapter {
        protected Context mContext;
        protected List<ServerMcgEntity> mListData = null;
        protected LayoutInflater mInflater;

        public LiveChatOnLookersListAdapter(Context context) {
            this.mContext = context;
            mListData = new ArrayList<ServerMcgEntity>();
            mInflater = LayoutInflater.from(context);
        }

        /**
         * @return the mListData
         */
        public List<ServerMcgEntity> getDatas() {
            return mListData;
        }

        /**
         * Prepends the given rows; null input is ignored and triggers no redraw.
         */
        public void addNewDatas(List<ServerMcgEntity> mListData) {
            if (mListData != null) {
                this.mListData.addAll(0, mListData);
                notifyDataSetChanged();
            }
        }

        public void addMoreDatas(List<ServerMcgEntity> mListData) {
            if (mListData != null) {
                this.mListData.addAll(this.mListData.size(), mListData);
                notifyDataSetChanged();
            }
        }

        /**
         * Adopts the given list as the backing list rather than copying it, so later additions
         * also change the caller's list; null clears the current list instead.
         */
        public void setDatas(List<ServerMcgEntity> mListData) {
            if (mListData != null) {
                this.mListData = mListData;
            } else {
                this.mListData.clear();
            }
            notifyDataSetChanged();
        }

        public void clear() {
            mListData.clear();
            notifyDataSetChanged();
        }

        public void removeItem(int location) {
            this.mListData.remove(location);
            notifyDataSetChanged();
        }

        public void removeItem(ServerMcgEntity todel) {
            this.mListData.remove(todel);
            notifyDataSetChanged();
        }

        public void addItem(int location, ServerMcgEntity todel) {
            this.mListData.add(location, todel);
            notifyDataSetChanged();
        }

        public void addFirstItem(ServerMcgEntity todel) {
            this.addItem(0, todel);
        }

        public void addLastItem(ServerMcgEntity todel) {
            this.addItem(this.mListData.size(), todel);
        }

        public void setItem(int location, ServerMcgEntity newTodel) {
            this.mListData.set(location, newTodel);
            notifyDataSetChanged();
        }

        /**
         * If oldTodel is not in the list, indexOf gives -1 and set throws
         * IndexOutOfBoundsException.
         */
        public void setItem(ServerMcgEntity oldTodel, ServerMcgEntity newTodel) {
            this.setItem(mListData.indexOf(oldTodel), newTodel);
        }

        protected LayoutInflater getInflater() {
            return this.mInflater;
        }

        @Override
        public int getCount() {
            return (mListData != null && !mListData.isEmpty()) ? mListData.size() : 0;
        }

        @Override
        public ServerMcgEntity getItem(int position) {
            return mListData != null ? mListData.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id, so ids shift when rows are inserted or removed.
            return position;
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
            viewHolder.media = (LiveChatOnlookersItemMediaView) ButterKnife.findById(convertView, R.id.item_live_chat_onlookers_media);
            viewHolder.userInfo = (LiveChatOnlookersItemUserInfoView) ButterKnife.findById(convertView, R.id.item_live_chat_onlookers_user_info);
            viewHolder.onlineUser = (LiveChatOnlookersItemOnlineUserView) ButterKnife.findById(convertView, R.id.item_live_chat_onlookers_online_user);

            ServerMcgEntity itemData = mListData.get(position);
            if (itemData != null) {
                List<ServerMcgEntity.MatIdListEntity> materialEntities = itemData.getMatIdList();
                if (materialEntities != null && !materialEntities.isEmpty()) {

                    String mimeType = materialEntities.get(0).getMimeType();
                    if (mimeType.toUpperCase().contains("TEXT")) {
                        viewHolder.onlineUser.setVisibility(View.GONE);
                        viewHolder.media.setVisibility(View.GONE);
                    } else if (mimeType.toUpperCase().contains("AUDIO")) {
                        viewHolder.onlineUser.setVisibility(View.GONE);
                        viewHolder.media.setVisibility(View.VISIBLE);
                        viewHolder.media.display(itemData, mLiveShowEntity, this);
                    } else {
                        viewHolder.onlineUser.setVisibility(View.VISIBLE);
                        viewHolder.media.setVisibility(View.VISIBLE);
                        viewHolder.media.display(itemData, mLiveShowEntity, this);

                        // Builds the strip from this row's barrage group. findRightNodeList
                        // returns a new list, which the loop below reduces to one message per
                        // userId without touching the shared groups; e.g. messages from users [3,
                        // 8, 3] leave [3, 8]. The count passed with it is the group's stored
                        // total.
                        List<NodeMsgEntity> nodeMsgEntities = findRightNodeList(itemData.getMatGroupId(), mBarrageListData);
                        int nodeSize = findRightNodeListCount(itemData.getMatGroupId(), mBarrageListData);

                        for (int i = 0; i < nodeMsgEntities.size() - 1; i++) {
                            for (int j = nodeMsgEntities.size() - 1; j > i; j--) {
                                if (nodeMsgEntities.get(j).getUserId() == nodeMsgEntities.get(i).getUserId()) {
                                    nodeMsgEntities.remove(j);
                                }
                            }
                        }

                        // A group with no messages hides the strip even though the media view is
                        // shown.
                        if (nodeMsgEntities != null && !nodeMsgEntities.isEmpty()) {
                            viewHolder.onlineUser.setVisibility(View.VISIBLE);
                            viewHolder.onlineUser.display(nodeMsgEntities, nodeSize);
                        } else {
                            viewHolder.onlineUser.setVisibility(View.GONE);
                        }
                    }
                } else {
                    viewHolder.onlineUser.setVisibility(View.GONE);
                    viewHolder.media.setVisibility(View.GONE);
                }
                // User info is drawn for every non-null row, whatever its material type.
                viewHolder.userInfo.display(itemData, mLiveShowEntity);
            }
            return convertView;
        }

        class ViewHolder {
            LiveChatOnlookersItemMediaView media;
            LiveChatOnlookersItemUserInfoView userInfo;
            LiveChatOnlookersItemOnlineUserView onlineUser;
        }
    }

    /**
     * Merges the messages of every entry with this groupId, since a local group and a server group
     * may share an id. Returns a new list, empty when nothing matches.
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
     * Returns the count of the first matching entry only, or 0 when the list is null, empty or has
     * no match.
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
     * groupIds is concatenated into the where clause as is, so it must be a non-empty,
     * comma-separated list of integers.
     */
    private long queryNewestNodeTime(String groupIds) {
        long time = DataSupport
                .where("groupId in (" + groupIds + ")")
                .max(NodeMsgEntity.class, "time", long.class);
        return time;
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        AudioHelper.getInstance().stopPlay();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        AudioHelper.getInstance().stopPlay();
    }
}

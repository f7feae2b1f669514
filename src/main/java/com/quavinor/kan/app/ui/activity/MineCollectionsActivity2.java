/*
 * Shows a paged list of collection entries from the API, with pull-to-refresh and load-more, and
 * opens a live-show screen for a tapped row. initData sets up the adapter and the listeners, and
 * the base class's loadData() hook starts the first load as a refresh. A refresh requests page 1
 * and replaces the rows, while load-more requests the next page and appends to them. mPageNum is
 * the state these paths share: it is advanced before the request and rolled back when a load-more
 * request fails.
 */
package com.quavinor.kan.app.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResListCollection;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.CollectionEntity;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

/**
 * 收藏列表
 */
public class MineCollectionsActivity2 extends BaseSwipeBackActivity {

    /**
     * Created in initData; the click handler and the request callbacks read it, so it is null
     * until initData has run.
     */
    CollectionListAdapter mListAdapter;
    @Bind(R.id.record_list_view)
    LoadMoreListView recordListView;
    @Bind(R.id.swipe_refresh_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;
    @Bind(R.id.mine_points_root_container)
    LinearLayout mRootContainer;
    /**
     * One-based number of the page last requested. For example, after pages 1 and 2 have loaded,
     * load-more requests page 3; if that request fails, this goes back to 2.
     */
    private int mPageNum = 1;

    /**
     * Target screens receive this string as both the key and the value of a bundle entry.
     */
    public final static String KEY_BUNDLE_JUMP = "KEY_BUNDLE_JUMP";

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_mycollections);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void readArguments(Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_points;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // From Lollipop on, the root gets bottom padding equal to the navigation bar height that
        // DeviceUtils reports, leaving room for the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mRootContainer.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(this));
        }
        mListAdapter = new CollectionListAdapter(this);
        recordListView.setAdapter(mListAdapter);
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while the adapter holds no rows.
                if (mListAdapter != null && mListAdapter.getData() != null && !mListAdapter.getData().isEmpty()) {
                    Bundle data = new Bundle();
                    CollectionEntity entity = mListAdapter.getItem(position);
                    // Copies the entry's session fields into a LiveShowEntity that is passed as a
                    // parcelable; the session id becomes the entity's id.
                    LiveShowEntity liveShowEntity = new LiveShowEntity();
					liveShowEntity.setId(entity.getSessionId());
					liveShowEntity.setProjectName(entity.getProjectName());
					liveShowEntity.setProjectId(entity.getProjectId());
					liveShowEntity.setLiveTime(entity.getLiveTime());
					liveShowEntity.setLiveStatus(entity.getLiveStatus());
					liveShowEntity.setIsPraise(entity.getIsPraise());

                    liveShowEntity.setRoomName(entity.getRoomName());
                    liveShowEntity.setRoomPassword(entity.getRoomPassword());
                    liveShowEntity.setPubNode(entity.getPubNode());

                    data.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", liveShowEntity);

                    // The same entry is also passed as raw extras: the chip id goes under the
                    // material id key and the compere id under the material group key.
                    data.putInt("KEY_BUNDLE_CURRENT_MATERIAL_ID",mListAdapter.getItem(position).getChipId());
                    data.putInt("KEY_BUNDLE_CURRENT_MATERIAL_GROUP_ID",mListAdapter.getItem(position).getCompereId());
                    data.putInt("KEY_BUNDLE_CURRENT_SESSION_ID",mListAdapter.getItem(position).getSessionId());
                    data.putInt("KEY_BUNDLE_CURRENT_PROJECT_ID",mListAdapter.getItem(position).getProjectId());
                    data.putString("KEY_BUNDLE_CURRENT_ROOM_JID",mListAdapter.getItem(position).getRoomName());
                    data.putInt("KEY_BUNDLE_SHOW_STATUS",mListAdapter.getItem(position).getLiveStatus());
                    data.putString(MineCollectionsActivity2.KEY_BUNDLE_JUMP, MineCollectionsActivity2.KEY_BUNDLE_JUMP);
                    // The screen depends on live status: finished opens the review, started opens
                    // the chat, and any other status opens the detail screen with two extra id
                    // keys.
                    if (mListAdapter.getItem(position).getLiveStatus() == LiveShowEntity.LIVE_STATUS_FINISHED) {
                        openActivity(LiveReviewActivity.class, data);
                    } else if (mListAdapter.getItem(position).getLiveStatus() == LiveShowEntity.LIVE_STATUS_STARTED) {
                        openActivity(LiveChatActivity.class, data);
                    } else {
                        data.putInt("KEY_BUNDLE_SESSION_ID", mListAdapter.getItem(position).getSessionId());
                        data.putInt("KEY_BUNDLE_PROJECT_ID", mListAdapter.getItem(position).getProjectId());
                        openActivity(LiveDetailActivity.class, data);
                    }
                }
            }
        });
        recordListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
    }

    /**
     * The first load behaves like a refresh, starting again from page 1.
     */
    @Override
    protected void loadData() {
        loadData(false);
    }

    protected void onBackEvent() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * The event bus is enabled above, so receiving event code 4098 closes this screen.
     */
    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 4098) {
            finish();
        }
    }

    /**
     * 数据加载
     */
    private void loadData(final boolean isLoadMore) {
        // When the views are not bound, nothing is requested and mPageNum is left unchanged.
        if (mSwipeRefreshLayout != null && recordListView != null) {
            if (isLoadMore) {
                mPageNum++;
            } else {
                mPageNum = 1;
            }
            // Requests pages of 20 entries, passing className from the base class as the first
            // argument.
            getApiAction().getCollectionPage(className, mPageNum, 20, new ApiCallBackListener<ApiResponse<ResListCollection>>() {
                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // Undoing the increment makes the next load-more ask for the same page again.
                    if (isLoadMore) {
                        mPageNum--;
                    }
                    // Both callbacks stop all three indicators: the refresh spinner, the load-more
                    // footer and the loading container.
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    if (recordListView != null) {
                        recordListView.onLoadMoreComplete();
                    }
                    if (mCommonLoadingContainer != null) {
                        mCommonLoadingContainer.finishLoading();
                    }
                }

                @Override
                public void onSuccess(ApiResponse<ResListCollection> data) {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    if (recordListView != null) {
                        recordListView.onLoadMoreComplete();
                    }
                    if (mCommonLoadingContainer != null) {
                        mCommonLoadingContainer.finishLoading();
                    }
                    // A response counts as data only when every link down to the results list is
                    // non-null and the list is non-empty.
                    if (data != null && data.getData() != null && data.getData().getPage() != null
                            && data.getData().getPage().getResults() != null && !data.getData().getPage().getResults().isEmpty()) {
                        // 有数据
                        if (isLoadMore) {
                            // Load-more pages are appended; a refresh replaces the earlier rows.
                            mListAdapter.addAll(data.getData().getPage().getResults());
                        } else {
                            mListAdapter.setData(data.getData().getPage().getResults());
                        }
                        // The page's hasNext flag turns load-more on or off for the next scroll to
                        // the end.
                        if (data.getData().getPage().isHasNext()) {
                            recordListView.setCanLoadMore(true);
                        } else {
                            recordListView.setCanLoadMore(false);
                        }

                        // A non-empty page whose total count is 0 still switches the loading
                        // container to its icon.
                        if (data.getData().getPage().getTotalCount() == 0 && mCommonLoadingContainer != null) {
                            mCommonLoadingContainer.showIcon(R.drawable.ic_none_comments);
                        }
                    } else {
                        // 无数据
                        if (!isLoadMore) {
                            // An empty refresh clears the rows, shows the empty icon and turns off
                            // load-more.
                            mListAdapter.setData(new ArrayList<CollectionEntity>());
                            if (mCommonLoadingContainer != null) {
                                mCommonLoadingContainer.showIcon(R.drawable.ic_none_comments);
                            }
                            if (recordListView != null) {
                                recordListView.setCanLoadMore(false);
                            }
                        }
                    }
                }

                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestEnd() {

                }
            });
        }
    }

    /**
     * 我的收藏列表
     */
    private class CollectionListAdapter extends AbsListViewAdapterBase<CollectionEntity> {
        /**
         * Rows inflate item_mine_collection; the rows themselves come from the data list held by
         * AbsListViewAdapterBase, filled by setData and addAll.
         */
        public CollectionListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_mine_collection;
        }

        @Override
        public void bindView(View convertView, AbsListViewAdapterViewHolder holder, int
                position) {
            // The holder looks up the four child views of the row view passed in.
            ImageView imgView = ((ImageView) holder.findView(convertView, R.id
                    .item_mine_collection_img));
            TextView titleTv = (TextView) holder.findView(convertView, R.id
                    .item_mine_collection_title);
            TextView topicTv = (TextView) holder.findView(convertView, R.id
                    .item_mine_collection_topic);
            TextView timeTv = (TextView) holder.findView(convertView, R.id
                    .item_mine_collection_video_time);

            CollectionEntity itemData = data.get(position);
            // For a null entry the row keeps whatever its views showed from an earlier bind.
            if (itemData != null) {
                ImageLoaderProxy.getInstance().loadImage(MineCollectionsActivity2.this, imgView, itemData.getThumbUrl());
                // Appending an empty string turns a null name or topic into the text "null" rather
                // than throwing.
                titleTv.setText(itemData.getProjectName() + "");
                topicTv.setText(itemData.getTopicTitle() + "");
                String mimeType = itemData.getFileType();
                // The file type is upper-cased with Locale.ROOT, so matching does not depend on
                // the device language; for example "video/mp4" becomes "VIDEO/MP4", which contains
                // "VIDEO".
                if(!CommonUtils.isEmpty(mimeType) && mimeType.toUpperCase(Locale.ROOT).contains("VIDEO")){
                    if(!CommonUtils.isEmpty(itemData.getVideoTime())){
                        String time = itemData.getVideoTime();
                        // A value that is not a number is caught and its stack trace printed, so
                        // the duration stays 0; "125" parses to 125, which DateUtils formats in
                        // its UNIX mode.
                        int duration = 0;
                        try {
                            duration = Integer.parseInt(time);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        DateUtils.getInstance(DateUtils.MillisType.UNIX)
                                .setDurationText(timeTv,duration);
                        timeTv.setVisibility(View.VISIBLE);
                    } else {
                        // recycled views may still show an old duration
                        timeTv.setVisibility(View.GONE);
                    }
                }else{
                    // Rows that are not video always hide the duration, including recycled rows
                    // that showed one before.
                    timeTv.setVisibility(View.GONE);
                }
            }
        }
    }
}

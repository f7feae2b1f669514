/*
 * Shows a live show's danmu message history: a header built from the show, then one row per
 * NodeMsgEntity with avatar, user name and message text. The show and a user id come from the
 * launch bundle, and loadBarrages fetches the list through getApiAction().getBarrageList on first
 * load and on each pull-to-refresh. A successful response replaces the adapter data. A failure
 * stops the progress indicators and installs a retry action that calls loadBarrages again. An
 * event with code 100002 closes the screen.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResBarrageList;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.app.view.LiveChatOnlookersHeaderView;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.model.db.NodeMsgEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

public class DanmuListActivity extends BaseSwipeBackActivity {
    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;
    @Bind(R.id.danmu_list_list_view)
    LoadMoreListView mDanmuListListView;
    @Bind(R.id.danmu_list_swipe_refresh_layout)
    XSwipeRefreshLayout mDanmuListSwipeRefreshLayout;
    @Bind(R.id.danmu_list_root_container)
    LinearLayout mDanmuListRootContainer;

    private LiveChatOnlookersHeaderView headerView;
    /**
     * Defaults to 0 when the bundle has no user id; the value is sent unchanged with every
     * request.
     */
    private int userId = 0;
    /**
     * While this is null, loadBarrages returns without sending a request.
     */
    private LiveShowEntity liveShow = null;
    AbsListViewAdapterBase<NodeMsgEntity> adapter = null;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            userId = bundle.getInt("KEY_BUNDLE_USER_ID");
            liveShow = bundle.getParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_danmu_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Bottom padding equal to the navigation bar height keeps the list above that bar on
            // Lollipop and later.
            mDanmuListRootContainer.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(this));
        }
        mDanmuListListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Image requests resume only when scrolling stops; during touch scroll and fling,
                // releaseMemory is called instead.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        ImageLoaderProxy.getInstance().resumeRequests();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        ImageLoaderProxy.getInstance().releaseMemory(
                                DanmuListActivity.this);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
        mDanmuListSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBarrages();
            }
        });

        //添加header
        headerView = new LiveChatOnlookersHeaderView(this);
        headerView.fillData(liveShow);
        adapter = new AbsListViewAdapterBase<NodeMsgEntity>(DanmuListActivity.this) {
            @Override
            public int getLayoutId() {
                return R.layout.item_all_online_user_list;
            }

            @Override
            public void bindView(View v, AbsListViewAdapterViewHolder viewHolder, int position) {
                ImageView itemAvatar = viewHolder.findView(
                        v, R.id.item_all_online_user_avatar);
                TextView itemName = viewHolder.findView(
                        v, R.id.item_all_online_user_name);
                TextView itemBullet = viewHolder.findView(
                        v, R.id.item_all_online_user_bullet);
                // position counts rows of this adapter only; the ListView wraps it and offsets for
                // the header row.
                NodeMsgEntity row = getData().get(position);
                if (row != null) {
                    // An empty icon gets the default avatar set explicitly, which also replaces
                    // any avatar left in a reused row view.
                    if (!CommonUtils.isEmpty(row.getUserIcon())) {
                        ImageLoaderProxy.getInstance().loadAvatar(DanmuListActivity.this,
                                itemAvatar, row.getUserIcon());
                    } else {
                        itemAvatar.setImageResource(
                                R.drawable.ic_mine_top_avatar);
                    }
                    DisplayUtils.setTextOrEmpty(itemName, row.getUsername());
                    DisplayUtils.setTextOrEmpty(itemBullet, row.getMsg());
                }
            }
        };
        if (mDanmuListListView.getHeaderViewsCount() > 0) {
            mDanmuListListView.removeHeaderView(headerView);
        }
        // The header is added before setAdapter, which ListView requires on versions before API
        // 19.
        mDanmuListListView.addHeaderView(headerView);
        mDanmuListListView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        loadBarrages();
    }

    protected void releaseResources() {
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter event) {
        // Any other event code is ignored.
        if (event.getEventCode() == 100002) {
            DanmuListActivity.this.finish();
        }
    }

    /**
     * 初始化列表
     */
    final void loadBarrages() {
        // If the views have been unbound or there is no live show, no request is made, and a
        // refresh spinner stays as it is.
        if (mDanmuListSwipeRefreshLayout == null || mDanmuListListView == null || liveShow == null)
            return;
        getApiAction().getBarrageList(className, liveShow.getId(), userId, new ApiCallBackListener<ApiResponse<ResBarrageList>>() {
            @Override
            public void onSuccess(ApiResponse<ResBarrageList> response) {
                handleBarrageList(response);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                // Each step checks for null because the callback may arrive after the views have
                // been unbound.
                if (mDanmuListSwipeRefreshLayout != null) {
                    mDanmuListSwipeRefreshLayout.setRefreshing(false);
                }
                if (mDanmuListListView != null) {
                    mDanmuListListView.onLoadMoreComplete();
                }
                if (mCommonLoadingContainer != null) {
                    // The retry listener reruns the same request, so a tap after a failure behaves
                    // like a refresh.
                    mCommonLoadingContainer.setRetryListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadBarrages();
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

            public void handleBarrageList(ApiResponse<ResBarrageList> response) {
                if (mDanmuListSwipeRefreshLayout != null) {
                    mDanmuListSwipeRefreshLayout.setRefreshing(false);
                }
                if (mDanmuListListView != null) {
                    mDanmuListListView.onLoadMoreComplete();
                }
                if (mCommonLoadingContainer != null) {
                    mCommonLoadingContainer.finishLoading();
                }
                // Only a non-empty history replaces the adapter data; a missing or empty list
                // leaves the rows already shown.
                if (response.getData().getBarrage() != null && response.getData().getBarrage().getBarrageHistoryList() != null && !response.getData().getBarrage().getBarrageHistoryList().isEmpty()) {
                    adapter.setData(response.getData().getBarrage().getBarrageHistoryList());
                }
            }
        });
    }
}

/*
 * Shows the claim log of one red packet whose id comes from the "packet_id" argument. initData
 * sets up the list adapter and pull-to-refresh, and loadData requests the packet detail. The
 * response handler stops the spinner and the loading state, hands the log list to the adapter and
 * disables load-more. The expires value from each response is kept in a field and read by every
 * row bind to format its time. A pull-to-refresh, or the retry button after a failure, simply
 * calls loadData again.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResRedPacketDetail;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.model.RedPacketLog;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

/**
 * Shows the claim log of a red packet.
 */

public class RedPacketDetailActivity extends BaseSwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The four views are filled in by the ViewBinder and set to null by its unbind, which is why
     * the request callbacks check each one for null before using it.
     */
    @Bind(R.id.root_red_envelope_detail)
    LinearLayout mRootContainer;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.detail_listView)
    LoadMoreListView mDetailListView;
    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;
    AbsListViewAdapterBase<RedPacketLog> adapter = null;
    /**
     * Stays 0 if no argument bundle is given and becomes -1 when the bundle lacks "packet_id"; it
     * is sent unchanged with the request.
     */
    private int packetId;
    private int pageIndex = 1;
    /**
     * Expiry value copied from each response; it is 0 until the first response arrives and is
     * passed as the second argument to formatTimeRange for every row.
     */
    long expires = 0;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_red_envelope_detial);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    protected boolean hasOptionsMenu() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        if (null != bundle)
            packetId = bundle.getInt("packet_id", -1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_packet_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 21) {
            // keep the content above the navigation bar
            mRootContainer.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(this));
        }

        mDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter == null || adapter.getData() == null
                        || adapter.getData().isEmpty()) return;

            }
        });

        // Rows use item_red_envelope_detail_log; bindView reads the entry at the row position from
        // getData and skips null entries, leaving that row's views untouched.
        adapter = new AbsListViewAdapterBase<RedPacketLog>(this) {
            @Override
            public int getLayoutId() {
                return R.layout.item_red_envelope_detail_log;
            }

            @Override
            public void bindView(View convertView, AbsListViewAdapterViewHolder holder, int position) {
                TextView nameTv = (TextView) holder.findView(convertView, R.id.name);
                TextView timeTv = (TextView) holder.findView(convertView, R.id.time);
                ImageView avatarIv = (ImageView) holder.findView(convertView, R.id.avatar);
                TextView pointTv = (TextView) holder.findView(convertView, R.id.points);
                RedPacketLog log = getData().get(position);
                if (null != log) {
                    // An empty nickname, as judged by CommonUtils.isEmpty, falls back to a fixed
                    // error text.
                    if (!CommonUtils.isEmpty(log.getNickName()))
                        nameTv.setText(log.getNickName());
                    else
                        nameTv.setText("获取失败!");
                    // The time is formatted from the log's creation time and the shared expires
                    // field using the UNIX millis type, so rows bound before the first response
                    // use an expires of 0.
                    timeTv.setText(DateUtils.getInstance(DateUtils.MillisType.UNIX)
                            .formatTimeRange(log.getCreateTime(), expires));
                    ImageLoaderProxy.getInstance().loadAvatar(context, avatarIv, log.getImgPath());
                    pointTv.setText(getString(R.string.plus_points, log.getPoint()));
                }
            }
        };
        mDetailListView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void loadData() {
        // The request is tagged with className and asks for the detail of packetId; a success goes
        // through handleResponse.
        getApiAction().getRedPacketDetail(className, packetId, new ApiCallBackListener() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((ApiResponse<ResRedPacketDetail>) response);
            }

            @Override
            public void onFailure(int error, String msg) {
                // On failure the refresh spinner stops and the retry action is set up, which shows
                // the error state. Tapping retry runs this same request again.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (mCommonLoadingContainer != null) {
                    mCommonLoadingContainer.setRetryListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                }
            }

            @Override
            public void onRequestEnd() {

            }

            public void handleResponse(ApiResponse<ResRedPacketDetail> response) {
                // expires is stored before the data is set, so rows bound from this data
                // afterwards format against the new value.
                expires = response.getExpires();
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (mCommonLoadingContainer != null) {
                    mCommonLoadingContainer.finishLoading();
                }
                if (mDetailListView != null) {
                    mDetailListView.onLoadMoreComplete();
                }
                if (adapter != null)
                    adapter.setData(response.getData().getRedPacketLog());
                if (mDetailListView != null) {
                    // Load-more is turned off after every response, so the list shows only what
                    // one request returns.
                    mDetailListView.setCanLoadMore(false);
                }

                // With zero log entries the adapter gets the empty list and the loading container
                // shows the common empty message.
                if (response.getData().getRedPacketLog().size() == 0
                        && null != mCommonLoadingContainer)
                    mCommonLoadingContainer.showEmptyMessage(getString(R.string.common_empty_msg));
            }
        });
    }

    protected void onPostLoad() {

    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }

    @Override
    public void onRefresh() {
        // pageIndex is reset, then the same request runs again; its success or failure callback
        // stops the refresh spinner.
        pageIndex = 1;
        loadData();
    }
}

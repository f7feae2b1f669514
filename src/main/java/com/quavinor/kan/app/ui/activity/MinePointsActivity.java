/*
 * Shows the user's point balance in a list header, with a paged list of point records below it.
 * initData builds the header and adapter, sends pull-to-refresh to loadData, and sends load-more
 * to a handler that raises pageIndex and requests the next page of 20 records. loadData and
 * load-more each also fetch the balance again. loadData starts from page 1 and replaces the
 * adapter's rows, while load-more appends them. Each success callback clears the refresh spinner,
 * the load-more footer and the loading container. expiresTime is written by the loadData callbacks
 * and read by the adapter when it formats each record's time.
 */
package com.quavinor.kan.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResListPoint;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.app.view.MinePointsTopView;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.PointCount;
import com.quavinor.kan.model.PointRecordEntity;
import com.quavinor.kan.utils.DateUtils;

/**
 * 个人收益
 */
public class MinePointsActivity extends BaseSwipeBackActivity {

    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;

    @Bind(R.id.mine_points_root_container)
    LinearLayout mRootContainer;

    @Bind(R.id.record_list_view)
    LoadMoreListView recordListView;

    @Bind(R.id.swipe_refresh_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.toolbar_primary_right_btn)
    TextView mToolbarRTextView;

    RecordListAdapter recordAdapter;
    MinePointsTopView topView;

    /**
     * 1-based page number sent to getPointRecords with a page size of 20. loadData resets it to
     * 1 and each load-more raises it first, so after two load-mores it is 3 and asks for records
     * 41 to 60.
     */
    int pageIndex = 1;
    /**
     * Server expiry value from the latest loadData response. The adapter uses it as the
     * reference point for each record's time text, and it stays 0 until the first response
     * arrives.
     */
    long expiresTime = 0;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_points);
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

    /**
     * Sets up views and listeners only; no request is sent here, because fetching is left to
     * loadData and to the refresh and load-more listeners.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // On Lollipop and later, the root gets bottom padding equal to the navigation bar height,
        // so the end of the list sits above that bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mRootContainer.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(this));
        }
        topView = new MinePointsTopView(this);
        recordAdapter = new RecordListAdapter(this);
        recordListView.setDivider(null);
        recordListView.setDividerHeight(0);
        // topView is added as a list header, so the balance scrolls together with the record rows
        // instead of staying fixed.
        recordListView.addHeaderView(topView);

        recordListView.setAdapter(recordAdapter);

        // Pull-to-refresh calls loadData, which resets paging and replaces the list rather than
        // adding to it.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        mToolbarRTextView.setVisibility(View.VISIBLE);
        mToolbarRTextView.setText(R.string.record_red_envelope);
        mToolbarRTextView.setTextColor(getResources().getColor(R.color.light_red));
        // The toolbar's right button, shown only on this screen, opens RedEnvelopeRecodeActivity.
        mToolbarRTextView.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View view) {
                Intent intent = new Intent(MinePointsActivity.this, RedEnvelopeRecodeActivity.class);
                MinePointsActivity.this.startActivity(intent);
            }
        });
        recordListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number goes up before either request is sent. The records failure
                // handler lowers it again, so the page that failed is asked for once more on the
                // next load-more.
                pageIndex++;
                // The balance is fetched again with every page so the header stays current. Unlike
                // loadData, this path does not update expiresTime.
                getApiAction().getPointCount(className, new ApiCallBackListener() {
                    @Override
                    public void onSuccess(Object response) {
                        onBalanceLoaded((ApiResponse<PointCount>) response);
                    }

                    @Override
                    public void onFailure(int status, String errStr) {

                    }

                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestEnd() {

                    }

                    // Apart from expiresTime, this matches loadData's balance handler: it clears
                    // all three indicators and then shows the balance as text in the header.
                    void onBalanceLoaded(ApiResponse<PointCount> response) {
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (recordListView != null) {
                            recordListView.onLoadMoreComplete();
                        }
                        if (mCommonLoadingContainer != null) {
                            mCommonLoadingContainer.finishLoading();
                        }
                        int points = response.getData().getBalance();

                        topView.setPointsInfo(String.valueOf(points), 0, false, 0);
                    }
                });
                getApiAction().getPointRecords(className, pageIndex, 20, new ApiCallBackListener() {
                    @Override
                    public void onSuccess(Object response) {
                        onRecordsLoaded((ApiResponse<ResListPoint>) response);
                    }

                    @Override
                    public void onFailure(int status, String errStr) {
                        // Rolls back the earlier increment. For example, if page 3 fails,
                        // pageIndex drops back to 2, so the next load-more requests page 3 again
                        // instead of skipping it.
                        pageIndex--;
                        if (recordListView != null) {
                            recordListView.onLoadMoreComplete();
                        }
                    }

                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestEnd() {

                    }

                    // The indicators are cleared before the results are checked. If a page comes
                    // back empty or missing, nothing is added and setCanLoadMore is not called, so
                    // the footer keeps whatever load-more state it had before.
                    void onRecordsLoaded(ApiResponse<ResListPoint> response) {
                        if (mCommonLoadingContainer != null) {
                            mCommonLoadingContainer.finishLoading();
                        }

                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (recordListView != null) {
                            recordListView.onLoadMoreComplete();
                        }

                        if (response == null || response.getData() == null || response.getData().getPage() == null
                                || response.getData().getPage().getResults() == null || response.getData().getPage().getResults().isEmpty()) {
                            return;
                        }

                        // Appends after the existing rows; the first page in loadData replaces
                        // them instead.
                        recordAdapter.addAll(response.getData().getPage().getResults());

                        // hasNext from the server decides whether scrolling to the end of the list
                        // can start another load-more. After the last page, the footer stays
                        // inactive until loadData sets it again.
                        if (response.getData().getPage().isHasNext()) {

                            recordListView.setCanLoadMore(true);
                        } else {
                            recordListView.setCanLoadMore(false);
                        }

                    }
                });

            }
        });
    }

    /**
     * Sends two independent requests, one for the balance and one for the first 20 records. Their
     * callbacks can finish in either order, and each one clears the indicators on its own.
     */
    @Override
    protected void loadData() {
        // Resetting to page 1 here means a refresh after several load-mores starts paging over, so
        // the next load-more asks for page 2.
        pageIndex = 1;
        getApiAction().getPointCount(className, new ApiCallBackListener() {
            @Override
            public void onSuccess(Object response) {
                onBalanceLoaded((ApiResponse<PointCount>) response);
            }

            @Override
            public void onFailure(int status, String errStr) {

            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestEnd() {

            }

            void onBalanceLoaded(ApiResponse<PointCount> response) {
                // Both callbacks in loadData store the response's expiry, so whichever response
                // arrives last sets the reference time the adapter uses.
                expiresTime = response.getExpires();
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (recordListView != null) {
                    recordListView.onLoadMoreComplete();
                }
                if (mCommonLoadingContainer != null) {
                    mCommonLoadingContainer.finishLoading();
                }
                int points = response.getData().getBalance();

                topView.setPointsInfo(String.valueOf(points), 0, false, 0);
            }
        });
        getApiAction().getPointRecords(className, pageIndex, 20, new ApiCallBackListener() {
            @Override
            public void onSuccess(Object response) {
                onRecordsLoaded((ApiResponse<ResListPoint>) response);
            }

            // A failed first-page request stops the spinner and gives the loading container a
            // retry action that runs the whole of loadData again, including the balance request.
            @Override
            public void onFailure(int status, String errStr) {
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
            public void onRequestStart() {

            }

            @Override
            public void onRequestEnd() {

            }

            // The rows are replaced with setData rather than appended. If the results come back
            // empty or missing, the method returns early, so the rows from an earlier load stay on
            // screen.
            void onRecordsLoaded(ApiResponse<ResListPoint> response) {
                expiresTime = response.getExpires();
                if (mCommonLoadingContainer != null) {
                    mCommonLoadingContainer.finishLoading();
                }

                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (recordListView != null) {
                    recordListView.onLoadMoreComplete();
                }

                if (response == null || response.getData() == null || response.getData().getPage() == null
                        || response.getData().getPage().getResults() == null || response.getData().getPage().getResults().isEmpty()) {
                    return;
                }

                recordAdapter.setData(response.getData().getPage().getResults());

                // hasNext on page 1 switches load-more on or off. For example, a response with 15
                // records and hasNext false disables further paging right away.
                if (response.getData().getPage().isHasNext()) {

                    recordListView.setCanLoadMore(true);
                } else {
                    recordListView.setCanLoadMore(false);
                }

            }
        });
    }

    protected void onResumeData() {

    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * Event code 100002 is the only event this screen handles; any other code is ignored.
     */
    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        // this event code closes the screen
        if (eventCenter.getEventCode() == 100002) {
            finish();
        }
    }

    /**
     * Builds one row per PointRecordEntity from item_mine_points_record. The rows come from
     * setData in loadData and from addAll in load-more.
     */
    class RecordListAdapter extends AbsListViewAdapterBase<PointRecordEntity> {

        public RecordListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_mine_points_record;
        }

        @Override
        public void bindView(View view, AbsListViewAdapterViewHolder helper, int currentPosition) {

            TextView reason = (TextView) helper.findView(view, R.id.item_reason);
            TextView time = (TextView) helper.findView(view, R.id.item_time);
            TextView points = (TextView) helper.findView(view, R.id.item_points);

            // currentPosition indexes straight into the adapter's data list. A null entry leaves
            // the row's views showing whatever text they already held.
            PointRecordEntity recordEntity = data.get(currentPosition);

            if (recordEntity != null) {
                reason.setText(recordEntity.getNote() + "");

                // The creation time is formatted in DateUtils' UNIX mode against expiresTime, not
                // against the device clock. Until the first loadData response arrives, that
                // reference value is 0.
                time.setText(DateUtils.getInstance(DateUtils.MillisType.UNIX).formatTimeRange(recordEntity.getCreateTime(), expiresTime));
                // A type of 2 gets a minus sign and every other type gets a plus sign. For
                // example, a price of 50 shows as "-50" for type 2 and "+50" for type 1.
                points.setText((recordEntity.getType() == 2 ? "-" : "+") + recordEntity.getPrice() + "");
            }
        }
    }
}

/*
 * Shows a paged list of past shows for one city, fetched with getHistoryShow twenty at a time.
 * loadData asks for page 1 and replaces the adapter's rows; pull-to-refresh and two event codes
 * call it again. Scrolling to the end fires the load-more listener, which asks for the next page
 * and appends its rows, and mPageNum is the page counter both paths share. ReviewListAdapter draws
 * each entity, using its own layout for the first row, scaling the image height of the other rows
 * to a 750:440 ratio and opening LiveReviewActivity when the image is tapped.
 */
package com.quavinor.kan.app.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResListShow;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterMultiTypeBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Description：更多回顾视图
 */
public class HomeLiveReviewMoreActivity extends BaseSwipeBackActivity {
    /**
     * Extras key under which the caller passes the city; readArguments reads it into mCity.
     */
    public static final String KEY_BUNDLE_CITY = "KEY_BUNDLE_CITY";
    /**
     * Width and height of the ratio getScaleHeight applies to item widths.
     */
    private static final int TARGET_WIDTH = 750;
    private static final int TARGET_HEIGHT = 440;
    private String mCity;
    private ReviewListAdapter mAdapter;
    /**
     * mSortType and mReverse are sent with every request and stay -1, since nothing in this class
     * assigns them.
     */
    private int mSortType = -1;
    private int mReverse = -1;
    /**
     * Page number of the last requested page: loadData resets it to 1, load-more increments it
     * before asking and decrements it again on failure.
     */
    private int mPageNum = 1;

    @Bind(R.id.home_live_review_more_container)
    RelativeLayout mRootContainer;
    @Bind(R.id.home_live_review_more_list_view)
    LoadMoreListView mHomeReviewLoadMoreListView;
    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;
    @Bind(R.id.home_live_review_more_swipe_refresh_layout)
    XSwipeRefreshLayout mHomeReviewSwipeRefreshLayout;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_review);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void readArguments(Bundle extras) {
        // With no extras, or no city under the key, mCity stays null and is passed as null to
        // every request.
        if (extras != null) {
            mCity = extras.getString(HomeLiveReviewMoreActivity.KEY_BUNDLE_CITY);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_live_review_more;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // From API 21 on, the root's bottom padding is set to the navigation bar height, lifting
        // the content above it.
        if (Build.VERSION.SDK_INT >= 21) {
            mRootContainer.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(this));
        }

        mAdapter = new ReviewListAdapter(this);
        mHomeReviewLoadMoreListView.setAdapter(mAdapter);
        mHomeReviewLoadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter moves before the request so the call asks for the next page; after
                // page 1 has loaded, the listener asks for page 2 with 20 rows.
                mPageNum++;
                getApiAction().getHistoryShow(className, mCity, mSortType, mReverse, mPageNum, 20, new ApiCallBackListener<ApiResponse<ResListShow>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // Undoing the increment makes the next load-more ask for the same page
                        // again instead of skipping it.
                        mPageNum--;
                        if (mHomeReviewLoadMoreListView != null) {
                            mHomeReviewLoadMoreListView.onLoadMoreComplete();
                        }
                    }

                    @Override
                    public void onSuccess(ApiResponse<ResListShow> data) {
                        if (mHomeReviewLoadMoreListView != null) {
                            mHomeReviewLoadMoreListView.onLoadMoreComplete();
                        }
                        // Rows are appended only when the response has a page with a non-empty
                        // result list; otherwise load-more is turned off, so an empty page ends
                        // paging.
                        if (data != null && data.getData() != null && data.getData().getPage() != null && data.getData().getPage().getResults() != null
                                && !data.getData().getPage().getResults().isEmpty() && mAdapter != null) {
                            mAdapter.getData().addAll(data.getData().getPage().getResults());
                            mAdapter.notifyDataSetChanged();
                            // The page's hasNext flag decides whether the list may fire another
                            // load-more.
                            if (data.getData().getPage().isHasNext()) {
                                mHomeReviewLoadMoreListView.setCanLoadMore(true);
                            } else {
                                mHomeReviewLoadMoreListView.setCanLoadMore(false);
                            }
                        } else {
                            mHomeReviewLoadMoreListView.setCanLoadMore(false);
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
        });
        mHomeReviewLoadMoreListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Image requests are paused while the finger drags or the list flings, and resumed
                // once scrolling goes idle.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        ImageLoaderProxy.getInstance().resumeRequests();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        ImageLoaderProxy.getInstance().pauseRequests();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Pull-to-refresh reloads from page 1; loadData's callbacks then clear the refreshing
        // indicator.
        mHomeReviewSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                HomeLiveReviewMoreActivity.this.loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        // With the list unbound the method returns without sending a request, and mPageNum is left
        // unchanged.
        if (mHomeReviewLoadMoreListView != null) {
            mPageNum = 1;
            getApiAction().getHistoryShow(className, mCity, mSortType, mReverse, mPageNum, 20, new ApiCallBackListener<ApiResponse<ResListShow>>() {
                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // Failure ends the loading view and the refresh spinner, but leaves mPageNum
                    // at 1 and the load-more state as it was.
                    if (mCommonLoadingContainer != null) {
                        mCommonLoadingContainer.finishLoading();
                    }
                    if (mHomeReviewSwipeRefreshLayout != null) {
                        mHomeReviewSwipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onSuccess(ApiResponse<ResListShow> data) {
                    if (mCommonLoadingContainer != null) {
                        mCommonLoadingContainer.finishLoading();
                    }
                    if (mHomeReviewSwipeRefreshLayout != null) {
                        mHomeReviewSwipeRefreshLayout.setRefreshing(false);
                    }
                    // On success the first page replaces whatever rows the adapter held; with no
                    // results only load-more is turned off and the current rows stay.
                    if (data != null && data.getData() != null && data.getData().getPage() != null && data.getData().getPage().getResults() != null
                            && !data.getData().getPage().getResults().isEmpty() && mAdapter != null) {
                        mAdapter.setData(data.getData().getPage().getResults());
                        if (data.getData().getPage().isHasNext()) {
                            mHomeReviewLoadMoreListView.setCanLoadMore(true);
                        } else {
                            mHomeReviewLoadMoreListView.setCanLoadMore(false);
                        }
                    } else {
                        if (mHomeReviewLoadMoreListView != null) {
                            mHomeReviewLoadMoreListView.setCanLoadMore(false);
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

    protected void onBackEvent() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        // Either of these two event codes reloads the list from page 1.
        if (eventCenter.getEventCode() == 4108
                || eventCenter.getEventCode() == 4110) {
            this.loadData();
        }
    }

    /**
     * Keeps the 750:440 ratio in integer arithmetic, multiplying before dividing so little is lost
     * to truncation, e.g. width 1050 gives 1050 * 440 / 750 = 616.
     */
    private int getScaleHeight(int width) {
        return width * TARGET_HEIGHT / TARGET_WIDTH;
    }

    /**
     * Adapter over LiveShowEntity rows with two item types; data is the base adapter's list that
     * loadData replaces and load-more appends to.
     */
    private class ReviewListAdapter extends AbsListViewAdapterMultiTypeBase<LiveShowEntity> {
        int itemWidth = 0;

        public ReviewListAdapter(Context context) {
            super(context);
            // Item width is the screen width less 10 dp; if dip2px returns 30, a 1080-pixel screen
            // gives 1050, which getScaleHeight turns into a 616-pixel image height.
            itemWidth = screenWidth - DensityUtils.dip2px(HomeLiveReviewMoreActivity.this, 10);
        }

        @Override
        public int getItemTypeCount() {
            return 2;
        }

        @Override
        public int getItemType(int position) {
            // Position 0 gets type -1 and its own layout; every other position gets type 1, which
            // fits the type count of 2.
            return position == 0 ? -1 : 1;
        }

        @Override
        public int getLayoutIdForType(int viewType) {
            return viewType == -1 ? R.layout.item_home_live_list_review_first : R.layout.item_home_live_list_review;
        }

        @Override
        public void bindView(View convertView, AbsListViewAdapterViewHolder holder, int position) {
            final TextView showTypeContent = holder.findView(convertView, R.id.item_home_live_list_review_show_type_content);
            final TextView showName = holder.findView(convertView, R.id.item_home_live_list_review_show_name);
            final TextView showDesc = holder.findView(convertView, R.id.item_home_live_list_review_show_desc);
            final TextView showPraiseCount = holder.findView(convertView, R.id.item_home_live_list_review_show_praise_count);
            final TextView showPlayCount = holder.findView(convertView, R.id.item_home_live_list_review_show_play_count);
            final ImageView showImage = holder.findView(convertView, R.id.item_home_live_list_review_show_image);

            // Only rows after the first have their image height forced; the first row keeps the
            // height set in its own layout.
            if (position != 0) {
                ViewGroup.LayoutParams lps = showImage.getLayoutParams();
                lps.height = getScaleHeight(itemWidth);
                showImage.setLayoutParams(lps);
            }

            final LiveShowEntity itemData = data.get(position);
            // Text, counts, image and click handling are filled in only for a non-null entity.
            if (itemData != null) {
                String landscapeUrl = itemData.getLandscapeUrl();
                if (!CommonUtils.isEmpty(landscapeUrl)) {
                    ImageLoaderProxy.getInstance().loadImage(HomeLiveReviewMoreActivity.this, showImage, landscapeUrl);
                }

                DisplayUtils.setTextOrEmpty(showTypeContent, itemData.getProjectTypeName());
                DisplayUtils.setTextOrEmpty(showDesc, itemData.getRecWord());
                DisplayUtils.setTextOrEmpty(showName, itemData.getSubtitle());

                DisplayUtils.setCountText(showPlayCount, itemData.getBrowseNum());

                //数字转换为千分位
                DecimalFormat decimalFormat = new DecimalFormat(",###,###");
                // For a praise count of 1234567 the pattern gives "1,234,567" and the text becomes
                // "喜欢 1,234,567"; the first span colors characters 0 to 2, the label, and the
                // second colors the space and digits white.
                BigDecimal praiseBigDecimal = new BigDecimal(itemData.getPraiseNum());
                String praiseStr = decimalFormat.format(praiseBigDecimal);
                StringBuffer praiseStringBuffer = new StringBuffer();
                praiseStringBuffer.append("喜欢 ");
                praiseStringBuffer.append(praiseStr);
                String praise = praiseStringBuffer.toString().trim();
                SpannableStringBuilder praiseSSB = new SpannableStringBuilder(praise);
                //设置指定位置的文字颜色
                praiseSSB.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_favor_color)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                praiseSSB.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 2, praise.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                showPraiseCount.setText(praiseSSB);

                // This setText replaces the text that setCountText put on showPlayCount
                // above.
                BigDecimal browserBigDecimal = new BigDecimal(itemData.getBrowseNum());
                // The browse count gets the same grouping and two-span coloring, with the 观看 label
                // in its own color.
                String browserStr = decimalFormat.format(browserBigDecimal);
                StringBuffer browserStringBuffer = new StringBuffer();
                browserStringBuffer.append("观看 ");
                browserStringBuffer.append(browserStr);
                String browser = browserStringBuffer.toString().trim();
                SpannableStringBuilder browserSSB = new SpannableStringBuilder(browser);
                //设置指定位置的文字颜色
                browserSSB.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_browser_color)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                browserSSB.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 2, browser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                showPlayCount.setText(browserSSB);

                // Tapping the image hands the entity, as a parcel under
                // KEY_BUNDLE_LIVE_SHOW_PARCEL, to LiveReviewActivity; each bind sets a new
                // listener, so a recycled row opens its current entity.
                showImage.setOnClickListener(new NoneFastClickListener(1500) {
                    @Override
                    public void OnNoneFastClick(View view) {
                        if (itemData != null) {
                            Bundle extras = new Bundle();
                            extras.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", itemData);
                            HomeLiveReviewMoreActivity.this.openActivity(LiveReviewActivity.class, extras);
                        }
                    }
                });
            }
        }
    }
}

/*
 * Shows a paged list of past shows, lets the user re-sort it by popularity or by time, and opens a
 * show's detail screen when its image is tapped. loadData fetches page 1 with the current
 * mSortType and mReverse and replaces the adapter's data. The load-more listener fetches the
 * following pages with the same sort values and appends them. The sort button slides a panel of
 * two options open and closed with two width animators, and picking an option sets the sort fields
 * and reloads. Swipe-to-refresh and two event-bus codes also call loadData, so mPageNum, mSortType
 * and mReverse are shared by every request path.
 */
package com.quavinor.kan.app.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResListShow;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.app.ui.activity.LiveReviewActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterMultiTypeBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class HomeReviewFragment extends BasePageFragment {
    /**
     * The 750:440 image aspect ratio that getScaleHeight applies to list images. Only the ratio
     * matters here, not the absolute sizes.
     */
    private final static int TARGET_WIDTH = 750;
    private final static int TARGET_HEIGHT = 440;
    private ReviewListAdapter mAdapter;
    /**
     * 控件
     */
    @Bind(R.id.home_review_swipe_refresh_layout)
    XSwipeRefreshLayout mHomeReviewSwipeRefreshLayout;
    @Bind(R.id.home_review_list_view)
    LoadMoreListView mHomeReviewLoadMoreListView;
    /**
     * 通用控件
     */
    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;
    @Bind(R.id.home_review_sort_btn)
    ImageButton mSortBtn;
    @Bind(R.id.home_review_sort_mask)
    ImageView mSortMask;
    @Bind(R.id.home_review_sort_container)
    LinearLayout mSortContainer;
    @Bind(R.id.home_review_sort_by_hot)
    TextView mSortByHot;
    /**
     * 升序与降序标志
     */
    private boolean isSortByTimeAsc = false;
    /**
     * Each flag records the order of that option's last request. It is false before the first tap,
     * so the first tap asks for ascending (mReverse 0) and sets the flag, and the next tap asks
     * for descending. The two flags are independent, so switching to the other option does not
     * carry the order over.
     */
    private boolean isSortByHotAsc = false;
    /**
     * Stays -1 until a sort option is tapped, then holds 1 for hot or 0 for time. Every request
     * sends it unchanged, so the first loads go out with -1 for both this and mReverse.
     */
    private int mSortType = -1;
    /**
     * 0 正序排序（升序）
     * 1 逆序排序（降序）
     */
    private int mReverse = -1;
    /**
     * 从1开始
     */
    private int mPageNum = 1;
    @Bind(R.id.home_review_sort_by_time)
    TextView mSortByTime;

    /**
     * Set at the very start of animateShow and animateHide, not when the animation ends. The
     * button therefore toggles by what was last requested, even while an animation is still
     * running.
     */
    private boolean isSortBtnShow = false;
    /**
     * Both animators are kept as fields so that each animate method can cancel the other's running
     * animation and avoid starting a second copy of its own.
     */
    ValueAnimator mShowAnimator;
    ValueAnimator mHideAnimator;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_review;
    }

    @Override
    protected void readArguments(Bundle bundle) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Starts with the descending icon. The sort handlers then switch between the two icons to
        // match the mReverse they send.
        mSortBtn.setImageResource(R.drawable.ic_review_sort_reverse);
        mSortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSortBtnShow) {
                    animateHide();
                } else {
                    animateShow();
                }
            }
        });
        // The mask becomes visible only after the panel has fully opened, and tapping it closes
        // the panel.
        mSortMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateHide();
            }
        });
        // Worked example: the first tap on hot sends mReverse 0 with the ascending icon and sets
        // isSortByHotAsc to true. A second tap sends mReverse 1 with the descending icon and sets
        // the flag back to false.
        mSortByHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateHide();
                if (isSortByHotAsc) {
                    mReverse = 1;
                    mSortBtn.setImageResource(R.drawable.ic_review_sort_reverse);
                } else {
                    mReverse = 0;
                    mSortBtn.setImageResource(R.drawable.ic_review_sort);
                }
                isSortByHotAsc = !isSortByHotAsc;
                mSortType = 1;
                // The new sort restarts paging from page 1, because loadData resets
                // mPageNum.
                loadData();
            }
        });
        // Same toggle as the hot option, but with mSortType 0 and its own isSortByTimeAsc flag.
        mSortByTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateHide();
                if (isSortByTimeAsc) {
                    mReverse = 1;
                    mSortBtn.setImageResource(R.drawable.ic_review_sort_reverse);
                } else {
                    mReverse = 0;
                    mSortBtn.setImageResource(R.drawable.ic_review_sort);
                }
                isSortByTimeAsc = !isSortByTimeAsc;
                mSortType = 0;
                loadData();
            }
        });
        mAdapter = new ReviewListAdapter(getActivity());
        mHomeReviewLoadMoreListView.setAdapter(mAdapter);
        mHomeReviewLoadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is raised before the request. onFailure lowers it again, so the
                // next load-more retries the same page.
                mPageNum++;
                // Requests a page size of 20 and uses whatever sort fields were current at the
                // last loadData or sort tap.
                getApiAction().getHistoryShow(className, null, mSortType, mReverse, mPageNum, 20, new ApiCallBackListener<ApiResponse<ResListShow>>() {
                    @Override
                    public void onSuccess(ApiResponse<ResListShow> data) {
                        if (mHomeReviewLoadMoreListView != null) {
                            mHomeReviewLoadMoreListView.onLoadMoreComplete();
                        }
                        // A null at any level, or an empty result, turns load-more off. A
                        // non-empty page is appended, and hasNext decides whether another page can
                        // be requested.
                        if (data != null && data.getData() != null && data.getData().getPage() != null && data.getData().getPage().getResults() != null && !data.getData().getPage().getResults().isEmpty() && mAdapter != null) {
                            mAdapter.getData().addAll(data.getData().getPage().getResults());
                            mAdapter.notifyDataSetChanged();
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
                    public void onFailure(int errorCode, String errorMsg) {
                        mPageNum--;
                        if (mHomeReviewLoadMoreListView != null) {
                            mHomeReviewLoadMoreListView.onLoadMoreComplete();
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
        mHomeReviewSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Image requests are paused while the list is dragged or flinging and resumed when it
        // comes to rest. Other scroll states leave them as they are.
        mHomeReviewLoadMoreListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        ImageLoaderProxy.getInstance().resumeRequests();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        ImageLoaderProxy.getInstance().pauseRequests();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void loadData() {
        // The list view is null before the views are bound and after unbind, and in that case no
        // request is made.
        if (mHomeReviewLoadMoreListView != null) {
            mPageNum = 1;
            getApiAction().getHistoryShow(className, null, mSortType, mReverse, mPageNum, 20, new ApiCallBackListener<ApiResponse<ResListShow>>() {
                @Override
                public void onSuccess(ApiResponse<ResListShow> data) {
                    // Both the full-screen loading container and the pull-to-refresh spinner are
                    // stopped, because either one may have started this load. The failure branch
                    // stops them the same way.
                    if (mCommonLoadingContainer != null) {
                        mCommonLoadingContainer.finishLoading();
                    }
                    if (mHomeReviewSwipeRefreshLayout != null) {
                        mHomeReviewSwipeRefreshLayout.setRefreshing(false);
                    }
                    // Results replace the adapter's data rather than being appended. An empty or
                    // missing page hides the sort button and turns load-more off, but leaves the
                    // rows already shown in place. The button returns on the next non-empty load.
                    if (data != null && data.getData() != null && data.getData().getPage() != null && data.getData().getPage().getResults() != null && !data.getData().getPage().getResults().isEmpty() && mAdapter != null) {
                        mAdapter.setData(data.getData().getPage().getResults());
                        if (data.getData().getPage().isHasNext()) {
                            mHomeReviewLoadMoreListView.setCanLoadMore(true);
                        } else {
                            mHomeReviewLoadMoreListView.setCanLoadMore(false);
                        }
                        if(mSortBtn.getVisibility() == View.GONE){
                            mSortBtn.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mHomeReviewLoadMoreListView != null) {
                            mHomeReviewLoadMoreListView.setCanLoadMore(false);
                        }
                        mSortBtn.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (mCommonLoadingContainer != null) {
                        mCommonLoadingContainer.finishLoading();
                    }
                    if (mHomeReviewSwipeRefreshLayout != null) {
                        mHomeReviewSwipeRefreshLayout.setRefreshing(false);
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

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        // Either of these two event codes triggers a full reload from page 1 with the current
        // sort.
        if (eventCenter.getEventCode() == 4108 || eventCenter.getEventCode() == 4110) {
            loadData();
        }
    }

    /**
     * Row 0 uses its own layout and keeps the image size given by that layout. Every other row
     * scales its image height from the screen width.
     */
    private class ReviewListAdapter extends AbsListViewAdapterMultiTypeBase<LiveShowEntity> {
        int itemWidth = 0;

        public ReviewListAdapter(Context context) {
            super(context);
            // Screen width in pixels minus 10 dp; the image height of every non-first row is
            // derived from this. Example: a 1080 px screen at 3x density gives 1080 − 30 = 1050.
            itemWidth = DensityUtils.getScreenWidth(getActivity()) - DensityUtils.dip2px(getActivity(), 10);
        }

        @Override
        public int getItemTypeCount() {
            return 2;
        }

        @Override
        public int getItemType(int position) {
            if (position == 0) {
                return -1;
            } else {
                return 1;
            }
        }

        @Override
        public int getLayoutIdForType(int viewType) {
            if (viewType == -1) {
                return R.layout.item_home_live_list_review_first;
            } else {
                return R.layout.item_home_live_list_review;
            }
        }

        @Override
        public void bindView(final View convertView, AbsListViewAdapterViewHolder holder, final int position) {
            TextView showTypeContent = holder.findView(convertView, R.id.item_home_live_list_review_show_type_content);
            TextView showName = holder.findView(convertView, R.id.item_home_live_list_review_show_name);
            TextView showDesc = holder.findView(convertView, R.id.item_home_live_list_review_show_desc);
            TextView showPraiseCount = holder.findView(convertView, R.id.item_home_live_list_review_show_praise_count);
            TextView showPlayCount = holder.findView(convertView, R.id.item_home_live_list_review_show_play_count);
            ImageView showImage = holder.findView(convertView, R.id.item_home_live_list_review_show_image);
            // The height is itemWidth × 440 / 750, so 1050 gives 616 px. Only rows after the first
            // are resized.
            if (position != 0) {
                ViewGroup.LayoutParams lps = showImage.getLayoutParams();
                lps.height = getScaleHeight(itemWidth);
                showImage.setLayoutParams(lps);
            }
            final LiveShowEntity itemData = data.get(position);
            // A null entry leaves the recycled row's views as they were bound last time.
            if (itemData != null) {
                String landscapeUrl = itemData.getLandscapeUrl();
                if (!CommonUtils.isEmpty(landscapeUrl)) {
                    ImageLoaderProxy.getInstance().loadImage(HomeReviewFragment.this.getContext(), showImage, landscapeUrl);
                }
                DisplayUtils.setTextOrEmpty(showTypeContent, itemData.getProjectTypeName());
                DisplayUtils.setTextOrEmpty(showDesc, itemData.getRecWord());
                DisplayUtils.setTextOrEmpty(showName, itemData.getSubtitle());
                // The pattern groups digits in threes, so 1234567 becomes "1,234,567". Each count
                // is wrapped in a BigDecimal before formatting.
                DecimalFormat decimalFormat = new DecimalFormat(",###,###");
                BigDecimal praiseBigDecimal = new BigDecimal(itemData.getPraiseNum());
                String praiseStr = decimalFormat.format(praiseBigDecimal);
                StringBuffer praiseStringBuffer = new StringBuffer();
                praiseStringBuffer.append("喜欢 ");
                praiseStringBuffer.append(praiseStr);
                String praise = praiseStringBuffer.toString().trim();
                // The first two characters, which are the label, get the accent color. Everything
                // from index 2 onward, the space and the number, is white. Both spans assume the
                // label is exactly two characters long.
                SpannableStringBuilder praiseSSB = new SpannableStringBuilder(praise);
                praiseSSB.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_favor_color)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的颜色
                praiseSSB.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 2, praise.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的颜色
                showPraiseCount.setText(praiseSSB);
                BigDecimal browserBigDecimal = new BigDecimal(itemData.getBrowseNum());
                String browserStr = decimalFormat.format(browserBigDecimal);
                StringBuffer browserStringBuffer = new StringBuffer();
                browserStringBuffer.append("观看 ");
                browserStringBuffer.append(browserStr);
                String browser = browserStringBuffer.toString().trim();
                SpannableStringBuilder browserSSB = new SpannableStringBuilder(browser);
                browserSSB.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_browser_color)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的颜色
                browserSSB.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 2, browser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的颜色
                showPlayCount.setText(browserSSB);
                // Tapping the image opens LiveReviewActivity with this row's entity as a
                // parcelable under KEY_BUNDLE_LIVE_SHOW_PARCEL. Because itemData is final, the
                // listener keeps the entity that was bound at this position.
                showImage.setOnClickListener(new NoneFastClickListener(1500) {
                    @Override
                    public void OnNoneFastClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", itemData);
                        openActivity(LiveReviewActivity.class, bundle);
                    }
                });
            }
        }
    }

    private int getScaleHeight(int width) {
        // Multiplies before dividing so that integer division does not truncate the ratio: 440 /
        // 750 on its own would be 0.
        return width * TARGET_HEIGHT / TARGET_WIDTH;
    }

    /**
     * Widens the sort panel from 35 dp to 125 dp over 200 ms. A running hide is cancelled first,
     * and if a show is already running nothing new starts. Each new show begins at 35 dp.
     */
    private void animateShow() {
        isSortBtnShow = true;
        if (mHideAnimator != null && mHideAnimator.isRunning()) {
            mHideAnimator.cancel();
        }
        if (mShowAnimator != null && mShowAnimator.isRunning()) {

        } else {
            mShowAnimator = ValueAnimator.ofInt(DensityUtils.dip2px(getActivity(), 35), DensityUtils.dip2px(getActivity(), 125));
            mShowAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The container becomes visible as the animation starts so that its widening
                    // can be seen. The mask waits until the end.
                    mSortContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mSortMask.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    // The container's layout params are cast to RelativeLayout params, so its
                    // parent must be a RelativeLayout for this cast to succeed.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSortContainer.getLayoutParams();
                    layoutParams.width = value;
                    mSortContainer.requestLayout();
                }
            });
            mShowAnimator.setDuration(200);
            mShowAnimator.start();
        }
    }

    /**
     * Mirror of animateShow: shrinks the panel from 125 dp down to 35 dp over 200 ms, cancelling a
     * running show first.
     */
    private void animateHide() {
        isSortBtnShow = false;
        if (mShowAnimator != null && mShowAnimator.isRunning()) {
            mShowAnimator.cancel();
        }
        if (mHideAnimator != null && mHideAnimator.isRunning()) {

        } else {
            mHideAnimator = ValueAnimator.ofInt(DensityUtils.dip2px(getActivity(), 125), DensityUtils.dip2px(getActivity(), 35));
            mHideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Both views are hidden only when the animation ends. The cancel callback does
                    // nothing, so a hide cancelled by animateShow leaves them visible for the show
                    // to widen.
                    mSortContainer.setVisibility(View.GONE);
                    mSortMask.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mHideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSortContainer.getLayoutParams();
                    layoutParams.width = value;
                    mSortContainer.requestLayout();
                }
            });
            mHideAnimator.setDuration(200);
            mHideAnimator.start();
        }
    }

}

/*
 * Shows a live-show header above a list of recommendation cards, with a section bar that slides up
 * as the list scrolls. initViews builds the header and adapter and wires the scroll, refresh and
 * click listeners. loadData, pull-to-refresh and two event codes request the live show and the
 * recommendation list. Each live-show reply redraws the header, then waits for its next layout to
 * read the header's height and reposition the section bar. Scroll callbacks feed updateViews, and
 * image loading pauses while the list is moving.
 */
package com.quavinor.kan.app.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nineoldandroids.view.ViewHelper;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResLiveShow;
import com.quavinor.kan.api.response.ResRecommList;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.app.ui.activity.HomeLiveRecommendActivity;
import com.quavinor.kan.app.view.LiveListSectionView;
import com.quavinor.kan.app.view.LiveListTopView;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.RecommendEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

public class HomeLiveListFragment extends BasePageFragment implements ObservableScrollViewCallbacks {
    /**
     * Together with TARGET_HEIGHT this gives the 370:175 width-to-height ratio that getScaleHeight
     * applies to every card image.
     */
    private static final int TARGET_WIDTH = 370;
    private static final int TARGET_HEIGHT = 175;

    /**
     * Binds each RecommendEntity to a card: a scaled image and a caption, with a tap opening the
     * recommendation screen for that entity.
     */
    private class RecommListAdapter extends AbsListViewAdapterBase<RecommendEntity> {
        int itemWidth = 0;

        public RecommListAdapter(Context context) {
            super(context);
            // Computed once, at construction: screen width minus 10dp. If the screen is 1080px
            // wide and dip2px returns 30, itemWidth is 1050, and getScaleHeight gives 1050*175/370
            // = 496px.
            itemWidth = DensityUtils.getScreenWidth(getActivity()) - DensityUtils.dip2px(getActivity(), 10);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_home_live_recomm;
        }

        @Override
        public void bindView(View convertView, AbsListViewAdapterViewHolder holder, int position) {
            TextView showText = holder.findView(convertView, R.id.below_text);
            ImageView showImage = holder.findView(convertView, R.id.head_img);
            // The height is set again on every bind, so a recycled row view always gets the same
            // scaled height.
            ViewGroup.LayoutParams lps = showImage.getLayoutParams();
            lps.height = getScaleHeight(itemWidth);
            showImage.setLayoutParams(lps);
            final RecommendEntity itemData = data.get(position);
            if(itemData != null) {
                String imgPath = itemData.getImgPath();
                // The image is requested only when the path is non-empty.
                if(!CommonUtils.isEmpty(imgPath)) {
                    ImageLoaderProxy.getInstance().loadImage(getActivity(), showImage, imgPath);
                }
                DisplayUtils.setTextOrEmpty(showText, itemData.getName());
                // The listener captures this bind's itemData, so a tap opens the entity that the
                // row shows at this moment; 1500 is passed to NoneFastClickListener.
                showImage.setOnClickListener(new NoneFastClickListener(1500) {
                    @Override
                    public void OnNoneFastClick(View view) {
                        Bundle extras = new Bundle();
                        // The receiving activity reads the entity under the key
                        // "KEY_BUNDLE_RECOMM", so the key must match on both sides.
                        extras.putSerializable("KEY_BUNDLE_RECOMM", itemData);
                        openActivity(HomeLiveRecommendActivity.class, extras);
                    }
                });
            }
        }
    }

    @Bind(R.id.home_live_list_section_view)
    LiveListSectionView mLiveSectionView;
    @Bind(R.id.home_live_list_list_view)
    ObservableListView mListView;
    @Bind(R.id.home_live_list_swipe_refresh_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;


    private LiveListTopView mLiveTopView;
    /**
     * Last scrollY given to onScrollChanged; it starts at 0.
     */
    private float mLastScrollY;
    /**
     * Stays 0 until the first layout of the header is seen. With 0, getSectionTranslationY always
     * returns 0 for scrollY >= 0.
     */
    private int mLiveTopViewHeight;
    /**
     * Section bar height in pixels, read from the toolbar_height dimension.
     */
    private int mSectionHeight;
    /**
     * Set from each successful live-show reply's getExpires and passed to the header's display.
     */
    private long mServerTimeSeconds = 0;

    private RecommListAdapter mAdapter;

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_live_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The header is created in code and added to the list before setAdapter, because ListView
        // on older platform versions requires addHeaderView to come first.
        mLiveTopView = new LiveListTopView(getActivity());
        mListView.setScrollViewCallbacks(this);
        mSectionHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_height);

        mAdapter = new RecommListAdapter(getActivity());
        mListView.addHeaderView(mLiveTopView);
        mListView.setAdapter(mAdapter);

        // getHeight is 0 until layout has run, so the height is read in a one-off layout listener,
        // which then places the section for the current scroll.
        ScrollUtils.addOnGlobalLayoutListener(mLiveTopView, new Runnable() {
            @Override
            public void run() {
                // Gain the top view height here
                mLiveTopViewHeight = mLiveTopView.getHeight();
                updateViews(mListView.getCurrentScrollY());
            }
        });

        mLiveSectionView.setOnMoreClickListener(new NoneFastClickListener(1500) {
            @Override
            public void OnNoneFastClick(View view) {
                openActivity(HomeLiveRecommendActivity.class);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh fires two independent requests. Only this request's onRequestEnd stops
                // the spinner, so the spinner can stop before the recommendation list has arrived.
                getApiAction().getLiveShow(className, new ApiCallBackListener<ApiResponse<ResLiveShow>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(ApiResponse<ResLiveShow> data) {
                        if(data != null && data.getData() != null) {
                            if(data.getData().getSimpleSession() != null) {
                                // Refresh time data
                                mServerTimeSeconds = data.getExpires();
                                mLiveTopView.display(mServerTimeSeconds, data.getData().getSimpleSession());
                                // display may change the header's height, so it is measured again
                                // after the next layout.
                                ScrollUtils.addOnGlobalLayoutListener(mLiveTopView, new Runnable() {
                                    @Override
                                    public void run() {
                                        // Gain the top view height here
                                        mLiveTopViewHeight = mLiveTopView.getHeight();
                                        updateViews(mListView.getCurrentScrollY());
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestEnd() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
                getApiAction().getRecommList(className, new ApiCallBackListener<ApiResponse<ResRecommList>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(ApiResponse<ResRecommList> data) {
                        if(data != null && data.getData() != null && data.getData().getRecommendList() != null) {
                            // On refresh, an empty list leaves the cards already shown in place;
                            // loadData, in contrast, passes even an empty list to setData.
                            if(data.getData().getRecommendList().size() > 0)
                                mAdapter.setData(data.getData().getRecommendList());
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

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Image requests are paused for both touch scrolling and flinging, and resumed
                // only once the list is idle.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // 滚动停止时开启加载图片  
                        ImageLoaderProxy.getInstance().resumeRequests();
                        break;
                    case SCROLL_STATE_FLING:
                    case SCROLL_STATE_TOUCH_SCROLL:
                        // 滚动过程中停止加载图片  
                        ImageLoaderProxy.getInstance().pauseRequests();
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
        // Same handling as a refresh, except that nothing here touches the swipe spinner.
        getApiAction().getLiveShow(className, new ApiCallBackListener<ApiResponse<ResLiveShow>>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(ApiResponse<ResLiveShow> data) {
                if(data != null && data.getData() != null) {
                    if(data.getData().getSimpleSession() != null) {
                        // Refresh time data
                        mServerTimeSeconds = data.getExpires();
                        mLiveTopView.display(mServerTimeSeconds, data.getData().getSimpleSession());
                        ScrollUtils.addOnGlobalLayoutListener(mLiveTopView, new Runnable() {
                            @Override
                            public void run() {
                                // Gain the top view height here
                                mLiveTopViewHeight = mLiveTopView.getHeight();
                                updateViews(mListView.getCurrentScrollY());
                            }
                        });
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
        getApiAction().getRecommList(className, new ApiCallBackListener<ApiResponse<ResRecommList>>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(ApiResponse<ResRecommList> data) {
                if(data != null && data.getData() != null && data.getData().getRecommendList() != null) {
                    mAdapter.setData(data.getData().getRecommendList());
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

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        // Only these two event codes trigger a reload. It refreshes just the header, and a failure
        // here shows no toast.
        if(eventCenter.getEventCode() == 4108 ||
                eventCenter.getEventCode() == 4109) {
            getApiAction().getLiveShow(className, new ApiCallBackListener<ApiResponse<ResLiveShow>>() {
                @Override
                public void onFailure(int errorCode, String errorMsg) {

                }

                @Override
                public void onSuccess(ApiResponse<ResLiveShow> data) {
                    if(data != null && data.getData() != null) {
                        if(data.getData().getSimpleSession() != null) {
                            // Refresh time data
                            mServerTimeSeconds = data.getExpires();
                            mLiveTopView.display(mServerTimeSeconds, data.getData().getSimpleSession());
                            ScrollUtils.addOnGlobalLayoutListener(mLiveTopView, new Runnable() {
                                @Override
                                public void run() {
                                    // Gain the top view height here
                                    mLiveTopViewHeight = mLiveTopView.getHeight();
                                    updateViews(mListView.getCurrentScrollY());
                                }
                            });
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This is null if the view was destroyed before initViews ran.
        if(mLiveTopView != null) {
            // Hands cleanup of the programmatically created header to its own onDestroy.
            mLiveTopView.onDestroy();
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Translation section
        if (Math.abs(scrollY - mLastScrollY) > 0) {
            updateViews(scrollY);
        }
        // Stored after the check so the next call compares against this offset.
        mLastScrollY = scrollY;
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * Moves the section bar vertically without changing its layout; ViewHelper applies the
     * translation on older platform versions as well.
     */
    private void updateViews(int scrollY) {
        ViewHelper.setTranslationY(mLiveSectionView, getSectionTranslationY(scrollY));
    }

    /**
     * Places the section so that its bottom lines up with the header's bottom, and pins it at the
     * top once the header has scrolled past. With a header of 600, a section of 168 and scrollY
     * 100, the result is 600-100-168 = 332; at scrollY 500 the value would be -68, so it returns
     * 0.
     */
    private int getSectionTranslationY(int scrollY) {
        return Math.max(0, mLiveTopViewHeight - scrollY - mSectionHeight);
    }

    /**
     * Integer division truncates; with width 1050 the result is 183750/370 = 496.
     */
    private int getScaleHeight(int width) {
        return width * TARGET_HEIGHT / TARGET_WIDTH;
    }
}

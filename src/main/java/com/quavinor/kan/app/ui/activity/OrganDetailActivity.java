/*
 * Shows one organization: a header view filled from a detail request, and a paged list of project
 * entries below it with pull-to-refresh and load-more. readArguments takes the organ id from the
 * launch arguments, and initData wires the views. loadData, refresh, retry and matching event-bus
 * events each call loadOrganProjects(false); reaching the end of the list calls
 * loadOrganProjects(true). Each call sends one detail request and one request for a page of 20
 * entries. pageIndex is the shared state recording which page was last requested. Page results go
 * into ReviewListAdapter, whose cards open a project detail screen when tapped.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResOrganDetail;
import com.quavinor.kan.api.response.ResOrganProjectPage;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.app.view.OrganDetailTopView;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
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
import java.util.ArrayList;

public class OrganDetailActivity extends BaseSwipeBackActivity {
    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;

    @Bind(R.id.home_live_review_more_container)
    RelativeLayout mRootContainer;

    @Bind(R.id.home_live_review_more_swipe_refresh_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.home_live_review_more_list_view)
    LoadMoreListView mListView;

    @Bind(R.id.home_live_review_more_back_btn)
    ImageButton mBackBtn;

    /**
     * Both are created in initData. topView is added to the list as its header, and reviewAdapter
     * holds the project rows shown below it.
     */
    ReviewListAdapter reviewAdapter;
    OrganDetailTopView topView;

    /**
     * Stays 0 when the launch bundle is null or lacks the key, since Bundle.getInt defaults to 0.
     * It is sent unchanged with both requests.
     */
    private int organId;
    /**
     * Number of the page most recently requested, starting at 1. It is raised before a load-more
     * request, reset to 1 on a full reload, and lowered again when a load-more request fails.
     */
    private int pageIndex = 1;

    @Override
    protected boolean hasCustomLayout() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments != null) {
            this.organId = arguments.getInt("KEY_BUNDLE_ORGAN_ID");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_live_review_more;
    }

    @Override
    protected void initData(Bundle bundle) {
        // From API 21 on, the root gets bottom padding equal to the navigation bar height, which
        // reserves that space below the list. Older versions keep no padding.
        if (Build.VERSION.SDK_INT >= 21) {
            int paddingBottom = DeviceUtils.getNavigationBarHeight(this);
            mRootContainer.setPadding(0, 0, 0, paddingBottom);
        }

        mBackBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                onBeforeExit();
                finish();
            }
        });

        reviewAdapter = new ReviewListAdapter(this);
        topView = new OrganDetailTopView(this);

        mListView.addHeaderView(topView);

        mListView.setAdapter(reviewAdapter);
        // Load-more stays off until a successful page response reports hasNext, so a list that
        // fits in one page never asks for page 2.
        mListView.setCanLoadMore(false);

        // Pull-to-refresh restarts from page 1 and replaces the rows. The load-more listener below
        // asks for the next page and appends.
        mSwipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadOrganProjects(false);
                    }
                });

        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadOrganProjects(true);
            }
        });
    }

    @Override
    protected void loadData() {
        loadOrganProjects(false);
    }

    protected void onBeforeExit() {
    }

    protected boolean hasOptionsMenu() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        // Reloads everything from page 1 when any of these four event codes arrives; every other
        // code is ignored.
        if (eventCenter.getEventCode() == 100012 ||
                eventCenter.getEventCode() == 100014 ||
                eventCenter.getEventCode() == 100023 ||
                eventCenter.getEventCode() == 100025) {
            loadData();
        }
    }

    // Scales a width to the 750x440 cover aspect ratio
    private int toImageHeight(int imageWidth) {
        // Integer division truncates. A width of 1050 gives 1050 * 440 / 750 = 616, and 1070 gives
        // 627 rather than 627.7.
        return imageWidth * 440 / 750;
    }

    private void loadOrganProjects(final boolean appendData) {
        // Does nothing while either bound view is null, so such a call neither sends requests nor
        // changes pageIndex.
        if (mSwipeRefreshLayout != null && mListView != null) {

            // The header detail is fetched on every call, including load-more, separately from the
            // page request. Its failure only shows the error message as a toast and leaves the
            // spinner and list alone.
            getApiAction().queryOrganDetail(className, organId, new ApiCallBackListener() {
                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestEnd() {

                }

                @Override
                public void onSuccess(Object result) {
                    handleDetailResponse((ApiResponse<ResOrganDetail>)result);
                }

                @Override
                public void onFailure(int returnCode, String errorMessage) {
                    showToast(errorMessage);
                }

                public void handleDetailResponse(ApiResponse<ResOrganDetail> detailResponse){
                    // The header is updated only when the response carries organ details.
                    if (topView != null && detailResponse.getData().getOrganDetail() != null){
                        topView.setOrganInfo(detailResponse.getData().getOrganDetail());
                    }
                }
            });

            // The page number changes before the page request goes out. A refresh returns it to 1,
            // and a load-more raises it by one, so after pages 1 and 2 the next load-more asks for
            // page 3.
            if (appendData) {
                pageIndex += 1;
            } else {
                pageIndex = 1;
            }

            // Requests page pageIndex with a page size of 20 entries.
            getApiAction().queryOrganProjectPage(className, organId, pageIndex, 20, new ApiCallBackListener() {
                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestEnd() {

                }

                @Override
                public void onSuccess(Object result) {
                    handleProjectResponse((ApiResponse<ResOrganProjectPage>)result);
                }

                @Override
                public void onFailure(int returnCode, String errorMessage) {
                    // Stops both progress indicators, then undoes the load-more increment. If page
                    // 3 fails, pageIndex goes back to 2, so the next load-more asks for page 3
                    // again.
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    if (mListView != null) {
                        mListView.onLoadMoreComplete();
                    }
                    if (appendData) {
                        pageIndex -= 1;
                    }
                    if (mCommonLoadingContainer != null) {
                        // Any page failure, including a load-more failure, sets the loading
                        // container's retry action to a full reload from page 1.
                        mCommonLoadingContainer.setRetryListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadOrganProjects(false);
                            }
                        });
                    }
                }

                public void handleProjectResponse(ApiResponse<ResOrganProjectPage> response) {
                    // Progress indicators are cleared first on every success, whatever the
                    // response holds.
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    if (mListView != null) {
                        mListView.onLoadMoreComplete();
                    }

                    if (mCommonLoadingContainer != null) {
                        mCommonLoadingContainer.finishLoading();
                    }

                    // Only a non-empty result list changes the rows: a refresh replaces them and a
                    // load-more appends them. hasNext then decides whether load-more stays
                    // available.
                    if (response != null && response.getData() != null &&
                            response.getData().getPage() != null && response.getData().getPage().getResults() != null &&
                            !response.getData().getPage().getResults().isEmpty()) {
                        if (appendData) {
                            reviewAdapter.addAll(response.getData().getPage().getResults());
                        } else {
                            reviewAdapter.setData(response.getData().getPage().getResults());
                        }

                        if (response.getData().getPage().isHasNext()) {
                            mListView.setCanLoadMore(true);
                        } else {
                            mListView.setCanLoadMore(false);
                        }

                    } else if (!appendData && mListView != null) {
                        // An empty or missing page on a refresh clears the rows and disables
                        // load-more. On a load-more it leaves both the rows and the load-more
                        // state as they were.
                        reviewAdapter.setData(new ArrayList<LiveShowEntity>());
                        mListView.setCanLoadMore(false);
                    }
                }
            });
        }
    }

    /**
     * Renders each LiveShowEntity as a card with a cover image at a fixed aspect ratio, several
     * text fields, colored count labels, and a cover tap that opens the project detail screen.
     */
    class ReviewListAdapter extends AbsListViewAdapterBase<LiveShowEntity> {

        /**
         * Card image width in pixels, set once in the constructor from the activity's screen
         * width.
         */
        int imageWidth = 0;

        public ReviewListAdapter(Context context) {
            super(context);

            // Screen width minus 10 dp converted to pixels. If that conversion gives 30 px on a
            // 1080 px screen, the width is 1050, and every cover is 616 px tall.
            imageWidth = OrganDetailActivity.this.screenWidth - DensityUtils.dip2px(OrganDetailActivity.this, 10.0F);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_home_live_list_review;
        }

        @Override
        public void bindView(View convertView,
                             AbsListViewAdapterViewHolder helper, int position) {
            TextView showTypeContentView = helper.findView(convertView, R.id.item_home_live_list_review_show_type_content);
            TextView showNameView = helper.findView(convertView, R.id.item_home_live_list_review_show_name);
            TextView showDescView = helper.findView(convertView, R.id.item_home_live_list_review_show_desc);
            TextView showPraiseCountView = helper.findView(convertView, R.id.item_home_live_list_review_show_praise_count);
            TextView showPlayCountView = helper.findView(convertView, R.id.item_home_live_list_review_show_play_count);

            ImageView imageView = helper.findView(convertView, R.id.item_home_live_list_review_show_image);

            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // The height is recomputed on every bind from the shared width, so all cards get the
            // same image size whether or not a cover loads.
            params.height = toImageHeight(imageWidth);
            imageView.setLayoutParams(params);

            final LiveShowEntity entity = data.get(position);
            if (entity != null) {
                String coverPath = entity.getCoverPath();

                // A non-empty cover path is loaded through the image proxy, using a URL built for
                // the screen width. An empty path shows the placeholder drawable instead.
                if (!(CommonUtils.isEmpty(coverPath))) {
                    ImageLoaderProxy
                            .getInstance()
                            .loadImage(
                                    OrganDetailActivity.this,
                                    imageView,
                                    ImageLoaderProxy.getInstance().cardUrl(
                                            coverPath, OrganDetailActivity.this.screenWidth));
                } else {
                    imageView.setImageResource(R.drawable.drawableImagePlaceHolder);
                }

                DisplayUtils.setTextOrEmpty(showTypeContentView, entity.getTypeName());
                DisplayUtils.setTextOrEmpty(showDescView, entity.getRecWord());
                DisplayUtils.setTextOrEmpty(showNameView, entity.getSubTitle());
                DisplayUtils.setCountText(showPlayCountView, entity.getBrowseNum());

                // The pattern groups digits in threes, so 1234567 is shown as 1,234,567.
                DecimalFormat df = new DecimalFormat(",###,###");
                int praiseCount = 0;

                // Entries in the preparing live status show the follow count; all other statuses
                // show the praise count.
                if (entity.getLiveStatus() == LiveShowEntity.LIVE_STATUS_PREPARING) {
                    praiseCount = entity.getFollowNum();
                } else {
                    praiseCount = entity.getPraiseNum();
                }

                String praiseCountStr = df.format(new BigDecimal(praiseCount));

                StringBuffer sb = new StringBuffer();

                // The same status check picks the label word. Either choice is two characters plus
                // a space, and the spans below depend on that length.
                if (entity.getLiveStatus() == LiveShowEntity.LIVE_STATUS_PREPARING) {
                    sb.append("期待 ");
                } else {
                    sb.append("喜欢 ");
                }

                sb.append(praiseCountStr);

                String showLabel = sb.toString().trim();
                SpannableStringBuilder messageBuilder = new SpannableStringBuilder(showLabel);

                // The first two characters, the label word, take the favor color; everything from
                // index 2 on, the space and the number, is white. For a count of 1234 the label is
                // the word, a space and 1,234, eight characters, so the spans cover 0 to 2 and 2
                // to 8.
                messageBuilder.setSpan(new ForegroundColorSpan(getResources()
                                .getColor(R.color.common_favor_color)), 0, 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                messageBuilder.setSpan(new ForegroundColorSpan(getResources()
                                .getColor(R.color.white)), 2, showLabel.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                showPraiseCountView.setText(messageBuilder);

                // The browse count is formatted the same way, under its own two-character word,
                // colored with the browser color.
                String playCountStr = df.format(new BigDecimal(entity.getBrowseNum()));

                sb = new StringBuffer();

                sb.append("观看 ");
                sb.append(playCountStr);

                showLabel = sb.toString().trim();
                messageBuilder = new SpannableStringBuilder(showLabel);

                messageBuilder.setSpan(new ForegroundColorSpan(getResources()
                                .getColor(R.color.common_browser_color)), 0, 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                messageBuilder.setSpan(new ForegroundColorSpan(getResources()
                                .getColor(R.color.white)), 2, showLabel.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                showPlayCountView.setText(messageBuilder);

                // Passes 1500 to the listener. A tap puts the entity's project id and cover path
                // into a bundle and opens ProjectDetailActivity with it.
                imageView.setOnClickListener(new NoneFastClickListener(1500) {
                    @Override
                    public void OnNoneFastClick(View v) {
                        if (entity != null) {
                            Bundle args = new Bundle();
                            args.putInt("KEY_BUNDLE_PROJECT_ID", entity.getProjectId());

                            args.putString(
                                    "KEY_BUNDLE_PROJECT_COVER_PATH",
                                    entity.getCoverPath());

                            openActivity(ProjectDetailActivity.class,
                                    args);
                        }
                    }
                });
            }
        }
    }
}

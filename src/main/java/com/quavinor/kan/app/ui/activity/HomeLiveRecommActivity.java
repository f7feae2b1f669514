/*
 * Shows the sessions of one recommendation in a pull-to-refresh list. readArguments takes the
 * RecommendEntity, and initData builds the adapter plus a LiveListRecTopView header filled from
 * that entity. loadData fetches the recommendation's session list by entity id and hands it to the
 * adapter; a swipe refresh or an EventBus event with code 4112 or 4114 calls loadData again. Each
 * row shows a landscape image sized to a fixed 370:175 ratio, counts, a date and a name whose
 * bracketed region is in the primary color. Tapping the image opens LiveReviewActivity or
 * LiveDetailActivity depending on the live status.
 */
package com.quavinor.kan.app.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResRecommSessionList;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.app.view.LiveListRecTopView;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.DrawableText;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.model.RecommendEntity;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

/**
 * Lists the sessions of one recommendation, passed as a RecommendEntity under KEY_BUNDLE_RECOMM. The
 * recommendation itself is shown as the list header.
 */
public class HomeLiveRecommActivity extends BaseSwipeBackActivity {

    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;

    @Bind(R.id.home_live_review_more_container)
    RelativeLayout mRootContainer;

    @Bind(R.id.home_live_review_more_swipe_refresh_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.home_live_review_more_list_view)
    LoadMoreListView mListView;

    private ReviewListAdapter mAdapter;

    private LiveListRecTopView topView;

    public static final String KEY_BUNDLE_RECOMM = "KEY_BUNDLE_RECOMM";

    private RecommendEntity entity;

    /**
     * Width and height of the image aspect ratio used by getScaleHeight; only their ratio matters.
     */
    private static final int TARGET_WIDTH = 370;
    private static final int TARGET_HEIGHT = 175;


    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        // Falls back to the tips_wonderful_recomm string when no entity was passed in the extras.
        return entity != null ? entity.getName() : getString(R.string.tips_wonderful_recomm);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void readArguments(Bundle extras) {
        if (extras != null) {
            // Stays null if the key is missing; loadData then makes no request.
            entity = (RecommendEntity) extras.getSerializable(KEY_BUNDLE_RECOMM);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_live_review_more;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        if (Build.VERSION.SDK_INT >=21) {
            // On API 21 and above the root gets bottom padding equal to the navigation bar height
            // reported by DeviceUtils, which keeps the list above that bar.
            mRootContainer.setPadding(0,0,0,DeviceUtils.getNavigationBarHeight(this));
        }

        mAdapter = new ReviewListAdapter(this);

        topView = new LiveListRecTopView(this);

        // The header is added before the adapter is set and is filled from the entity only once,
        // so a refresh reloads the rows but not the header.
        mListView.addHeaderView(topView);

        mListView.setAdapter(mAdapter);

        // The whole list comes from a single request, so load-more paging is switched off.
        mListView.setCanLoadMore(false);

        topView.fillData(entity);

        // Pull-to-refresh reruns loadData; the request callbacks turn the spinner off again.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

    }

    @Override
    protected void loadData() {

        if (entity != null) {

            // The request is tagged with className and keyed by the recommendation id.
            getApiAction().getRecommSessionList(className, entity.getId(), new ApiCallBackListener<ApiResponse<ResRecommSessionList>>() {

                @Override
                public void onSuccess(ApiResponse<ResRecommSessionList> data) {
                    // Both views may already have been nulled by the view binder's unbind when a
                    // late response arrives, hence the checks.
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    if (mCommonLoadingContainer != null) {
                        mCommonLoadingContainer.finishLoading();
                    }

                    // When the response or its list is null the adapter keeps its previous rows;
                    // the spinner and loading container are still finished above.
                    if (data != null && data.getData() != null
                            && data.getData().getRecommendDetailsList() != null) {
                        mAdapter.setData(data.getData().getRecommendDetailsList());
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    if (mCommonLoadingContainer != null) {
                        mCommonLoadingContainer.finishLoading();
                    }

                    // Failure leaves the existing rows in place and only shows the server message.
                    showToast(errorMsg);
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

        // Only these two codes trigger a reload; every other event is ignored.
        if (eventCenter.getEventCode() == 4112 || eventCenter.getEventCode() == 4114) {
            loadData();
        }

    }

    /**
     * Scales a width to the 370:175 ratio, multiplying before dividing so integer division
     * truncates only once. For a width of 1070 px, 1070 * 175 = 187250 and 187250 / 370 = 506 px.
     */
    private int getScaleHeight(int width) {

        width = width * TARGET_HEIGHT / TARGET_WIDTH;

        return width;

    }

    private class ReviewListAdapter extends AbsListViewAdapterBase<LiveShowEntity> {


        /**
         * Computed once when the adapter is built as the screen width minus 10 dp, so every row
         * uses the same image height.
         */
        int itemWidth = screenWidth - DensityUtils.dip2px(HomeLiveRecommActivity.this, 10);

        public ReviewListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_home_live_list_review;
        }

        @Override
        public void bindView(View convertView, AbsListViewAdapterViewHolder holder, int position) {

            TextView showTyperContent = holder.findView(convertView, R.id.item_home_live_list_review_show_type_content);

            TextView showDate = holder.findView(convertView, R.id.item_home_live_list_review_show_date);

            TextView showName = holder.findView(convertView, R.id.item_home_live_list_review_show_name);

            TextView showDesc = holder.findView(convertView, R.id.item_home_live_list_review_show_desc);

            DrawableText showPraiseCount = holder.findView(convertView, R.id.item_home_live_list_review_show_praise_count);

            DrawableText showPlayCount = holder.findView(convertView, R.id.item_home_live_list_review_show_play_count);

            ImageView showTyperLogo = holder.findView(convertView, R.id.item_home_live_list_review_show_type_logo);

            ImageView showImage = holder.findView(convertView, R.id.item_home_live_list_review_show_image);

            ViewGroup.LayoutParams lps = showImage.getLayoutParams();

            // Sizing happens before the null check on the item, so every row gets the scaled image
            // height even when its data entry is null.
            lps.height = getScaleHeight(itemWidth);

            showImage.setLayoutParams(lps);

            final LiveShowEntity itemData = data.get(position);
            if (itemData == null) {
                return;
            }

            String landscapeUrl = itemData.getLandscapeUrl();


            ImageLoaderProxy.getInstance().loadImage(HomeLiveRecommActivity.this, showImage, landscapeUrl);
            ImageLoaderProxy.getInstance().loadImage(HomeLiveRecommActivity.this, showTyperLogo, itemData.getProjectTypeUrl());
            DisplayUtils.setTextOrEmpty(showTyperContent, itemData.getProjectTypeName());
            DisplayUtils.setTextOrEmpty(showDate, DateUtils.getInstance(DateUtils.MillisType.UNIX).formatDate(itemData.getLiveTime()));
            DisplayUtils.setTextOrEmpty(showDesc, itemData.getRecWord());
            DisplayUtils.setCountText(showPraiseCount, itemData.getPraiseNum());
            DisplayUtils.setCountText(showPlayCount, itemData.getBrowseNum());

            // Display the show name
            String city = itemData.getRegionName();
            // A missing region becomes an empty string, so the brackets still appear and
            // city.length() below is defined.
            if (city == null) {
                city = "";
            }
            StringBuffer sb = new StringBuffer();
            sb.append("[");
            sb.append(city);
            sb.append("]");
            sb.append(itemData.getSubtitle());

            // The name is [ plus region plus ] plus subtitle, then trimmed. It starts with [ and
            // the bracketed part ends with ], so trimming never shortens that prefix, and
            // city.length() + 2 always fits inside name.
            String name = sb.toString().trim();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(name);

            @SuppressWarnings("deprecation")
            ForegroundColorSpan redForegroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));

            // The primary color covers the brackets and the region. For example, region Rome with
            // subtitle Live gives [Rome]Live, where indices 0 to 6 are colored and black runs from
            // 6 to the end; an empty region colors only [].
            spannableStringBuilder.setSpan(redForegroundColorSpan, 0, city.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            @SuppressWarnings("deprecation")
            ForegroundColorSpan blackForegroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.black));

            spannableStringBuilder.setSpan(blackForegroundColorSpan, city.length() + 2, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            showName.setText(spannableStringBuilder);

            // With live status 2 the tap opens LiveReviewActivity with the whole entity as a
            // parcelable. Any other status opens LiveDetailActivity with the session and project
            // ids under the same keys that CommentActivity reads.
            showImage.setOnClickListener(new NoneFastClickListener(1500) {
                @Override
                public void OnNoneFastClick(View v) {
                    if (itemData != null) {
                        Bundle extras = new Bundle();
                        if(itemData.getLiveStatus() == 2) {
                            extras.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", itemData);
                            openActivity(LiveReviewActivity.class, extras);
                        }else {
                            extras.putInt("KEY_BUNDLE_SESSION_ID",itemData.getId());
                            extras.putInt("KEY_BUNDLE_PROJECT_ID",itemData.getProjectId());
                            openActivity(LiveDetailActivity.class,extras);
                        }
                    }
                }
            });
        }

    }

}

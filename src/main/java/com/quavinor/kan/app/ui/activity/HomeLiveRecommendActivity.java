/*
 * Shows one recommendation: a header filled from the RecommendEntity passed in the launch bundle,
 * above a list of live sessions fetched for that recommendation's id. initData expects
 * readArguments to have stored the entity already, because it fills the header from it. loadData
 * requests the session list and hands it to the adapter, and runs again on pull-to-refresh, on a
 * failure retry and on four event-bus codes. Each row shows a cover of fixed aspect, texts and two
 * styled counters, and a tap opens a screen chosen by the session's live status.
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
import com.quavinor.kan.api.response.ResRecommSessionList;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.app.view.LiveListRecTopView;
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
import com.quavinor.kan.model.RecommendEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class HomeLiveRecommendActivity extends BaseSwipeBackActivity {
    @Bind(R.id.home_live_review_more_container)
    RelativeLayout mRootContainer;
    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;
    @Bind(R.id.home_live_review_more_swipe_refresh_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.home_live_review_more_list_view)
    LoadMoreListView mListView;
    @Bind(R.id.home_live_review_more_back_btn)
    ImageButton mBackBtn;
    ReviewListAdapter adapter;
    private LiveListRecTopView topView;
    /**
     * Null when the bundle is null or has no value under the key; loadData then sends no request,
     * and the header's fillData receives null.
     */
    private RecommendEntity recommendEntity;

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
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            // The cast expects a RecommendEntity stored as a Serializable; a value of any other
            // type under this key throws ClassCastException here.
            recommendEntity = (RecommendEntity) bundle.getSerializable("KEY_BUNDLE_RECOMM");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_live_review_more;
    }

    @Override
    protected void initData(Bundle bundle) {
        // From Lollipop on, the root gets bottom padding equal to the navigation bar height, so
        // the list's last rows are not drawn under the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mRootContainer.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(HomeLiveRecommendActivity.this));
        mBackBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                onBeforeFinish();
                // onBeforeFinish runs first, so a subclass override can act while the activity is
                // still open.
                finish();
            }
        });
        adapter = new ReviewListAdapter(this);
        topView = new LiveListRecTopView(this);
        mListView.addHeaderView(topView);
        mListView.setAdapter(adapter);
        // Load-more stays off: all the sessions come in one request.
        mListView.setCanLoadMore(false);
        // The header is filled once here from the launch entity; refreshes and reloads only
        // replace the list rows.
        topView.fillData(recommendEntity);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        // Without an entity there is no id to ask for, so nothing is requested and the list stays
        // empty.
        if (recommendEntity != null) {
            // The result comes back through the listener below: onSuccess goes to
            // handleRecommendResponse, and errors go to onFailure.
            getApiAction().getRecommSessionList(className, recommendEntity.getId(), new ApiCallBackListener() {
                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestEnd() {

                }

                @Override
                public void onSuccess(Object object) {
                    // The unchecked cast assumes the API hands back an ApiResponse wrapping a
                    // ResRecommSessionList for this call.
                    handleRecommendResponse((ApiResponse<ResRecommSessionList>) object);
                }

                // A failure stops the refresh spinner and arms the retry button on the loading
                // container, and the retry calls loadData again.
                @Override
                public void onFailure(int code, String error) {
                    if (null != mSwipeRefreshLayout)
                        mSwipeRefreshLayout.setRefreshing(false);
                    if (null != mCommonLoadingContainer) {
                        mCommonLoadingContainer.setRetryListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                }

                // Ends both loading indicators whatever the payload holds, then replaces the
                // adapter's rows only when the response, its data and the details list are all
                // non-null; otherwise the previous rows stay.
                public void handleRecommendResponse(ApiResponse<ResRecommSessionList> response) {
                    if (null != mSwipeRefreshLayout)
                        mSwipeRefreshLayout.setRefreshing(false);
                    if (null != mCommonLoadingContainer) {
                        mCommonLoadingContainer.finishLoading();
                    }
                    if (null != response && null != response.getData() && null != response.getData().getRecommendDetailsList()) {
                        adapter.setData(response.getData().getRecommendDetailsList());
                    }
                }
            });
        }
    }

    /**
     * Empty here; the back button calls it just before finish.
     */
    protected void onBeforeFinish() {
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        // Any of these four codes triggers a full reload of the session list; every other event is
        // ignored.
        if (eventCenter.getEventCode() == 100012
                || eventCenter.getEventCode() == 100014
                || eventCenter.getEventCode() == 100023
                || eventCenter.getEventCode() == 100025) {
            loadData();
        }
    }

    /**
     * Keeps a 750 by 440 aspect with integer math: a width of 1070 gives 1070 * 440 / 750 = 627
     * after truncation.
     */
    private int scaleHeight(int width) {
        return width * 440 / 750;
    }

    /**
     * Rows come from the base adapter's data list, which handleRecommendResponse replaces through
     * setData.
     */
    class ReviewListAdapter extends AbsListViewAdapterBase<LiveShowEntity> {
        int imageWidth = 0;

        public ReviewListAdapter(Context context) {
            super(context);
            // The image width is the screen width minus 10 dp converted to pixels, computed once
            // when the adapter is built.
            imageWidth = screenWidth - DensityUtils.dip2px(HomeLiveRecommendActivity.this, 10.0F);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_home_live_list_review;
        }

        @Override
        public void bindView(View view, AbsListViewAdapterViewHolder holder, int position) {
            TextView typeContentView = holder.findView(view, R.id.item_home_live_list_review_show_type_content);
            TextView nameView = holder.findView(view, R.id.item_home_live_list_review_show_name);
            TextView descView = holder.findView(view, R.id.item_home_live_list_review_show_desc);
            TextView praiseView = holder.findView(view, R.id.item_home_live_list_review_show_praise_count);
            TextView playView = holder.findView(view, R.id.item_home_live_list_review_show_play_count);
            ImageView imageView = holder.findView(view, R.id.item_home_live_list_review_show_image);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // The height is set again on every bind, so recycled rows always get the same scaled
            // size.
            layoutParams.height = scaleHeight(imageWidth);
            imageView.setLayoutParams(layoutParams);
            // position indexes data directly; the list's header view is not counted in it.
            final LiveShowEntity entity = data.get(position);
            if (null != entity) {
                String landscapeUrl = entity.getLandscapeUrl();
                // The image loads only when the landscape URL is non-empty.
                if (!CommonUtils.isEmpty(landscapeUrl))
                    ImageLoaderProxy.getInstance().loadImage(HomeLiveRecommendActivity.this, imageView, landscapeUrl);
                /**
                 * 这里显示直播的类型
                 */
                DisplayUtils.setTextOrEmpty(typeContentView, entity.getProjectTypeName());
                /**
                 展示项目推荐语
                 */
                DisplayUtils.setTextOrEmpty(descView, entity.getRecWord());

                DisplayUtils.setTextOrEmpty(nameView, entity.getSubtitle());
                /**
                 * 直播浏览数
                 */

                DisplayUtils.setCountText(playView, entity.getBrowseNum());
                // The pattern groups digits in threes: 1234567 formats as 1,234,567.
                DecimalFormat countFormat = new DecimalFormat(",###,###");
                int favorCount = 0;
                // Status 0 shows the follow count, and every other status shows the praise count;
                // the label chosen below follows the same test.
                if (entity.getLiveStatus() == 0)
                    favorCount = entity.getFollowNum();
                else
                    favorCount = entity.getPraiseNum();
                BigDecimal favorNumber = new BigDecimal(favorCount);
                String favorCountText = countFormat.format(favorNumber);
                StringBuffer favorSb = new StringBuffer();
                if (entity.getLiveStatus() == 0)
                    favorSb.append("期待 ");
                else
                    favorSb.append("喜欢 ");
                favorSb.append(favorCountText);
                String favorText = favorSb.toString().trim();
                SpannableStringBuilder favorBuilder = new SpannableStringBuilder(favorText);
                // Both labels are two characters followed by a space. Indices 0 to 2 take the
                // favor color, and 2 to the end (the space and the digits) take white. For a
                // praise count of 12345 the text is the label, a space and 12,345.
                favorBuilder.setSpan(new ForegroundColorSpan(HomeLiveRecommendActivity.this.getResources().getColor(R.color.common_favor_color)), 0, 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                favorBuilder.setSpan(new ForegroundColorSpan(HomeLiveRecommendActivity.this.getResources().getColor(R.color.white)), 2, favorText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                praiseView.setText(favorBuilder);
                // The browse count always uses the browse number, whatever the live status.
                BigDecimal browseNumber = new BigDecimal(entity.getBrowseNum());
                String browseCountText = countFormat.format(browseNumber);
                StringBuffer browseSb = new StringBuffer();
                browseSb.append("观看 ");
                browseSb.append(browseCountText);
                String browseText = browseSb.toString().trim();
                SpannableStringBuilder browseBuilder = new SpannableStringBuilder(browseText);
                browseBuilder.setSpan(new ForegroundColorSpan(HomeLiveRecommendActivity.this.getResources().getColor(R.color.common_browser_color)), 0, 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                browseBuilder.setSpan(new ForegroundColorSpan(HomeLiveRecommendActivity.this.getResources().getColor(R.color.white)), 2, browseText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // This styled text replaces what setCountText wrote to playView above.
                playView.setText(browseBuilder);
                // The click handler captures the final entity of this bind, so each row opens the
                // session it showed when last bound.
                imageView.setOnClickListener(new NoneFastClickListener(1500) {
                    @Override
                    public void OnNoneFastClick(View v) {
                        if (null != entity) {
                            Bundle bundle = new Bundle();
                            // A status of 1 opens the live room and 2 the review screen, each
                            // with the whole entity. Every other status opens project details
                            // using the project id and getCoverPath, not the landscape URL shown
                            // in the row.
                            if (entity.getLiveStatus() == 1) {
                                bundle.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", entity);
                                openActivity(LiveChatActivity.class, bundle);
                            } else if (entity.getLiveStatus() == 2) {
                                bundle.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", entity);
                                openActivity(LiveReviewActivity.class, bundle);
                            } else {
                                bundle.putInt("KEY_BUNDLE_PROJECT_ID", entity.getProjectId());
                                bundle.putString("KEY_BUNDLE_PROJECT_COVER_PATH", entity.getCoverPath());
                                openActivity(ProjectDetailActivity.class, bundle);
                            }
                        }
                    }
                });
            }
        }
    }
}

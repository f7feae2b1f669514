/*
 * Shows a paged list of upcoming shows for one category, fetched for the user's selected city. The
 * category id comes from the launch bundle. initData builds the row adapter and wires the
 * pull-to-refresh, load-more and scroll listeners. Every reload path, including the overridden
 * loadData(), refresh, load-more and two event-bus codes, funnels into loadData(boolean). That
 * method moves the shared pageNum counter before the request. Its callback then replaces or
 * appends rows, enables further paging from the page's hasNext flag, and rolls the counter back
 * when a load-more fails.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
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
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.CityEntity;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.HaokanDlgUtil;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.LocationGetUtil;
import com.quavinor.kan.utils.UserDataHelper;

public class FindCategoryFilterActivity extends BaseSwipeBackActivity {

    @Bind(R.id.mine_points_root_container)
    LinearLayout mRootContainer;

    @Bind(R.id.swipe_refresh_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.record_list_view)
    LoadMoreListView mListView;

    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;

    /**
     * Created in initData. Its data list is replaced on a first-page load and extended on
     * load-more.
     */
    AbsListViewAdapterBase<LiveShowEntity> adapter = null;

    /**
     * One-based page index sent with each request. It is reset to 1 for a fresh load and
     * incremented before a load-more. A failed load-more of page 3 returns it to 2, so the next
     * attempt asks for page 3 again.
     */
    private int pageNum = 1;

    /**
     * Stays 0 when no bundle is supplied, and is sent unchanged with every page request.
     */
    private int categoryId = 0;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "即将上演";
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so a bundle without this key behaves
            // like no bundle.
            categoryId = bundle.getInt("KEY_BUNDLE_CATEGORY_ID");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_points;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only on API 21 and above does the root get bottom padding equal to the navigation bar
        // height from DeviceUtils; older versions keep the layout's own padding.
        if (Build.VERSION.SDK_INT >= 21) {
            mRootContainer.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(this));
        }

        mListView.setDivider(null);
        mListView.setDividerHeight(0);

        // Anonymous adapter that inflates item_home_find_list for each row and fills it from the
        // LiveShowEntity at that position.
        adapter = new AbsListViewAdapterBase<LiveShowEntity>(this) {

            @Override
            public int getLayoutId() {
                return R.layout.item_home_find_list;
            }

            @Override
            public void bindView(View convertView, AbsListViewAdapterViewHolder holder, int position) {
                RelativeLayout container = holder.findView(convertView, R.id.item_home_find_list_container);
                ImageView image = holder.findView(convertView, R.id.item_home_find_list_image);
                TextView title = holder.findView(convertView, R.id.item_home_find_list_title);
                TextView recWord = holder.findView(convertView, R.id.item_home_find_list_rec_word);
                TextView startTime = holder.findView(convertView, R.id.item_home_find_list_start_time);
                TextView browserCount = holder.findView(convertView, R.id.item_home_find_list_browser_count);
                TextView praiseCount = holder.findView(convertView, R.id.item_home_find_list_praise_count);
                TextView rightBtn = holder.findView(convertView, R.id.item_home_find_list_right_btn);
                // A null entry skips all binding, so a recycled row would keep whatever the
                // previous entity put into it.
                final LiveShowEntity entity = data.get(position);
                if (entity != null) {
                    ImageLoaderProxy.getInstance().loadImage(FindCategoryFilterActivity.this, image, entity.getCoverPath());
                    DisplayUtils.setTextOrEmpty(title, entity.getSubtitle());
                    DisplayUtils.setTextOrEmpty(recWord, entity.getRecWord());
                    DisplayUtils.setCountText(browserCount, entity.getBrowseNum());
                    DisplayUtils.setCountText(praiseCount, entity.getFollowNum());
                    // The live time is formatted by DateUtils in its UNIX millis mode with the
                    // pattern "yyyy.MM.dd 起". The result goes through setTextOrEmpty like the
                    // other text fields.
                    DisplayUtils.setTextOrEmpty(startTime, DateUtils.getInstance(DateUtils.MillisType.UNIX).formatTime
                            (entity.getLiveTime(), "yyyy.MM.dd 起"));
                    // The ticket button is shown only when isSellTicket equals exactly 1; any
                    // other value hides it with GONE. Both branches set visibility because rows
                    // are recycled and may still carry the previous entity's state.
                    if (entity.getIsSellTicket() == 1) {
                        rightBtn.setVisibility(View.VISIBLE);
                        // Label text is the entity's minimum price followed by the fixed suffix,
                        // built by string concatenation.
                        rightBtn.setText(entity.getMinPrice() + "元起购票");
                        // Ticket purchase checks run in order. With no logged-in user it opens
                        // LoginActivity. A user with an empty phone number gets a dialog whose
                        // confirm action opens VerifyPhoneActivity. Otherwise it opens
                        // BuyTicketListActivity with the project id, name and cover.
                        rightBtn.setOnClickListener(new NoneFastClickListener() {
                            @Override
                            public void OnNoneFastClick(View v) {
                                if (UserDataHelper.getInstance().getUser() == null) {
                                    openActivity(LoginActivity.class);
                                } else {
                                    if (CommonUtils.isEmpty(UserDataHelper.getInstance().getUser().getPhoneNumber())) {
                                        HaokanDlgUtil.createOperationDialog(FindCategoryFilterActivity.this, "提示", "请先绑定手机号", new View
                                                .OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("title", getString(R.string.title_bindphone));
                                                openActivity(VerifyPhoneActivity.class, bundle);
                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        }).show();
                                    } else {
                                        Bundle bundle = new Bundle();
                                        // These bundle keys are the ones BuyTicketListActivity is
                                        // launched with. The cover key here differs from the
                                        // KEY_BUNDLE_PROJECT_COVER_PATH key used for the detail
                                        // screen below.
                                        bundle.putInt("KEY_BUNDLE_PROJECT_ID", entity.getProjectId());
                                        bundle.putString("KEY_BUNDLE_PROJECT_TITLE", entity.getProjectName());
                                        bundle.putString("KEY_BUNDLE_PROJECT_COVER", entity.getCoverPath());
                                        openActivity(BuyTicketListActivity.class, bundle);
                                    }
                                }
                            }
                        });
                    } else {
                        rightBtn.setVisibility(View.GONE);
                    }
                    // Tapping anywhere on the row container opens ProjectDetailActivity for the
                    // same project, whether or not tickets are on sale.
                    container.setOnClickListener(new NoneFastClickListener() {
                        @Override
                        public void OnNoneFastClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("KEY_BUNDLE_PROJECT_ID", entity.getProjectId());
                            bundle.putString("KEY_BUNDLE_PROJECT_COVER_PATH", entity.getCoverPath());
                            openActivity(ProjectDetailActivity.class, bundle);
                        }
                    });
                }
            }
        };

        mListView.setAdapter(adapter);
        // Reaching the list end requests the next page through loadData(true).
        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Image memory is released whenever the list starts moving. The image loader's
                // requests resume once scrolling stops.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        ImageLoaderProxy.getInstance().releaseMemory(FindCategoryFilterActivity.this);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        ImageLoaderProxy.getInstance().releaseMemory(FindCategoryFilterActivity.this);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        ImageLoaderProxy.getInstance().resumeRequests();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });

        // Pull-to-refresh discards paging and reloads from page 1.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        // The no-argument form always means a fresh first-page load.
        loadData(false);
    }

    protected void onRetry() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter center) {
        // Either of these two event codes triggers the same full reload as pull-to-refresh.
        if (center.getEventCode() == 100024 || center.getEventCode() == 100023) {
            loadData();
        }
    }

    /**
     * loadMore true means append the next page. False means start again at page 1 and replace the
     * contents.
     */
    private void loadData(final boolean loadMore) {
        // The counter changes before the request is sent, so the callbacks see the page that was
        // requested. onFailure relies on this to undo the increment.
        if (loadMore) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        CityEntity cityEntity = LocationGetUtil.getSelectedCity(this);
        // Requests 20 items per page for the selected city's name and coordinates and the category
        // id. The final 1 is a fixed argument passed on every call.
        getApiAction().getHopeShow(className, pageNum, 20, cityEntity.getCity(), cityEntity.getLat(), cityEntity.getLng(), categoryId, 1, new
                ApiCallBackListener<ApiResponse<ResListShow>>() {
                    @Override
                    public void onSuccess(ApiResponse<ResListShow> resListShowApiResponse) {
                        handleResponse(resListShowApiResponse);
                    }

                    public void handleResponse(ApiResponse<ResListShow> response) {
                        // All UI work is skipped when the bound views are null, which is the state
                        // unbind leaves them in.
                        if (mSwipeRefreshLayout != null && mListView != null) {
                            // On a fresh load the old rows are cleared before the response is
                            // checked, so a refresh that returns nothing leaves an empty list
                            // behind the "nothing found" icon.
                            if (!loadMore && adapter != null) {
                                adapter.clear();
                            }
                            if (mCommonLoadingContainer != null) {
                                mCommonLoadingContainer.finishLoading();
                            }
                            // A null response, a missing data or page level, or an empty results
                            // list are treated as "nothing found" on a first-page load and as the
                            // end of the list on load-more.
                            if (response != null && response.getData() != null && response.getData().getPage() != null && response
                                    .getData().getPage().getResults() != null && !response.getData().getPage().getResults().isEmpty()) {
                                if (loadMore) {
                                    adapter.addAll(response.getData().getPage().getResults());
                                } else {
                                    // A first page replaces the data and scrolls back to the top.
                                    // Appended pages leave the scroll position alone.
                                    adapter.setData(response.getData().getPage().getResults());
                                    mListView.setSelection(0);
                                }
                                // The server's hasNext flag alone decides whether reaching the end
                                // triggers another page.
                                if (response.getData().getPage().isHasNext()) {
                                    mListView.setCanLoadMore(true);
                                } else {
                                    mListView.setCanLoadMore(false);
                                }
                            } else if (loadMore) {
                                // An empty load-more page stops further paging. pageNum keeps the
                                // incremented value in this case.
                                mListView.setCanLoadMore(false);
                            } else {
                                if (mCommonLoadingContainer != null) {
                                    // A fresh load with no results turns the loading container
                                    // into an empty state with a white background and the
                                    // ic_none_find icon.
                                    mCommonLoadingContainer.setLoadingBackground(R.drawable.white);
                                    mCommonLoadingContainer.showIcon(R.drawable.ic_none_find);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // Only load-more rolls the counter back; a fresh load already set it to 1.
                        // Existing rows are left as they were on failure.
                        if (loadMore) {
                            pageNum--;
                        }
                        if (mCommonLoadingContainer != null) {
                            // The retry action always reloads from page 1, even when the failed
                            // request was a load-more.
                            mCommonLoadingContainer.setRetryListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData(false);
                                }
                            });
                        }
                    }

                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestEnd() {
                        // Stops the refresh spinner and completes the load-more footer so that the
                        // next pull or list-end scroll can start another request.
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (mListView != null) {
                            mListView.onLoadMoreComplete();
                        }
                    }
                });
    }
}

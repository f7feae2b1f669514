/*
 * Shows a paged list of items for the selected city and category under a header that holds an
 * auto-advancing carousel and a category strip. A section view follows the header while the list
 * scrolls and pins once it is pushed up. initViews reads the city and wires the list,
 * swipe-refresh, load-more and scroll callbacks. loadData fetches list pages and, on a first-page
 * load, also fetches categories and carousel entries; refreshData reloads all three whenever the
 * fragment becomes visible again. A main-thread Handler advances the carousel every 5 seconds and
 * is started and stopped by visibility callbacks and bus events. page, city, selectedCategory and
 * adapter are shared by all request callbacks.
 */
package com.quavinor.kan.app.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;

import butterknife.Bind;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nineoldandroids.view.ViewHelper;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResListShow;
import com.quavinor.kan.api.response.ResProjectTypeList;
import com.quavinor.kan.api.response.ResRecommendTopList;
import com.quavinor.kan.app.adapter.FindListAdapter;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.app.view.FindListSectionView;
import com.quavinor.kan.app.view.FindListTopView;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.CityEntity;
import com.quavinor.kan.model.DialogListEntity;
import com.quavinor.kan.model.ProjectType;
import com.quavinor.kan.utils.HaokanDlgUtil;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.LocationGetUtil;
import com.quavinor.kan.widgets.AllowXObsevableLoadMoreListView;
import com.quavinor.kan.widgets.ObsevrableLoadMoreListView;
import com.quavinor.kan.widgets.PopupHomeFindSelectCity;

import java.util.ArrayList;
import java.util.List;

public class HomeFindLiveFragment extends BasePageFragment implements ObservableScrollViewCallbacks{

    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;
    @Bind(R.id.home_find_live_section_view)
    FindListSectionView mFindSectionView;
    @Bind(R.id.home_find_live_list_view)
    AllowXObsevableLoadMoreListView mListView;
    @Bind(R.id.home_find_live_swipe_refresh_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Offset seen by the previous onScrollChanged call, kept only to skip header updates when the
     * offset has not moved.
     */
    private int lastScrollY;
    FindListAdapter adapter = null;
    /**
     * Category filter whose id is sent with every list request; initSelectedCategory gives it id
     * -1 and the default label.
     */
    private DialogListEntity selectedCategory = null;
    /**
     * Rebuilt from each category response and handed to topView; it is cleared before each
     * rebuild, so repeated loads do not pile up entries.
     */
    List<DialogListEntity> categories = new ArrayList<DialogListEntity>();

    PopupHomeFindSelectCity selectPopup = null;
    /**
     * 1-based index of the last list page loaded. Load-more increments it, any other loadData call
     * resets it to 1, and a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Hint dialog and the text it was built with; showMessageDialog compares new text against
     * dialogMsg to decide whether to reuse or rebuild it.
     */
    Dialog dialog = null;
    private String dialogMsg = null;
    FindListTopView topView;
    /**
     * Measured once topView has been laid out; it stays 0 until then, which makes
     * calculateTranslation return 0.
     */
    int topViewHeight;
    private int toolbarHeight;
    /**
     * Created in onCreate; setAutoScroll dereferences it, so no timer call may come before
     * onCreate.
     */
    Handler handler = null;
    private CityEntity city = null;
    /**
     * Set by pull-to-refresh and passed to topView.setCategories by the category response that
     * loadData triggers, which then clears it.
     */
    boolean refreshing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 轮播图自动翻页，每5秒一次
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only message code 28679 is handled. Each handling re-posts the same code 5000 ms
                // later, so once started the carousel keeps advancing until setAutoScroll(false)
                // removes the pending message.
                if (msg.what == 28679) {
                    if (topView != null && topView.getViewFindListTopPager().getAdapter() != null) {
                        // No upper bound is applied here; the incremented index goes straight to
                        // setCurrentPageItem.
                        int currentPage =  topView.getCurrentPageItem();
                        currentPage++;
                        topView.setCurrentPageItem(currentPage);
                    }

                    // Re-posted even when topView or its pager adapter is not ready yet, so the
                    // timer keeps ticking until carousel content arrives.
                    handler.sendEmptyMessageDelayed(28679, 5000);
                }
            }
        };

    }

    /**
     * Removing any pending tick before posting keeps at most one 28679 message queued. Repeated
     * starts from visibility callbacks, events and carousel responses therefore restart the
     * 5-second wait instead of stacking extra ticks that would speed up the carousel.
     */
    private void setAutoScroll(boolean autoScroll) {
        if (autoScroll) {
            if (handler.hasMessages(28679)) {
                handler.removeMessages(28679);
            }
            handler.sendEmptyMessageDelayed(28679, 5000);
        } else {
            if (handler.hasMessages(28679)) {
                handler.removeMessages(28679);
            }
        }
    }
    //以上是滚动广告效果

    @Override
    protected void readArguments(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_find_live;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {


        // city must be set before any loadData call, because loadData reads its name and
        // coordinates without a null check.
        city = LocationGetUtil.getSelectedCity(getActivity());
        // The default category has to exist before any request, since every list request reads
        // selectedCategory.getId().
        initSelectedCategory();

        topView = new FindListTopView(getActivity());

        // 初始化listView相关数据
        mListView.setScrollViewCallbacks(this);
        // Toolbar height in pixels; calculateTranslation subtracts it so the section view pins
        // once the header has scrolled by its height minus this value.
        toolbarHeight = this.getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        adapter = new FindListAdapter(getActivity(), null, null);
        // The header is added before setAdapter, because older ListView versions reject headers
        // added after an adapter has been set.
        mListView.addHeaderView(topView);
        mListView.setAdapter(adapter);

        mFindSectionView.setOnCategoryClickListener(new NoneFastClickListener(1500) {

            @Override
            public void OnNoneFastClick(View v) {

                // 收起顶部预留空间
                if (ViewHelper.getY(mFindSectionView) != 0) {
                    // A non-zero Y means the section view is not yet at the top; scrolling the
                    // list by that distance over 300 ms pushes the header up until the section
                    // view pins at 0 before the popup opens.
                    mListView.smoothScrollBy((int) (ViewHelper.getY(mFindSectionView)), 300);
                }
                //先延时100ms再显示popup
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 100 ms after the click, once the smooth scroll is under way; while
                        // selectPopup is null, nothing is shown.
                        if (selectPopup != null) {
                            selectPopup.showPopup(mFindSectionView);
                        }
                    }
                }, 100);
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Image requests resume when the list settles, and image memory is released during
                // touch scrolls and flings.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        ImageLoaderProxy.getInstance().resumeRequests();
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                    case SCROLL_STATE_FLING:
                        ImageLoaderProxy.getInstance().releaseMemory(getActivity());
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });

        // The list reports that it needs more rows; loadData(true) fetches the next page and
        // appends it.
        mListView.setOnLoadMoreListener(new ObsevrableLoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                //加载更多列表
                loadData(true);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The flag is set before loadData so that the category response started by this
                // refresh passes true to topView.setCategories.
                refreshing = true;
                loadData(false);
            }
        });

        // topView's height is only known after layout, so it is read in a global layout callback,
        // and the section view is then placed for the current scroll offset.
        ScrollUtils.addOnGlobalLayoutListener(topView, new Runnable() {
            @Override
            public void run() {
                topViewHeight = topView.getHeight();

                updateHeaderTranslation(mListView.getCurrentScrollY());
            }
        });

    }

    protected void onReleaseResources() {
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        // Codes 100024 and 100023 are ignored. 100029 and 100030 start and stop the carousel
        // timer, and 100034 carries a CityEntity that replaces the current city and reloads the
        // list from page 1.
        if (eventCenter.getEventCode() != 100024 && eventCenter.getEventCode() != 100023) {
            if (eventCenter.getEventCode() == 100029) {
                if (topView != null) {
                    setAutoScroll(true);
                }
            } else if (eventCenter.getEventCode() == 100030) {
                if (topView != null) {
                    setAutoScroll(false);
                }
            } else if (eventCenter.getEventCode() == 100034) {
                // 按传入的城市刷新列表项
                CityEntity city = (CityEntity)eventCenter.getData();
                // A null payload leaves the city and the list unchanged.
                if (city != null) {
                    HomeFindLiveFragment.this.city = city;
                    String cityName = city.getCity();
                    double lat = city.getLat();
                    double lng = city.getLng();
                    // An empty city name is swapped for a fixed literal name, but only for this
                    // request; the stored city keeps its empty name.
                    if (CommonUtils.isEmpty(cityName)) {
                        cityName = "全国";
                    }
                    // 刷新数据
                    if (mSwipeRefreshLayout != null) {
                        // Paging restarts at 1, and 20 rows are requested with the new city's name
                        // and coordinates and the current category id.
                        page = 1;
                        getApiAction().getHopeShow(className, page, 20, cityName, lat, lng, selectedCategory.getId(), 1, new ApiCallBackListener() {
                            @Override
                            public void onRequestStart() {

                            }

                            public void handleSuccess(ApiResponse<ResListShow> response) {
                                // 清除原有数据
                                if (adapter != null) {
                                    // The adapter is cleared before the emptiness check, so a city
                                    // with no results shows the empty icon over an empty list.
                                    adapter.clear();
                                }

                                // 向适配器添加数据
                                if (response != null && response.getData() != null && response.getData().getPage() != null && response.getData().getPage().getResults() != null && !response.getData().getPage().getResults().isEmpty()) {
                                    // 消息提示弹窗
                                    showMessageDialog(response.getData().getMsg());
                                    // Replaces the rows, and hasNext then decides whether the list
                                    // may ask for more pages.
                                    adapter.setData(response.getData().getPage().getResults());
                                    if (response.getData().getPage().isHasNext()) {
                                        mListView.setCanLoadMore(true);
                                    } else {
                                        mListView.setCanLoadMore(false);
                                    }

                                } else {
                                    if (mCommonLoadingContainer != null) {
                                        mCommonLoadingContainer.showIcon(R.drawable.ic_none_find);
                                    }
                                }
                            }

                            @Override
                            public void onRequestEnd() {
                                if (mSwipeRefreshLayout != null) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }

                                if (mCommonLoadingContainer != null) {
                                    mCommonLoadingContainer.finishLoading();
                                }
                            }

                            @Override
                            public void onSuccess(Object data) {
                                handleSuccess((ApiResponse<ResListShow>)data);
                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {

                            }

                        });
                    }
                }
            }
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

        // The absolute difference is just a change test: an unchanged offset skips the translation
        // update, and lastScrollY is recorded either way.
        if (Math.abs(scrollY - lastScrollY) > 0) {
            updateHeaderTranslation(scrollY);
        }
        lastScrollY = scrollY;
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }
    private void updateHeaderTranslation(int scrollY) {
        ViewHelper.setTranslationY(mFindSectionView, calculateTranslation(scrollY));
    }

    private int calculateTranslation(int scrollY) {

        // Example: with topViewHeight 600 and toolbarHeight 150, scrollY 100 gives 350. From
        // scrollY 450 onward the result is clamped to 0, so the section view stays pinned instead
        // of moving off screen.
        int translation = topViewHeight - scrollY - toolbarHeight;

        if (translation <= 0) {
            translation = 0;
        }

        return translation;
    }


    private void initSelectedCategory() {
        selectedCategory = new DialogListEntity();
        // Id -1 marks the default category. Its label is the same literal that category responses
        // filter out, so a server category with that name is not added twice.
        selectedCategory.setId(-1);
        // 默认选中项
        selectedCategory.setContent("全部");
    }

    private void loadData(final boolean isLoadMore) {
        // Nothing is requested while the views are unbound, and page is left unchanged in that
        // case.
        if (mSwipeRefreshLayout != null && mListView != null) {
            if (isLoadMore) {
                // Example: after pages 1 and 2, load-more requests page 3; if that request fails,
                // onFailure steps page back to 2, so the next load-more asks for 3 again.
                page ++;
            } else {
                // Any non-load-more call restarts paging, replaces the rows, and also reloads
                // categories and carousel entries further down.
                page = 1;
            }
            //获取 列表
            getApiAction().getHopeShow(className, page, 20, city.getCity(), city.getLat(), city.getLng(), selectedCategory.getId(), 1, new ApiCallBackListener() {

                public void handleSuccess(ApiResponse<ResListShow> response) {
                    // 如果不是加载更多，则先清除原有数据
                    if (!isLoadMore && adapter != null) {
                        // On a load-more the existing rows stay and the new results are appended.
                        // An empty load-more response still shows the empty icon.
                        adapter.clear();
                    }

                    // 向适配器添加数据
                    if (response != null && response.getData() != null && response.getData().getPage() != null && response.getData().getPage().getResults() != null && !response.getData().getPage().getResults().isEmpty()) {
                        // 消息提示弹窗
                        showMessageDialog(response.getData().getMsg());
                        if (isLoadMore) {
                            adapter.addAll(response.getData().getPage().getResults());
                        } else {
                            adapter.setData(response.getData().getPage().getResults());
                        }
                        // hasNext from the latest page decides whether the list keeps offering
                        // load-more.
                        if (response.getData().getPage().isHasNext()) {
                            mListView.setCanLoadMore(true);
                        } else {
                            mListView.setCanLoadMore(false);
                        }

                    } else {
                        if (mCommonLoadingContainer != null) {
                            mCommonLoadingContainer.showIcon(R.drawable.ic_none_find);
                        }
                    }
                }

                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestEnd() {
                    // One end handler serves pull-to-refresh, the initial load and load-more, so
                    // it stops the refresh spinner, finishes the loading container and ends the
                    // load-more state together.
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    if (mCommonLoadingContainer != null) {
                        mCommonLoadingContainer.finishLoading();
                    }

                    if (mListView != null) {
                        mListView.onLoadMoreComplete();
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    handleSuccess((ApiResponse<ResListShow>)data);

                }

                @Override
                public void onFailure(int errorCode, String msg) {

                    // A failed load-more steps page back. A retry action reloads from page 1.
                    if (isLoadMore) {
                        page--;
                    }
                    if (mCommonLoadingContainer != null) {
                        // The retry listener is installed only after a failure; a retry always
                        // reloads from page 1, even when a load-more failed.
                        mCommonLoadingContainer.setRetryListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                loadData(false);
                            }
                        });
                    }
                }

            });

            // 不是加载更多的情况下，顺带刷新标签和轮播图数据
            if (!isLoadMore) {
                // 获取标签
                getApiAction().getProjectTypeList(className, new ApiCallBackListener() {

                    public void handleSuccess(ApiResponse<ResProjectTypeList> response) {
                        if (response != null && response.getData() != null && response.getData().getList() != null && !response.getData().getList().isEmpty()) {
                            // The list is cleared only when the response has entries, so an empty
                            // or failed response keeps the previous categories.
                            categories.clear();
                            int count = response.getData().getList().size();
                            for (int i = 0; i < count; i++) {
                                ProjectType category = response.getData().getList().get(i);
                                // Entries whose type name equals the default category's label,
                                // ignoring case, are skipped, because that choice is already
                                // represented by the id -1 default.
                                if (!category.getTypeName().equalsIgnoreCase("全部")) {
                                    DialogListEntity entry = new DialogListEntity();
                                    entry.setId(category.getId());
                                    entry.setContent(category.getTypeName());
                                    entry.setIconUrl(category.getTypeIcon());
                                    entry.setIconBigUrl(category.getTypeIconBig());
                                    categories.add(entry);
                                }
                            }

                            // refreshing is read before it is cleared, so only the category
                            // response after a pull-to-refresh passes true.
                            topView.setCategories(getChildFragmentManager(), categories, refreshing);
                            // 刷新完毕
                            refreshing = false;

                        }

                    }

                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestEnd() {

                    }

                    @Override
                    public void onSuccess(Object data) {
                        handleSuccess((ApiResponse<ResProjectTypeList>)data);

                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {

                    }

                });
                // 获取轮播图
                getApiAction().getRecommendTopList(className, new ApiCallBackListener() {

                    // The timer restarts only when carousel entries arrive; setAutoScroll clears
                    // any pending tick first, so the new entries get a full 5 seconds before the
                    // first advance.
                    public void handleSuccess(ApiResponse<ResRecommendTopList> response) {
                        // 向适配器添加数据
                        if (response != null && response.getData() != null && response.getData().getRecommendList() != null && response.getData().getRecommendList().size() > 0) {
                            // 设置轮播图
                            topView.setTopEntities(response.getData().getRecommendList());
                            // 开始定时滚动
                            setAutoScroll(true);
                        }
                    }

                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestEnd() {

                    }

                    @Override
                    public void onSuccess(Object data) {
                        handleSuccess((ApiResponse<ResRecommendTopList>)data);

                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // A failed carousel load only shows a toast and leaves the current
                        // carousel and timer as they are.
                        showToast(msg);
                    }

                });
            }
        }

    }

    protected void onFirstVisible() {
        // topView is created in initViews, so this check skips the timer when the views have not
        // been built yet.
        if (topView != null) {
            // 开始定时滚动
            setAutoScroll(true);
        }
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        // The timer stops while the fragment is hidden, so the carousel does not keep advancing
        // off screen.
        if (topView != null) {
            // 停止定时滚动
            setAutoScroll(false);
        }
        // Also stops any loading animation that is still running in the container.
        mCommonLoadingContainer.stopAnimationIfShowing();

    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // The timer restarts, and refreshData then reloads the carousel, the categories and every
        // list page loaded so far.
        if (topView != null) {
            // 开始定时滚动
            setAutoScroll(true);
        }
        // 刷新数据
        refreshData();
    }

    protected void onFirstInvisible() {
        if (topView != null) {
            // 停止定时滚动
            setAutoScroll(false);
        }
    }

    /**
     * Shown only for a non-empty message. The dialog is created once per message and reused. Its button hides
     * rather than dismisses, so the same instance can be shown again, and show() is skipped while
     * it is already visible.
     */
    private void showMessageDialog(String msg){
        // Null or empty text shows nothing and leaves any existing dialog as it is.
        if(!CommonUtils.isEmpty(msg))
        {
            // Example: showing text A and then text B dismisses the A dialog and builds a new one
            // for B, while showing A twice keeps the same instance.
            if(dialog!=null && !msg.equals(dialogMsg)){
                dialog.dismiss();
                dialog = null;
            }
            if(dialog==null){
                dialogMsg = msg;
                dialog = HaokanDlgUtil.createHintDialog(getActivity(), "提示", msg, new View.OnClickListener() {
                    public void onClick(View v) {
                        // The button only hides the dialog, so the dialog field stays set and the
                        // same instance can be shown again for the same text.
                        if(dialog.isShowing()){
                            dialog.hide();
                        }
                    }
                });
            }
            // The guard skips show() for a dialog that is already on screen, so repeated
            // successful loads do not show it twice.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
    private void refreshData(){
        // Runs only while the views are bound. Unlike loadData, it leaves page unchanged, and its
        // carousel response does not restart the timer.
        if (mSwipeRefreshLayout != null) {
            // 获取轮播图
            getApiAction().getRecommendTopList(className, new ApiCallBackListener() {

                // Only a non-empty carousel list replaces topView's entries; an empty response
                // keeps the old ones.
                public void handleSuccess(ApiResponse<ResRecommendTopList> response) {
                    // 向适配器添加数据
                    if (response != null && response.getData() != null && response.getData().getRecommendList() != null && response.getData().getRecommendList().size() > 0) {
                        // 设置轮播图
                        topView.setTopEntities(response.getData().getRecommendList());
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    handleSuccess((ApiResponse<ResRecommendTopList>)data);

                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    showToast(msg);
                }


                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestEnd() {

                }

            });
            //获取 列表
            getApiAction().getProjectTypeList(className, new ApiCallBackListener() {

                public void handleSuccess(ApiResponse<ResProjectTypeList> response) {
                    if (response != null && response.getData() != null && response.getData().getList() != null && !response.getData().getList().isEmpty()) {
                        // The categories are rebuilt with the same filter on the default label as
                        // in loadData.
                        categories.clear();
                        int count = response.getData().getList().size();
                        for (int i = 0; i < count; i++) {
                            ProjectType category = response.getData().getList().get(i);
                            if (!category.getTypeName().equalsIgnoreCase("全部")) {
                                DialogListEntity entry = new DialogListEntity();
                                entry.setId(category.getId());
                                entry.setContent(category.getTypeName());
                                entry.setIconUrl(category.getTypeIcon());
                                entry.setIconBigUrl(category.getTypeIconBig());
                                categories.add(entry);
                            }
                        }
                        // 刷新完毕
                        refreshing = false;
                        // refreshing is cleared before this call, so this path always passes false
                        // to topView.setCategories.
                        topView.setCategories(getChildFragmentManager(), categories, refreshing);

                    }

                }

                @Override
                public void onSuccess(Object data) {
                    handleSuccess((ApiResponse<ResProjectTypeList>)data);

                }

                @Override
                public void onFailure(int errorCode, String msg) {

                }

                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestEnd() {

                }

            });
            //列表
            int pageSize = page * 20;
            // pageSize covers every page loaded so far. Example: after three pages, page stays
            // 3, so 60 rows are requested as page 1 and load-more continues with page 4.
            // Re-read so a city chosen elsewhere applies on return.
            city = LocationGetUtil.getSelectedCity(getActivity());
            // Requests everything loaded so far as page 1 with the re-read city and the current
            // category.
            getApiAction().getHopeShow(className, 1, pageSize, city.getCity(), city.getLat(), city.getLng(), selectedCategory.getId(), 1, new ApiCallBackListener() {

                public void handleSuccess(ApiResponse<ResListShow> response) {
                    // 清除原有数据
                    if (adapter != null) {
                        // Cleared before the emptiness check, so an empty response leaves an empty
                        // list with the empty icon.
                        adapter.clear();
                    }

                    // 向适配器添加数据
                    if (response != null && response.getData() != null && response.getData().getPage() != null && response.getData().getPage().getResults() != null && !response.getData().getPage().getResults().isEmpty()) {
                        // 消息提示弹窗
                        showMessageDialog(response.getData().getMsg());
                        adapter.setData(response.getData().getPage().getResults());
                        if (response.getData().getPage().isHasNext()) {
                            // hasNext for this combined page decides whether load-more stays on;
                            // the next load-more continues from the unchanged page counter.
                            mListView.setCanLoadMore(true);
                        } else {
                            mListView.setCanLoadMore(false);
                        }

                    } else {
                        if (mCommonLoadingContainer != null) {
                            mCommonLoadingContainer.showIcon(R.drawable.ic_none_find);
                        }
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    handleSuccess((ApiResponse<ResListShow>)data);

                }

                @Override
                public void onFailure(int errorCode, String msg) {

                }

                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestEnd() {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    if (mCommonLoadingContainer != null) {
                        mCommonLoadingContainer.finishLoading();
                    }
                }

            });
        }
    }


}

/*
 * Builds the home page: a zooming carousel of mixed cards, a horizontal strip of organ channels
 * and a grid of hot recommendations, inside a scroll view with pull-to-refresh. loadData fills the
 * grid and the strip, while loadLivePage fetches the carousel items into homeLiveItems and seeds
 * serverTimeMillis from the response. A main-thread handler then ticks once a second: it advances
 * that clock, rebinds the first live card while its start is still ahead, and rotates the carousel
 * every seventh tick. Becoming visible, resuming and new data restart the ticker through
 * updateTimer(true); hiding, pausing, dragging the carousel and tapping a carousel card stop it.
 */
package com.quavinor.kan.app.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResHomePage;
import com.quavinor.kan.api.response.ResOrganPage;
import com.quavinor.kan.api.response.ResRecommList;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.app.ui.activity.CommonImagePagerActivity;
import com.quavinor.kan.app.ui.activity.HomeLiveRecommendActivity;
import com.quavinor.kan.app.ui.activity.InfoHotTopicDetailActivity;
import com.quavinor.kan.app.ui.activity.InfoPieceDetailActivity;
import com.quavinor.kan.app.ui.activity.InfoRemarkDetailActivity;
import com.quavinor.kan.app.ui.activity.LiveChatActivity;
import com.quavinor.kan.app.ui.activity.LiveReviewActivity;
import com.quavinor.kan.app.ui.activity.OrganDetailActivity;
import com.quavinor.kan.app.ui.activity.ProjectDetailActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.carousel.CarouselLayoutManager;
import com.quavinor.kan.library.carousel.CarouselZoomPostLayoutListener;
import com.quavinor.kan.library.carousel.CenterScrollListener;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.NoneScrollGridView;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.HomeLivePageEntity;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.model.NewsInfoEntity;
import com.quavinor.kan.model.OrganEntity;
import com.quavinor.kan.model.RecommendEntity;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.UserDataHelper;
import com.quavinor.kan.widgets.CountDownTimeView;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeIndexFragment extends BasePageFragment {

    /**
     * The six bound views are set by the view binder and set back to null on unbind, which is why
     * callbacks that arrive later test them for null first.
     */
    @Bind(R.id.home_index_switch_recycler_view)
    RecyclerView mHomeIndexSwitchRecyclerView;
    @Bind(R.id.swipe_refresh_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;
    @Bind(R.id.home_index_media_channel_recycler_view)
    RecyclerView mHomeIndexMediaChannelRecyclerView;
    @Bind(R.id.home_index_hot_recommend_grid)
    NoneScrollGridView mHomeIndexHotRecommendGrid;
    @Bind(R.id.home_index_scroll_view)
    ScrollView mHomeIndexScrollView;

    /**
     * Pixel width of one hot-recommend grid cell, computed in initViews. It is used for the cell
     * image's height (through scaleHeight) and for the size of the image requested.
     */
    int itemWidth;
    AbsListViewAdapterBase<RecommendEntity> hotRecommendAdapter = null;
    OrganRecyclerAdapter organAdapter = null;
    CarouselLayoutManager carouselLayoutManager = null;
    SwitchRecyclerAdapter switchAdapter = null;
    /**
     * Card data for the carousel. switchAdapter.setItems receives this same list instance, so
     * onHomePageLoaded refills it in place with clear then addAll, and the adapter sees the new
     * contents without another setItems call.
     */
    List<HomeLivePageEntity> homeLiveItems = null;
    /**
     * Scroll offset saved in onUserInvisible and restored in onUserVisible. loadData resets it to
     * 0.
     */
    int savedScrollY = 0;
    /**
     * Local estimate of the server clock in milliseconds. It is set from the home-page response's
     * expires value times 1000, then advanced by 1000 on every tick. All countdown and upcoming
     * checks compare live start times against this value, not against the device clock.
     */
    long serverTimeMillis = 0;
    /**
     * Main-looper handler created in onCreate; the one-second tick message is posted to it again
     * and again.
     */
    Handler timerHandler = null;
    /**
     * Adapter position that auto-rotation advances from. The carousel's center-item listener keeps
     * it in step with user swipes, and it wraps to 0 when it reaches the item count.
     */
    int carouselPosition = 0;
    /**
     * Ticks counted since the last automatic rotation. Each rotation and each updateTimer(false)
     * reset it, so a stop followed by a restart begins a fresh wait.
     */
    int autoScrollTicks = 0;
    /**
     * True when the carousel holds more than one card. Only then does the ticker rotate cards and
     * keep running after every live show has started.
     */
    boolean hasMultipleItems = false;
    private int page = 1;
    /**
     * Held by SwitchRecyclerAdapter.onBindViewHolder while it reads an item and binds a card; no
     * other code in this class takes it.
     */
    private Object syncLock = new Object();

    /**
     * Creates timerHandler before any view exists. updateTimer dereferences the handler without a
     * check, and every later lifecycle step and view callback calls it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 每秒刷新直播倒计时，并驱动卡片自动轮播
        timerHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only the tick message is handled. The handler runs on the main looper, so the
                // adapter notifications and carousel scrolls below happen on the UI thread.
                if (msg.what == 0x8008) {
                    if (homeLiveItems != null && !homeLiveItems.isEmpty()) {
                        // Finds the first card of type 1 (a live card). Later live cards in the
                        // list are not refreshed by the ticker.
                        int liveIndex = -1;
                        for (int i = 0; i < homeLiveItems.size(); i++) {
                            if (homeLiveItems.get(i).getType() == 1) {
                                liveIndex = i;
                                break;
                            }
                        }
                        if (liveIndex != -1 && liveIndex < homeLiveItems.size()) {
                            HomeLivePageEntity homeLivePageEntity = homeLiveItems.get(liveIndex);
                            // The card is rebound only while its session has status 0 and a start
                            // time still ahead of serverTimeMillis. This is what moves its
                            // countdown digits forward once a second.
                            if (isLiveUpcoming(homeLivePageEntity, serverTimeMillis)) {
                                if (switchAdapter != null) {
                                    switchAdapter.notifyItemChanged(liveIndex);
                                }
                            }
                        }
                    }

                    // Rotation: ticks 1 to 6 only count, and the seventh tick resets the counter
                    // and advances one card, so cards change about every seven seconds. With 3
                    // cards the position goes 0, 1, 2, then wraps to 0.
                    if (hasMultipleItems) {
                        autoScrollTicks++;
                        if (autoScrollTicks > 6) {
                            autoScrollTicks = 0;
                            carouselPosition++;
                            if (carouselPosition >= homeLiveItems.size()) {
                                carouselPosition = 0;
                            }
                            if (carouselLayoutManager != null) {
                                carouselLayoutManager.scrollToPosition(carouselPosition);
                            }
                        }
                    }

                    // The clock advances after the checks above, so each tick judges the cards
                    // against the time at the start of that second.
                    serverTimeMillis += 1000;
                    // With a single card there is nothing to rotate, so the loop ends once
                    // hasLiveStarted returns true. Otherwise it reschedules itself one second
                    // later.
                    if (!hasMultipleItems && hasLiveStarted(homeLiveItems, serverTimeMillis)) {
                        updateTimer(false);
                    } else {
                        timerHandler.sendEmptyMessageDelayed(0x8008, 1000);
                    }
                }
            }
        };
    }

    /**
     * Starts or stops the one-second ticker. Starting first removes any pending tick so that only
     * one self-rescheduling chain exists; two chains would each add 1000 per tick and run
     * serverTimeMillis at double speed. Stopping also zeroes autoScrollTicks. With a null or empty
     * card list the call only stops the ticker, whatever start says.
     */
    private synchronized void updateTimer(boolean start) {
        if (!(homeLiveItems == null || homeLiveItems.isEmpty())) {
            if (start) {
                if (timerHandler.hasMessages(0x8008)) {
                    timerHandler.removeMessages(0x8008);
                }
                // The first tick is posted at once rather than after a second, so the countdown
                // and the clock update as soon as the ticker starts.
                timerHandler.sendEmptyMessage(0x8008);
            } else {
                autoScrollTicks = 0;
                if (timerHandler.hasMessages(0x8008)) {
                    timerHandler.removeMessages(0x8008);
                }
            }
        } else {
            if (timerHandler.hasMessages(0x8008)) {
                timerHandler.removeMessages(0x8008);
            }
        }
    }

    /**
     * True when the card has a live session with status 0 whose start time, treated as seconds and
     * multiplied by 1000L in long arithmetic, lies after timeMillis. Example: a start of 5000 s is
     * 5,000,000 ms, which counts as upcoming at 4,999,000 but not at 5,000,000.
     */
    private boolean isLiveUpcoming(HomeLivePageEntity live, long timeMillis) {
        return live.getSimpleLiveSession() != null && live.getSimpleLiveSession().getLiveStatus() == 0 && live.getSimpleLiveSession().getLiveTime() * 1000L > timeMillis;
    }

    /**
     * Collects the sessions of type-1 cards only. A session counts as started when its status is
     * nonzero or its start time (seconds times 1000) is at or before timeMillis. With no type-1
     * card carrying a session the result is false, so a lone card of another type keeps the ticker
     * rescheduling.
     */
    private boolean hasLiveStarted(List<HomeLivePageEntity> items, long timeMillis) {
        boolean started = false;
        List<LiveShowEntity> lives = new ArrayList<>();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            HomeLivePageEntity item = items.get(i);
            if (item.getType() == 1 && item.getSimpleLiveSession() != null) {
                lives.add(item.getSimpleLiveSession());
            }
        }
        if (!(lives == null || lives.isEmpty())) {
            size = lives.size();
            for (int i = 0; i < size; i++) {
                LiveShowEntity live = lives.get(i);
                started = live.getLiveStatus() != 0 ? true : live.getLiveTime() * 1000L <= timeMillis;
            }
        }
        return started;
    }

    /**
     * Scrolls back to the offset saved when the page was hidden, refetches the carousel so
     * serverTimeMillis is reseeded, and restarts the ticker. The restart runs at once on the cards
     * already held, before the fetch answers.
     */
    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        logDebug("onFragmentStartLazy");

        if (mHomeIndexScrollView != null) {
            mHomeIndexScrollView.smoothScrollTo(0, savedScrollY);
        }
        loadLivePage();
        updateTimer(true);
    }

    /**
     * Saves the scroll offset for onUserVisible, stops the ticker so hidden cards are not rebound
     * every second, and ends the loading indicator.
     */
    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        logDebug("onFragmentStopLazy");

        if (mHomeIndexScrollView != null) {
            savedScrollY = mHomeIndexScrollView.getScrollY();
        }

        updateTimer(false);

        mCommonLoadingContainer.finishLoading();
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_index;
    }

    /**
     * homeLiveItems is created here, and onHomePageLoaded calls addAll on it with no null check.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        homeLiveItems = new ArrayList<>();
        // Half of the screen width once 15dp is taken off. For example, on a 1080 px screen where
        // dip2px turns 15dp into 45 px, the width is (1080 - 45) / 2 = 517 after integer division.
        itemWidth = (DensityUtils.getScreenWidth(getActivity()) - DensityUtils.dip2px(getActivity(), 15)) / 2;
        hotRecommendAdapter = new AbsListViewAdapterBase<RecommendEntity>(getActivity()) {
            @Override
            public int getLayoutId() {
                return R.layout.item_home_index_hot_recommend_grid;
            }

            @Override
            public void bindView(View view, AbsListViewAdapterViewHolder holder, int position) {
                // Views are looked up through the adapter's holder on each bind rather than kept
                // in fields of the adapter.
                ImageView mImageView = (ImageView) holder.findView(view, R.id.item_home_index_hot_recommend_grid_image);
                ImageView mMaskImage = (ImageView) holder.findView(view, R.id.item_home_index_hot_recommend_grid_image_mask);
                // The image and its mask get the same height, scaleHeight(itemWidth); with
                // itemWidth 517 both are 566 px tall.
                ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
                lp.height = scaleHeight(itemWidth);
                mImageView.setLayoutParams(lp);
                ViewGroup.LayoutParams layoutParams = mMaskImage.getLayoutParams();
                layoutParams.height = scaleHeight(itemWidth);
                mMaskImage.setLayoutParams(layoutParams);
                RecommendEntity entity = getItem(position);
                if (entity != null) {
                    // The image URL is built for the cell's pixel size, itemWidth by
                    // scaleHeight(itemWidth), so the request matches the size the cell displays.
                    ImageLoaderProxy.getInstance().loadImage(getActivity()
                            , mImageView
                            , ImageLoaderProxy.getInstance().buildUrl(entity.getHomeImgPath(), itemWidth, scaleHeight(itemWidth)));
                }
            }
        };
        mHomeIndexHotRecommendGrid.setAdapter(hotRecommendAdapter);

        // The organ strip uses a horizontal, non-reversed linear layout.
        organAdapter = new OrganRecyclerAdapter();
        mHomeIndexMediaChannelRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mHomeIndexMediaChannelRecyclerView.setAdapter(organAdapter);

        //点击热推跳转到专题页
        mHomeIndexHotRecommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The RecommendEntity is passed whole, cast to Serializable, under
                // KEY_BUNDLE_RECOMM.
                if (hotRecommendAdapter != null && hotRecommendAdapter.getItem(position) != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("KEY_BUNDLE_RECOMM", (Serializable) hotRecommendAdapter.getItem(position));
                    openActivity(HomeLiveRecommendActivity.class, bundle);
                }
            }
        });

        //设置下拉刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only loadLivePage's callbacks clear the refresh spinner, on success and on
                // failure alike; the requests in loadData never touch it.
                loadLivePage();
                loadData();
            }
        });
    }

    /**
     * Requests the hot-recommend list and the organ channel page in parallel. Each success
     * replaces its adapter's data only when the returned list is non-empty, so an empty answer
     * keeps what is already shown. Each failure shows the message as a toast.
     */
    @Override
    protected void loadData() {
        // Zeroed first, so the delayed scroll below goes to the top unless onUserInvisible stores
        // a new offset within those 500 ms.
        savedScrollY = 0;

        //加载热推
        getApiAction().getRecommList(className, new ApiCallBackListener<ApiResponse<ResRecommList>>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onSuccess(ApiResponse<ResRecommList> data) {
                // Every level of the response is checked for null before the list is handed to the
                // grid adapter.
                if (data != null && data.getData() != null && data.getData().getRecommendList() != null && data.getData().getRecommendList().size() > 0) {
                    hotRecommendAdapter.setData(data.getData().getRecommendList());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onRequestEnd() {

            }
        });

        //加载机构栏目
        getApiAction().queryOrganWithProjectPage(className
                , ""
                , 1
                , Integer.MAX_VALUE, new ApiCallBackListener<ApiResponse<ResOrganPage>>() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onSuccess(ApiResponse<ResOrganPage> data) {
                        if (data.getData().getPage().getResults() != null && data.getData().getPage().getResults().size() > 0) {
                            organAdapter.setOrgans(data.getData().getPage().getResults());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onRequestEnd() {

                    }
                });

        // Runs half a second after the requests are sent, on the main looper. It does not wait for
        // either response, so content may still be arriving when it scrolls.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mHomeIndexScrollView.smoothScrollTo(0, savedScrollY);
            }
        }, 500);
    }

    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * Same refresh as onUserVisible, so countdowns resync with server time after a pause.
     */
    protected void onResumeLazy() {
        logDebug("onResumeLazy");

        loadLivePage();
        updateTimer(true);
    }

    /**
     * Stops the ticker while paused; onResumeLazy refetches the cards and restarts it.
     */
    protected void onPauseLazy() {
        logDebug("onPauseLazy");
        updateTimer(false);
    }

    /**
     * Stops the ticker when the view goes away, so no tick stays queued on the main looper
     * afterwards.
     */
    protected void onDestroyViewLazy() {
        logDebug("onDestroyViewLazy");
        updateTimer(false);
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }

    /**
     * Fetches the carousel data. On either outcome it ends the loading indicator and the
     * pull-to-refresh spinner. The null checks cover a response that arrives after unbind has
     * cleared the view fields. Only success goes on to onHomePageLoaded, so a failure leaves the
     * current cards and the ticker untouched.
     */
    final void loadLivePage() {
        getApiAction().queryHomeLivePage(className, 1, new ApiCallBackListener<ApiResponse<ResHomePage>>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onSuccess(ApiResponse<ResHomePage> data) {
                if (mCommonLoadingContainer != null) {
                    mCommonLoadingContainer.finishLoading();
                }
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                onHomePageLoaded(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mCommonLoadingContainer != null) {
                    mCommonLoadingContainer.finishLoading();
                }
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onRequestEnd() {

            }
        });
    }

    /**
     * Applies a carousel response only while the carousel view is bound and the param list is
     * non-empty. Otherwise nothing changes, including serverTimeMillis.
     */
    private void onHomePageLoaded(ApiResponse<ResHomePage> data) {
        if (mHomeIndexSwitchRecyclerView != null) {
            if (data.getData().getParam() != null && !data.getData().getParam().isEmpty()) {
                // getExpires is read as the server time in seconds. Multiplying by 1000L turns,
                // say, 1,500,000,000 into 1,500,000,000,000 ms, which is beyond int range and
                // needs the long literal.
                serverTimeMillis = data.getExpires() * 1000L;
                // The list is refilled in place rather than replaced, because switchAdapter holds
                // this same instance.
                if (homeLiveItems != null && !homeLiveItems.isEmpty()) {
                    homeLiveItems.clear();
                }
                homeLiveItems.addAll(data.getData().getParam());
                // With no item animator, the once-a-second notifyItemChanged rebinds the live card
                // in place without a change animation.
                mHomeIndexSwitchRecyclerView.setItemAnimator(null);
                // The adapter, the carousel layout manager and their listeners are built once, on
                // the first non-empty response. Later responses only notify the existing adapter.
                if (switchAdapter == null) {
                    switchAdapter = new SwitchRecyclerAdapter();
                    carouselLayoutManager = new CarouselLayoutManager(LinearLayoutManager.HORIZONTAL, true);
                    carouselLayoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
                    // Keeps carouselPosition on the card the user last centered, so automatic
                    // rotation continues from there instead of jumping back.
                    carouselLayoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
                        @Override
                        public void onCenterItemChanged(int adapterPosition) {
                            carouselPosition = adapterPosition;
                        }
                    });
                    mHomeIndexSwitchRecyclerView.setLayoutManager(carouselLayoutManager);
                    mHomeIndexSwitchRecyclerView.setHasFixedSize(true);
                    mHomeIndexSwitchRecyclerView.setAdapter(switchAdapter);
                    // A drag or fling stops the ticker, which also zeroes autoScrollTicks, and a
                    // return to idle restarts it. A manual swipe is therefore followed by a full
                    // wait before the next automatic rotation.
                    mHomeIndexSwitchRecyclerView.setOnScrollListener(new CenterScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                updateTimer(true);
                            } else {
                                updateTimer(false);
                            }
                        }
                    });
                    // setItems keeps the homeLiveItems reference itself, which is what lets later
                    // refills appear through notifyDataSetChanged.
                    switchAdapter.setItems(homeLiveItems);
                } else {
                    // The adapter already holds the refilled list, so the whole data set is
                    // refreshed.
                    switchAdapter.notifyDataSetChanged();
                }
                // Recomputed on every applied response. With a single card, rotation stops, and
                // the ticker may end once its live has started.
                hasMultipleItems = homeLiveItems.size() > 1;
                updateTimer(true);
            }
        }
    }

    /**
     * Adapter for the carousel. Each item's own type code, 1 to 5, is its view type and selects
     * its layout and holder. Binding shows live state against serverTimeMillis. Each tap handler
     * it attaches stops the ticker before opening its target screen.
     */
    class SwitchRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<HomeLivePageEntity> items;
        private LayoutInflater inflater = LayoutInflater.from(getContext());
        /**
         * Remaining time last written into a countdown view. Digits are recomputed only when the
         * new remaining time differs, and this one value is shared by every live holder of this
         * adapter.
         */
        private long lastCountDownMillis;

        public SwitchRecyclerAdapter() {
        }

        public void setItems(List<HomeLivePageEntity> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * Returns the item's getType code. When the list is null or empty, or the item is null,
         * the superclass default is kept.
         */
        @Override
        public int getItemViewType(int position) {
            int itemViewType = super.getItemViewType(position);
            if (items != null && !items.isEmpty() && items.get(position) != null) {
                itemViewType = items.get(position).getType();
            }
            return itemViewType;
        }

        /**
         * Codes 1 to 5 choose the layout and holder class. onBindViewHolder casts the holder by
         * the same code, so the two switches must stay in step.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;
            switch (viewType) {
                case 1:
                    vh = new LiveViewHolder(inflater.inflate(R.layout.item_home_index_switch_live, parent, false));
                    break;
                case 2:
                    vh = new OrganViewHolder(inflater.inflate(R.layout.item_home_index_switch_organ, parent, false));
                    break;
                case 3:
                    vh = new ActivityViewHolder(inflater.inflate(R.layout.item_home_index_switch_activity, parent, false));
                    break;
                case 4:
                    vh = new ProjectViewHolder(inflater.inflate(R.layout.item_home_index_switch_recommend_project, parent, false));
                    break;
                case 5:
                    vh = new NewsInfoHolder(inflater.inflate(R.layout.item_home_index_switch_info, parent, false));
                    break;
                default:
                    break;
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // items here is the fragment's homeLiveItems, read fresh on each bind.
            synchronized (syncLock) {
                final HomeLivePageEntity entity = items.get(position);
                if (entity != null) {
                    // One bundle is made per bind. The activity and project tap handlers write
                    // into this same instance on every tap.
                    final Bundle bundle = new Bundle();
                    switch (entity.getType()) {
                        case 1:
                            LiveViewHolder liveViewHolder = (LiveViewHolder) holder;
                            if (entity.getHomeImg() != null) {
                                // The image view's tag stores the path last loaded into it. The
                                // image reloads only when the tag is empty or names a different
                                // path (compared ignoring case), so the per-second rebind does not
                                // refetch the picture, while a recycled holder still gets its new
                                // image.
                                String imagePath = (String) liveViewHolder.mItemHomeIndexSwitchLiveImage.getTag();
                                if (CommonUtils.isEmpty(imagePath) || !imagePath.equalsIgnoreCase(entity.getHomeImg().getImgPath())) {
                                    ImageLoaderProxy.getInstance().loadRoundImage(getContext()
                                            , liveViewHolder.mItemHomeIndexSwitchLiveImage
                                            , ImageLoaderProxy.getInstance()
                                                    .portraitThumbUrl(entity.getHomeImg().getImgPath()
                                                            , getResources().getDimensionPixelSize(R.dimen.home_index_card_width))
                                            , DensityUtils.dip2px(getContext(), 4));
                                    liveViewHolder.mItemHomeIndexSwitchLiveImage.setTag(entity.getHomeImg().getImgPath());
                                }
                            }
                            if (entity.getSimpleLiveSession() != null) {
                                final LiveShowEntity live = entity.getSimpleLiveSession();
                                if (live != null) {
                                    int liveStatus = live.getLiveStatus();
                                    // Statuses 2 and 1 show the like count with the enter icon.
                                    // Status 0 shows the follow count and a countdown while the
                                    // start is ahead of serverTimeMillis, and switches to the like
                                    // state once it is not.
                                    if (liveStatus == 2) {
                                        /*直播已结束，显示点赞数状态*/
                                        showLikeState(liveViewHolder, live.getPraiseNum());
                                    } else if (liveStatus == 0) {
                                        long liveTimeMillis = live.getLiveTime() * 1000L;
                                        if (liveTimeMillis > serverTimeMillis) {
                                            /*直播未开始，显示希望数和未开始状态*/
                                            showHopeState(liveViewHolder, live.getFollowNum());
                                            // Worked example: a start of 10,000 s is 10,000,000
                                            // ms. With serverTimeMillis at 6,400,000 the remaining
                                            // time is 3,600,000 ms, and the six values from
                                            // splitTimeDigits go straight to the countdown view.
                                            long toStartMillis = liveTimeMillis - serverTimeMillis;
                                            if (toStartMillis != lastCountDownMillis) {
                                                int[] times = DateUtils.getInstance(DateUtils.MillisType.JAVA).splitTimeDigits(toStartMillis);
                                                liveViewHolder.mItemHomeIndexSwitchLiveCountDownTimeView.setTimeNumbers(times[0], times[1], times[2], times[3], times[4], times[5]);
                                                lastCountDownMillis = toStartMillis;
                                            }
                                        } else {
                                            /*已到直播时间，显示点赞数状态*/
                                            showLikeState(liveViewHolder, live.getPraiseNum());
                                        }
                                    } else if (liveStatus == 1) {
                                        /*直播已开始，显示点赞数以及入场状态*/
                                        showLikeState(liveViewHolder, live.getPraiseNum());
                                    }
                                    // Subtitle, stadium name and browse count are set for every
                                    // status once the card has a session.
                                    DisplayUtils.setTextOrEmpty(liveViewHolder.mItemHomeIndexSwitchLiveTopTitle, live.getSubtitle());
                                    DisplayUtils.setTextOrEmpty(liveViewHolder.mItemHomeIndexSwitchLiveLocation, live.getStadiumName());
                                    DisplayUtils.setCountText(liveViewHolder.mItemHomeIndexSwitchLiveBrowserCount, live.getBrowseNum());
                                    // The tap uses a NoneFastClickListener built with 1500, while
                                    // the other cards use the no-argument constructor. It routes
                                    // by the session's status at tap time: 1 opens
                                    // LiveChatActivity and 2 opens LiveReviewActivity. Any other
                                    // status opens LiveChatActivity only for a user whose type is
                                    // 10; otherwise it opens ProjectDetailActivity with the
                                    // project id.
                                    liveViewHolder.mItemHomeIndexSwitchLiveImage.setOnClickListener(new NoneFastClickListener(1500) {
                                        @Override
                                        public void OnNoneFastClick(View v) {
                                            if (live != null) {
                                                updateTimer(false);
                                                Bundle bundle = new Bundle();
                                                int status = live.getLiveStatus();
                                                if (status == 1) {
                                                    bundle.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", live);
                                                    getContext().startActivity(new Intent(getContext(), LiveChatActivity.class).putExtras(bundle));
                                                } else if (status == 2) {
                                                    bundle.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", live);
                                                    getContext().startActivity(new Intent(getContext(), LiveReviewActivity.class).putExtras(bundle));
                                                } else {
                                                    UserEntity user = UserDataHelper.getInstance().getUser();
                                                    if (user != null && user.getUserType() == 10) {
                                                        bundle.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", live);
                                                        getContext().startActivity(new Intent(getContext(), LiveChatActivity.class).putExtras(bundle));
                                                    } else {
                                                        bundle.putInt("KEY_BUNDLE_PROJECT_ID", live.getProjectId());
                                                        getContext().startActivity(new Intent(getContext(), ProjectDetailActivity.class).putExtras(bundle));
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                            break;
                        case 2:
                            OrganViewHolder organViewHolder = (OrganViewHolder) holder;
                            // Uses the same tag check as the live card, so an unchanged path is
                            // not reloaded on rebind.
                            if (entity.getHomeImg() != null) {
                                String imagePath = (String) organViewHolder.mItemHomeIndexSwitchOrganImage.getTag();
                                if (CommonUtils.isEmpty(imagePath) || !imagePath.equalsIgnoreCase(entity.getHomeImg().getImgPath())) {
                                    ImageLoaderProxy.getInstance().loadRoundImage(getContext()
                                            , organViewHolder.mItemHomeIndexSwitchOrganImage
                                            , ImageLoaderProxy.getInstance()
                                                    .portraitThumbUrl(entity.getHomeImg().getImgPath()
                                                            , getResources().getDimensionPixelSize(R.dimen.home_index_card_width))
                                            , DensityUtils.dip2px(getContext(), 4));
                                    organViewHolder.mItemHomeIndexSwitchOrganImage.setTag(entity.getHomeImg().getImgPath());
                                }
                            }
                            // The organ id is read at bind time. No tap handler is attached when
                            // the card has no organ info.
                            if (entity.getOrganInfo() != null) {
                                final int organId = entity.getOrganInfo().getOrganId();
                                organViewHolder.mItemHomeIndexSwitchOrganImage.setOnClickListener(new NoneFastClickListener() {
                                    @Override
                                    public void OnNoneFastClick(View v) {
                                        updateTimer(false);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("KEY_BUNDLE_ORGAN_ID", organId);
                                        openActivity(OrganDetailActivity.class, bundle);
                                    }
                                });
                            }

                            break;
                        case 3:
                            //活动卡片
                            ActivityViewHolder activityViewHolder = (ActivityViewHolder) holder;
                            // The tap handler is attached only when the card has an image. It
                            // opens the image pager with that single path as a one-element list.
                            if (entity.getHomeImg() != null) {
                                String activityImagePath = (String) activityViewHolder.mItemHomeIndexSwitchActivityImage.getTag();
                                if (CommonUtils.isEmpty(activityImagePath) || !activityImagePath.equalsIgnoreCase(entity.getHomeImg().getImgPath())) {
                                    ImageLoaderProxy.getInstance().loadRoundImage(getContext()
                                            , activityViewHolder.mItemHomeIndexSwitchActivityImage
                                            , ImageLoaderProxy.getInstance()
                                                    .portraitThumbUrl(entity.getHomeImg().getImgPath()
                                                            , getResources().getDimensionPixelSize(R.dimen.home_index_card_width))
                                            , DensityUtils.dip2px(getContext(), 4));
                                    activityViewHolder.mItemHomeIndexSwitchActivityImage.setTag(entity.getHomeImg().getImgPath());
                                }
                                activityViewHolder.mItemHomeIndexSwitchActivityImage.setOnClickListener(new NoneFastClickListener() {
                                    @Override
                                    public void OnNoneFastClick(View v) {
                                        updateTimer(false);
                                        ArrayList<String> images = new ArrayList<String>();
                                        images.add(entity.getHomeImg().getImgPath());
                                        bundle.putStringArrayList("KEY_BUNDLE_IMAGE_URLS", images);
                                        openActivity(CommonImagePagerActivity.class, bundle);
                                    }
                                });
                            }
                            break;
                        case 4:
                            //热推卡片
                            ProjectViewHolder projectViewHolder = (ProjectViewHolder) holder;
                            if (entity.getHomeImg() != null) {
                                String recommImagePath = (String) projectViewHolder.mItemHomeIndexSwitchRecommendProjectImage.getTag();
                                if (CommonUtils.isEmpty(recommImagePath) || !recommImagePath.equalsIgnoreCase(entity.getHomeImg().getImgPath())) {
                                    ImageLoaderProxy.getInstance().loadRoundImage(getContext()
                                            , projectViewHolder.mItemHomeIndexSwitchRecommendProjectImage
                                            , ImageLoaderProxy.getInstance()
                                                    .portraitThumbUrl(entity.getHomeImg().getImgPath()
                                                            , getResources().getDimensionPixelSize(R.dimen.home_index_card_width))
                                            , DensityUtils.dip2px(getContext(), 4));
                                    projectViewHolder.mItemHomeIndexSwitchRecommendProjectImage.setTag(entity.getHomeImg().getImgPath());
                                }
                            }
                            // Title, browse count and follow count (shown in the like-count view)
                            // all come from the project info.
                            if (entity.getProjectInfo() != null) {
                                LiveShowEntity live = entity.getProjectInfo();

                                DisplayUtils.setTextOrEmpty(projectViewHolder.mItemHomeIndexSwitchRecommendProjectTopTitle, live.getSubtitle());
                                DisplayUtils.setCountText(projectViewHolder.mItemHomeIndexSwitchRecommendProjectBrowserCount, live.getBrowseNum());
                                DisplayUtils.setCountText(projectViewHolder.mItemHomeIndexSwitchRecommendProjectLikeCount, live.getFollowNum());
                            }
                            if (entity.getProjectInfo() != null) {
                                projectViewHolder.mItemHomeIndexSwitchRecommendProjectImage.setOnClickListener(new NoneFastClickListener() {
                                    @Override
                                    public void OnNoneFastClick(View v) {
                                        updateTimer(false);
                                        // The project id and cover path are read from the entity
                                        // at tap time and written into the bundle shared by this
                                        // bind.
                                        bundle.putInt("KEY_BUNDLE_PROJECT_ID", entity.getProjectInfo().getProjectId());
                                        bundle.putString("KEY_BUNDLE_PROJECT_COVER_PATH", entity.getProjectInfo().getCoverPath());
                                        openActivity(ProjectDetailActivity.class, bundle);
                                    }
                                });
                            }
                            break;
                        case 5:
                            NewsInfoHolder newsInfoHolder = (NewsInfoHolder) holder;
                            // Nothing is set on the holder when the card has no news info. With
                            // news info present, the image loads only when the card also has a
                            // home image.
                            final NewsInfoEntity newsInfo = entity.getNewsInfo();
                            if (newsInfo != null) {
                                String infoImagePath = (String) newsInfoHolder.mSwitchInfoImageView.getTag();
                                if (entity.getHomeImg() != null && (CommonUtils.isEmpty(infoImagePath) || !infoImagePath.equalsIgnoreCase(entity.getHomeImg().getImgPath()))) {
                                    ImageLoaderProxy.getInstance().loadRoundImage(getContext()
                                            , newsInfoHolder.mSwitchInfoImageView
                                            , ImageLoaderProxy.getInstance()
                                                    .portraitThumbUrl(entity.getHomeImg().getImgPath()
                                                            , getResources().getDimensionPixelSize(R.dimen.home_index_card_width))
                                            , DensityUtils.dip2px(getContext(), 4));
                                    newsInfoHolder.mSwitchInfoImageView.setTag(entity.getHomeImg().getImgPath());
                                }
                                DisplayUtils.setTextOrEmpty(newsInfoHolder.mSwitchInfoTitleTextView, newsInfo.getTitle());
                                newsInfoHolder.mSwitchInfoImageView.setOnClickListener(new NoneFastClickListener() {
                                    @Override
                                    public void OnNoneFastClick(View v) {
                                        updateTimer(false);
                                        // News types 1, 2 and 3 choose the detail screen; any
                                        // other type only stops the ticker.
                                        switch (newsInfo.getType()) {
                                            case 1:
                                                InfoHotTopicDetailActivity.launch(getActivity(), newsInfo.getId(), newsInfo.getContentUrl(), newsInfo.getTitle());
                                                break;
                                            case 2:
                                                InfoRemarkDetailActivity.start(getActivity(), newsInfo.getId(), newsInfo.getProjectId(), newsInfo.getContentUrl(), newsInfo.getTitle());
                                                break;
                                            case 3:
                                                InfoPieceDetailActivity.launch(getActivity(), newsInfo.getId(), newsInfo.getProjectId(), newsInfo.getContentUrl(), newsInfo.getTitle());
                                                break;
                                        }
                                    }
                                });
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        /**
         * Zero for a null or empty list, so the carousel shows nothing before the first setItems
         * call.
         */
        @Override
        public int getItemCount() {
            int count = 0;
            if (items != null && !items.isEmpty()) {
                count = items.size();
            }
            return count;
        }

        /**
         * Like state: the like label and the count passed in, the countdown container hidden and
         * the enter icon shown. showHopeState is the exact opposite with the hope label, so each
         * bind of status 0, 1 or 2 picks one of the two.
         */
        private void showLikeState(LiveViewHolder liveViewHolder, int count) {
            liveViewHolder.mItemHomeIndexSwitchLiveLikeTitle.setText(getContext().getString(R.string.label_home_index_like));
            DisplayUtils.setCountText(liveViewHolder.mItemHomeIndexSwitchLiveLikeCount, count);
            liveViewHolder.mItemHomeIndexSwitchLiveCountDownTimeContainer.setVisibility(View.GONE);
            liveViewHolder.mItemHomeIndexSwitchLiveEnter.setVisibility(View.VISIBLE);
        }

        private void showHopeState(LiveViewHolder liveViewHolder, int count) {
            liveViewHolder.mItemHomeIndexSwitchLiveLikeTitle.setText(getContext().getString(R.string.label_home_index_hope));
            DisplayUtils.setCountText(liveViewHolder.mItemHomeIndexSwitchLiveLikeCount, count);
            liveViewHolder.mItemHomeIndexSwitchLiveCountDownTimeContainer.setVisibility(View.VISIBLE);
            liveViewHolder.mItemHomeIndexSwitchLiveEnter.setVisibility(View.GONE);
        }

    }

    /**
     * ButterKnife.bind in the constructor runs the matching view binder, so all nine fields are
     * set before the adapter first binds this holder.
     */
    class LiveViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_home_index_switch_live_image)
        ImageView mItemHomeIndexSwitchLiveImage;
        @Bind(R.id.item_home_index_switch_live_location)
        TextView mItemHomeIndexSwitchLiveLocation;
        @Bind(R.id.item_home_index_switch_live_like_title)
        TextView mItemHomeIndexSwitchLiveLikeTitle;
        @Bind(R.id.item_home_index_switch_live_like_count)
        TextView mItemHomeIndexSwitchLiveLikeCount;
        @Bind(R.id.item_home_index_switch_live_browser_count)
        TextView mItemHomeIndexSwitchLiveBrowserCount;
        @Bind(R.id.item_home_index_switch_live_top_title)
        TextView mItemHomeIndexSwitchLiveTopTitle;
        @Bind(R.id.item_home_index_switch_live_count_down_time_view)
        CountDownTimeView mItemHomeIndexSwitchLiveCountDownTimeView;
        @Bind(R.id.item_home_index_switch_live_count_down_time_container)
        LinearLayout mItemHomeIndexSwitchLiveCountDownTimeContainer;
        @Bind(R.id.item_home_index_switch_live_enter)
        ImageView mItemHomeIndexSwitchLiveEnter;

        public LiveViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    class OrganViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_home_index_switch_organ_image)
        ImageView mItemHomeIndexSwitchOrganImage;

        public OrganViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    class ActivityViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_home_index_switch_activity_image)
        ImageView mItemHomeIndexSwitchActivityImage;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    class ProjectViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_home_index_switch_recommend_project_image)
        ImageView mItemHomeIndexSwitchRecommendProjectImage;
        @Bind(R.id.item_home_index_switch_recommend_project_like_count)
        TextView mItemHomeIndexSwitchRecommendProjectLikeCount;
        @Bind(R.id.item_home_index_switch_recommend_project_browser_count)
        TextView mItemHomeIndexSwitchRecommendProjectBrowserCount;
        @Bind(R.id.item_home_index_switch_recommend_project_top_title)
        TextView mItemHomeIndexSwitchRecommendProjectTopTitle;

        public ProjectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    class NewsInfoHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_home_index_switch_info_image)
        ImageView mSwitchInfoImageView;
        @Bind(R.id.item_home_index_switch_info_title)
        TextView mSwitchInfoTitleTextView;

        public NewsInfoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Adapter for the horizontal organ strip: one tile per organ, with its logo, the cover of its
     * first project as background, its name, and a tap that opens the organ detail.
     */
    class OrganRecyclerAdapter extends RecyclerView.Adapter {

        private List<OrganEntity> organs;
        private LayoutInflater inflater = LayoutInflater.from(getContext());

        public OrganRecyclerAdapter() {
        }

        /**
         * A non-null list is stored as given, without copying. A null argument clears the list
         * currently held instead.
         */
        public void setOrgans(List<OrganEntity> organs) {
            if (organs != null) {
                this.organs = organs;
            } else {
                this.organs.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return onCreateDataViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            onBindDataViewHolder((RecyclerDataViewHolder) holder, position);
        }

        public RecyclerDataViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerDataViewHolder(inflater.inflate(R.layout.item_home_index_media_channel_list, parent, false));
        }

        /**
         * Padding gives the strip 5dp at both outer edges and 2dp between tiles. The first tile
         * gets 5dp on the left, the last gets 2dp left and 5dp right, and the rest get 2dp left.
         * With a single tile position 0 matches first, so it gets only the 5dp left padding.
         */
        public void onBindDataViewHolder(RecyclerDataViewHolder holder, int position) {
            final OrganEntity entity = organs.get(position);
            if (position == 0) {
                holder.container.setPadding(DensityUtils.dip2px(getActivity(), 5), 0, 0, 0);
            } else if (position == organs.size() - 1) {
                holder.container.setPadding(DensityUtils.dip2px(getActivity(), 2), 0, DensityUtils.dip2px(getActivity(), 5), 0);
            } else {
                holder.container.setPadding(DensityUtils.dip2px(getActivity(), 2), 0, 0, 0);
            }
            if (entity != null) {
                ImageLoaderProxy.getInstance().loadCircleImage(getActivity(), holder.logo, entity.getLogo());

                // The background shows the cover of the organ's first project, or the placeholder
                // drawable when the organ has no projects.
                if (entity.getProjectList() != null && !entity.getProjectList().isEmpty()) {
                    ImageLoaderProxy.getInstance().loadImage(getActivity(), holder.background, entity.getProjectList().get(0).getCoverPath());
                } else {
                    holder.background.setImageResource(R.drawable.drawableImagePlaceHolder);
                }

                DisplayUtils.setTextOrEmpty(holder.name, entity.getOrganName());

                // Unlike the carousel cards, this tap does not stop the ticker.
                holder.container.setOnClickListener(new NoneFastClickListener() {
                    @Override
                    public void OnNoneFastClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("KEY_BUNDLE_ORGAN_ID", entity.getOrganId());
                        openActivity(OrganDetailActivity.class, bundle);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            int count = 0;
            if (organs != null && !organs.isEmpty()) {
                count = organs.size();
            }
            return count;
        }
    }

    /**
     * Holder for one organ tile. Its constructor binds the four fields through the matching view
     * binder.
     */
    class RecyclerDataViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_home_index_media_channel_container)
        RelativeLayout container;
        @Bind(R.id.item_home_index_media_channel_logo)
        ImageView logo;
        @Bind(R.id.item_home_index_media_channel_background)
        ImageView background;
        @Bind(R.id.item_home_index_media_channel_name)
        TextView name;

        public RecyclerDataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // 按 589:645 的宽高比计算图片高度
    private int scaleHeight(int width) {
        // Multiplying before dividing keeps precision in integer math: width 517 gives 333,465 /
        // 589 = 566, and width 589 gives exactly 645. Widths above about 3.3 million would
        // overflow int.
        return (645 * width) / 589;
    }
}

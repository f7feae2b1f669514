/*
 * Shows the user's collected items as a paged list with pull-to-refresh and load-more, and opens a
 * video player or an image pager when an item is tapped. initData wires the list's click,
 * load-more and scroll listeners and the refresh listener; loadData then starts the first fetch
 * through loadCollections, which refresh, load-more, retry and deletion all go through as well.
 * The shared page field tracks which page of 20 results was last asked for: a refresh resets it to
 * 1, a load-more advances it and a failed load-more rolls it back. The inner adapter renders each
 * entry, and its delete button sends a removal request, then posts event 100021 and reloads from
 * page 1.
 */
package com.quavinor.kan.app.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResListCollection;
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
import com.quavinor.kan.model.CollectionEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 我的收藏
 */
public class MineCollectionsActivity extends BaseSwipeBackActivity {

    /**
     * The binder's unbind sets these four fields to null, which is why the network callbacks below
     * null-check them before use.
     */
    @Bind(R.id.mine_points_root_container)
    LinearLayout mRootContainer;
    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;
    @Bind(R.id.record_list_view)
    LoadMoreListView recordListView;
    @Bind(R.id.swipe_refresh_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * 1-based number of the page last requested; only loadCollections and its failure callback
     * change it.
     */
    private int page = 1;
    /**
     * Created in initData, so it is null until then; the click handler checks it before reading
     * data.
     */
    CollectionListAdapter collectionAdapter;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_mycollections);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_points;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Pads the bottom of the root by the navigation bar height on Lollipop and later; older
        // versions get no padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mRootContainer.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(this));
        }
        collectionAdapter = new CollectionListAdapter(this);
        // Both calls together remove the row separators, so rows sit directly against each other.
        recordListView.setDivider(null);
        recordListView.setDividerHeight(0);
        recordListView.setAdapter(collectionAdapter);
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while the adapter holds no data.
                if (collectionAdapter != null && collectionAdapter.getData() != null && !collectionAdapter.getData().isEmpty()) {
                    Bundle bundle = new Bundle();
                    CollectionEntity entity = collectionAdapter.getItem(position);
                    String fileType = entity.getFileType();
                    // Matching is a case-insensitive substring test, so a type of "image/jpeg"
                    // uppercases to "IMAGE/JPEG" and opens the image pager; a type containing both
                    // words goes to video because that check runs first, and an empty or any other
                    // type only shows a toast.
                    if (CommonUtils.isEmpty(fileType)) {
                        showToast("未知文件类型");
                    } else {
                        if (fileType.toUpperCase(Locale.ROOT).contains("VIDEO")) {
                            bundle.putString("KEY_BUNDLE_URL", entity.getSaveUrl());
                            openActivity(PlayVideoActivity.class, bundle);
                        } else if (fileType.toUpperCase(Locale.ROOT).contains("IMAGE")) {
                            // The pager receives a one-element list with start index 0, so only
                            // the tapped item's URL is passed.
                            ArrayList<String> imageUrls = new ArrayList<String>();
                            imageUrls.add(entity.getSaveUrl());
                            bundle.putInt("KEY_BUNDLE_IMAGE_POS", 0);
                            bundle.putStringArrayList("KEY_BUNDLE_IMAGE_URLS", imageUrls);
                            openActivity(CommonImagePagerActivity.class, bundle);
                        } else {
                            showToast("未知文件类型");
                        }
                    }
                }
            }
        });
        // Reaching the list's end requests the next page and appends it.
        recordListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadCollections(true);
            }
        });
        recordListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Calls releaseMemory while the list is being dragged or flung and resumeRequests
                // once it comes to rest, so the two calls alternate as scrolling starts and stops.
                switch (scrollState) {
                    case SCROLL_STATE_FLING:
                    case SCROLL_STATE_TOUCH_SCROLL:
                        ImageLoaderProxy.getInstance().releaseMemory(MineCollectionsActivity.this);
                        break;
                    case SCROLL_STATE_IDLE:
                        ImageLoaderProxy.getInstance().resumeRequests();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Pull-to-refresh restarts from page 1 and replaces the list.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCollections(false);
            }
        });
    }

    @Override
    protected void loadData() {
        // The first fetch starts at page 1, the same path as a refresh.
        loadCollections(false);
    }

    protected void onReload() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter event) {
        // Event code 100002 closes this screen; any other code is ignored.
        if (event.getEventCode() == 100002){
            finish();
        }
    }

    /**
     * Fetches one page of 20 entries: loadMore true asks for the next page and appends it, false
     * restarts at page 1 and replaces the list. It returns without a request if the views are
     * unbound. Example: after pages 1 and 2 have loaded, a load-more sets page to 3; if that call
     * fails, onFailure puts page back to 2, so the next load-more asks for 3 again.
     */
    private void loadCollections(final boolean loadMore) {
        if (mSwipeRefreshLayout == null || recordListView == null) {
            return;
        }

        if (loadMore) {
            page++;
        } else {
            page = 1;
        }

        getApiAction().getCollectionPage(className, page, 20, new ApiCallBackListener<ApiResponse<ResListCollection>>(){

            @Override
            public void onSuccess(ApiResponse<ResListCollection> response) {

                // Every successful response first stops the refresh spinner, the load-more footer
                // and the loading container, whatever its content.
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.setRefreshing(false);

                if (recordListView != null) {
                    recordListView.onLoadMoreComplete();
                }

                if (mCommonLoadingContainer != null)
                    mCommonLoadingContainer.finishLoading();

                // Only a non-empty results list counts as data; a null anywhere along response,
                // data, page or results falls through to the else branch.
                if (response != null && response.getData() != null && response.getData().getPage() != null
                        && response.getData().getPage().getResults() != null && !response.getData().getPage().getResults().isEmpty()) {
                    if (loadMore) {
                        collectionAdapter.addAll(response.getData().getPage().getResults());
                    } else {
                        collectionAdapter.setData(response.getData().getPage().getResults());
                    }

                    // The server's hasNext flag alone decides whether the footer may start another
                    // load-more.
                    if (response.getData().getPage().isHasNext())//有否下个分页
                        recordListView.setCanLoadMore(true);
                    else
                        recordListView.setCanLoadMore(false);

                    if (response.getData().getPage().getTotalCount() == 0) {
                        if (mCommonLoadingContainer != null)
                            mCommonLoadingContainer.showIcon(R.drawable.ic_none_favor);//设置没有数据时的背景
                    }
                } else {
                    // An empty page during load-more leaves the list and the load-more flag as
                    // they are; only a first load or a refresh clears the list, shows the empty
                    // icon and turns load-more off.
                    if (!loadMore) {//第一次加载，或者刷新

                        if (collectionAdapter != null)
                            collectionAdapter.clear();
                        if (mCommonLoadingContainer != null)
                            mCommonLoadingContainer.showIcon(R.drawable.ic_none_favor);//设置没有数据时的背景
                        if (recordListView != null)
                            recordListView.setCanLoadMore(false);
                    }
                }
            }

            // On failure, both indicators stop, a failed load-more page is given back so it is
            // asked for again, and a retry action is set that reloads from page 1.
            @Override
            public void onFailure(int code, String msg) {
                if (loadMore) {
                    page--;
                }
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.setRefreshing(false);
                if (recordListView != null) {
                    recordListView.onLoadMoreComplete();
                }
                if (mCommonLoadingContainer != null) {
                    mCommonLoadingContainer.setRetryListener(new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            loadCollections(false);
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
        });

    }

    /**
     * 收藏列表适配器
     *
     */
    class CollectionListAdapter extends AbsListViewAdapterBase<CollectionEntity>{

        public CollectionListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_mine_collection;
        }

        /**
         * Fills one row from the entry at the same position in data: thumbnail, title, topic text
         * and video badge, then attaches the delete action.
         */
        @Override
        public void bindView(View convertView, AbsListViewAdapterViewHolder holder, int position) {
            ImageView itemMineCollectionImg = (ImageView)holder.findView(convertView, R.id.item_mine_collection_img);
            TextView itemMineCollectionTitle = (TextView)holder.findView(convertView, R.id.item_mine_collection_title);
            TextView itemMineCollectionTopic = (TextView)holder.findView(convertView, R.id.item_mine_collection_topic);
            ImageView itemMineCollectionVideoLogo = (ImageView)holder.findView(convertView, R.id.item_mine_collection_video_logo);
            TextView itemMineCollectionDelete = (TextView)holder.findView(convertView, R.id.item_mine_collection_delete);

            final CollectionEntity entity = data.get(position);
            if (entity != null) {
                ImageLoaderProxy.getInstance().loadImage(MineCollectionsActivity.this, itemMineCollectionImg, entity.getThumbUrl());

                String projectName = entity.getProjectName();//Name|学校表演
                if (!CommonUtils.isEmpty(projectName)) {
                    // A name containing "|" shows its first two pieces joined with no separator,
                    // so "Name|Show" becomes "NameShow"; the -1 limit keeps trailing empty pieces,
                    // so "Name|" still yields two pieces and shows "Name". An empty name leaves
                    // the title view unchanged.
                    if (projectName.contains("|")) {
                        String[] texts = projectName.split("\\|", -1);
                        DisplayUtils.setTextOrEmpty(itemMineCollectionTitle, texts[0] + texts[1]);
                    } else {
                        DisplayUtils.setTextOrEmpty(itemMineCollectionTitle, projectName);
                    }
                }
                itemMineCollectionTopic.setText(entity.getTopicTitle() + "");
                String fileType = entity.getFileType();
                // The badge uses the same case-insensitive "VIDEO" test as the click handler, so
                // rows that show it open the video player.
                if (!CommonUtils.isEmpty(fileType) && fileType.toUpperCase(Locale.ROOT).contains("VIDEO")){
                    itemMineCollectionVideoLogo.setVisibility(View.VISIBLE);
                }else {
                    itemMineCollectionVideoLogo.setVisibility(View.GONE);
                }
            }

            // The delete request passes 1 together with the entry's compere and chip ids; on
            // success it posts event code 100021 on the default EventBus and reloads from page 1,
            // and on failure it shows the server's message as a toast.
            itemMineCollectionDelete.setOnClickListener(new NoneFastClickListener() {
                @Override
                public void OnNoneFastClick(View v) {
                    //删除收藏
                    getApiAction().doCollection(className, 1, entity.getCompereId(),
                            entity.getChipId(), new ApiCallBackListener<ApiResponse<Object>>() {
                                @Override
                                public void onSuccess(ApiResponse<Object> data) {
                                    EventBus.getDefault().post(new EventCenter<>(100021));
                                    loadCollections(false);//重新加载
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    showToast(msg);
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

        }
    }
}

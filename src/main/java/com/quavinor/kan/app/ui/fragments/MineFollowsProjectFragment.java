/*
 * Shows the user's followed projects as a paged list with pull-to-refresh, load-more on scroll,
 * taps that open a project detail screen and a per-row button that sends a follow request. Initial
 * load, refresh, load-more and event code 100023 all go through loadFollowProjects, which moves
 * the shared pageIndex and requests 20 items. FollowProjectPageCallback then stops the progress
 * indicators and replaces or appends the adapter's rows. The nested listener and callback classes
 * are static and reach the fragment through an explicit reference. The bound views are null after
 * unbind, which loadFollowProjects and several callbacks check for.
 */
package com.quavinor.kan.app.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResFollowProject;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.app.ui.activity.ProjectDetailActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;
import org.greenrobot.eventbus.EventBus;

public class MineFollowsProjectFragment extends BasePageFragment {

    /**
     * Filled by the generated ViewBinder and set back to null on unbind, like the two fields
     * below.
     */
    @Bind(R.id.mine_follows_projects_swipe_refresh_layout)
    XSwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.mine_follows_projects_pla_list_view)
    LoadMoreListView mListView;

    @Bind(R.id.common_loading_container)
    CommonLoadingContainer mCommonLoadingContainer;

    /**
     * 1-based page of the most recent request; a full reload sets it back to 1 and a failed next
     * page steps it back.
     */
    int pageIndex = 1;
    /**
     * Stays null until initViews runs; FollowProjectPageCallback replaces or extends its rows.
     */
    AbsListViewAdapterBase<LiveShowEntity> adapter = null;

    // Lets the listener classes of this screen reload the list
    static void startLoadFollowProjects(MineFollowsProjectFragment fragment, boolean loadMore) {
        fragment.loadFollowProjects(loadMore);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_follows_projects;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Built with the fragment so row binding can load images through the fragment's activity.
        adapter = new FollowedProjectAdapter(this, getActivity());

        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new ListScrollListener(this));

        mListView.setOnItemClickListener(new ProjectClickListener(this));

        mListView.setOnLoadMoreListener(new LoadMoreListener(this));

        mSwipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {
        // The first load always starts at page 1 and replaces any rows.
        loadFollowProjects(false);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter event) {
        // 100023 is the code FollowCallback posts after a follow request succeeds, so that success
        // reloads page 1 here.
        if (event.getEventCode() == 100023) {
            loadFollowProjects(false);
        }
    }

    /**
     * loadMore true asks for the next page and appends it; false restarts at page 1 and replaces
     * the list. Returns early once the views are unbound, because callbacks can still call this
     * after the view is gone.
     */
    private void loadFollowProjects(final boolean loadMore) {
        if (mSwipeRefreshLayout == null || mListView == null) {
            return;
        }

        if (loadMore) {
            // For example pageIndex 2 becomes 3; if page 3 fails, onFailure steps back to 2 so the
            // next load-more asks for page 3 again.
            pageIndex++;
        } else {
            pageIndex = 1;
        }

        // 20 is the page size; loadMore is passed on so the callback knows whether to append or
        // replace.
        getApiAction().getFollowProjectList(className, pageIndex, 20, new FollowProjectPageCallback(this, loadMore));
    }

    /**
     * Fills rows of item_mine_history_list from LiveShowEntity items and gives each row a button
     * bound to its own entity.
     */
    static class FollowedProjectAdapter extends AbsListViewAdapterBase<LiveShowEntity> {
        final MineFollowsProjectFragment fragment;

        FollowedProjectAdapter(MineFollowsProjectFragment fragment, Context context) {
            super(context);
            this.fragment = fragment;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_mine_history_list;
        }

        @Override
        public void bindView(View view, AbsListViewAdapterViewHolder holder, int position) {
            ImageView imgCover = (ImageView) holder.findView(view, R.id.item_mine_history_list_image);
            TextView titleText = (TextView) holder.findView(view, R.id.item_mine_history_list_title);
            TextView typeText = (TextView) holder.findView(view, R.id.item_mine_history_list_type);
            TextView descText = (TextView) holder.findView(view, R.id.item_mine_history_list_desc);
            TextView btnUnfollow = (TextView) holder.findView(view, R.id.item_mine_history_list_right_btn);
            // 0 is View.VISIBLE; the button label is the fixed text for cancelling a follow.
            btnUnfollow.setVisibility(0);
            btnUnfollow.setText("取消关注");
            LiveShowEntity entity = this.data.get(position);
            // A null entry leaves the row's image, texts and button listener unset.
            if(entity != null) {
                ImageLoaderProxy.getInstance().loadImage(this.fragment.getActivity(), imgCover, entity.getCoverPath());
                DisplayUtils.setTextOrEmpty(titleText, entity.getSubtitle());
                DisplayUtils.setTextOrEmpty(typeText, entity.getProjectTypeName());
                DisplayUtils.setTextOrEmpty(descText, entity.getRecWord());
                // A new listener on each bind holds this row's entity, so a click acts on the
                // project shown in that row.
                btnUnfollow.setOnClickListener(new FollowButtonClickListener(this, entity));
            }
        }
    }

    /**
     * Sends a follow request for one row's project through the fragment's API action;
     * FollowCallback handles the reply.
     */
    static class FollowButtonClickListener extends NoneFastClickListener {
        final FollowedProjectAdapter adapter;
        final LiveShowEntity entity;

        FollowButtonClickListener(FollowedProjectAdapter adapter, LiveShowEntity entity) {
            super();
            this.adapter = adapter;
            this.entity = entity;
        }

        @Override
        public void OnNoneFastClick(View view) {
            // The tag is the fragment's simple class name, and 1 is passed as the second argument
            // unchanged.
            this.adapter.fragment.getApiAction().doFollowProject(MineFollowsProjectFragment.class.getSimpleName(), 1, this.entity.getProjectId(), new FollowCallback(this));
        }
    }

    /**
     * On success broadcasts code 100023 and reloads page 1; on failure shows the server's error
     * message as a toast.
     */
    static class FollowCallback extends ApiCallBackListener<ApiResponse<Object>> {
        final FollowButtonClickListener parent;

        FollowCallback(FollowButtonClickListener clickListener) {
            super();
            parent = clickListener;
        }

        @Override
        public void onSuccess(ApiResponse<Object> data) {
            this.onFollowSucceeded(data);
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            this.parent.adapter.fragment.showToast(errorMessage);
        }

        public void onFollowSucceeded(ApiResponse<Object> response) {
            // Posted on the default EventBus, so any subscriber for this code, this fragment's
            // onEventReceived among them, reacts as well.
            EventBus.getDefault().post(new EventCenter<>(100023));
            // Reloads through startLoadFollowProjects, which does nothing if the fragment's views
            // are already unbound.
            MineFollowsProjectFragment.startLoadFollowProjects(this.parent.adapter.fragment, false);
        }

        @Override
        public void onRequestStart() {
        }
        @Override
        public void onRequestEnd() {
        }
    }

    /**
     * Ties image loading to the list's scroll state; onScroll does nothing.
     */
    static class ListScrollListener implements AbsListView.OnScrollListener {
        final MineFollowsProjectFragment fragment;

        ListScrollListener(MineFollowsProjectFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onScrollStateChanged(AbsListView listView, int scrollState) {
            // 0 is idle, 1 is touch scrolling and 2 is fling. Image memory is released while the list
            // moves, and resumeRequests runs once it stops.
            switch(scrollState) {
                case 0: {
                    ImageLoaderProxy.getInstance().resumeRequests();
                    break;
                }
                case 1:
                case 2: {
                    ImageLoaderProxy.getInstance().releaseMemory(this.fragment.getActivity());
                    break;
                }
            }
        }

        @Override
        public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    /**
     * Opens ProjectDetailActivity for the tapped row, passing its project id and cover path in a
     * Bundle.
     */
    static class ProjectClickListener implements AdapterView.OnItemClickListener {
        final MineFollowsProjectFragment fragment;

        ProjectClickListener(MineFollowsProjectFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            // The adapter is still null if a tap arrives before initViews has run.
            if(this.fragment.adapter != null) {
                // The tap position goes straight to the adapter, so a null item skips navigation.
                LiveShowEntity showInfo = this.fragment.adapter.getItem(position);
                if(showInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("KEY_BUNDLE_PROJECT_ID", showInfo.getProjectId());
                    bundle.putString("KEY_BUNDLE_PROJECT_COVER_PATH", showInfo.getCoverPath());
                    this.fragment.openActivity(ProjectDetailActivity.class, bundle);
                }
            }
        }
    }

    /**
     * Runs when the list asks for more rows; true makes loadFollowProjects advance pageIndex and
     * append.
     */
    static class LoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
        final MineFollowsProjectFragment fragment;

        LoadMoreListener(MineFollowsProjectFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onLoadMore() {
            MineFollowsProjectFragment.startLoadFollowProjects(this.fragment, true);
        }
    }

    /**
     * Pull-to-refresh restarts at page 1 and replaces the rows.
     */
    static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        final MineFollowsProjectFragment fragment;

        RefreshListener(MineFollowsProjectFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            MineFollowsProjectFragment.startLoadFollowProjects(this.fragment, false);
        }
    }

    /**
     * Applies one page of followed projects; loadMore marks a next-page request.
     */
    static class FollowProjectPageCallback extends ApiCallBackListener<ApiResponse<ResFollowProject>> {
        final MineFollowsProjectFragment fragment;
        final boolean loadMore;

        FollowProjectPageCallback(MineFollowsProjectFragment fragment, boolean loadMore) {
            super();
            this.fragment = fragment;
            this.loadMore = loadMore;
        }

        @Override
        public void onSuccess(ApiResponse<ResFollowProject> data) {
            this.onProjectsLoaded(data);
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            // Only a next-page request advanced pageIndex, so only that case steps it back; a
            // failed reload leaves it at 1.
            if(this.loadMore) {
                this.fragment.pageIndex--;
            }

            // The indicators stop on failure as on success, each behind a null check because the
            // views may already be unbound.
            if(this.fragment.mSwipeRefreshLayout != null) {
                this.fragment.mSwipeRefreshLayout.setRefreshing(false);
            }

            if(this.fragment.mListView != null) {
                this.fragment.mListView.onLoadMoreComplete();
            }

            if(this.fragment.mCommonLoadingContainer != null) {
                this.fragment.mCommonLoadingContainer.finishLoading();
            }
        }

        public void onProjectsLoaded(ApiResponse<ResFollowProject> response) {
            // Indicators stop first, before any early return below can skip them.
            if(this.fragment.mSwipeRefreshLayout != null) {
                this.fragment.mSwipeRefreshLayout.setRefreshing(false);
            }

            if(this.fragment.mListView != null) {
                this.fragment.mListView.onLoadMoreComplete();
            }

            if(this.fragment.mCommonLoadingContainer != null) {
                this.fragment.mCommonLoadingContainer.finishLoading();
            }

            // Rows change here only when data, page and results are all present and results are
            // not empty.
            if(response != null && response.getData() != null && (response.getData().getPage() != null) && (response.getData().getPage().getResults()) != null && !response.getData().getPage().getResults().isEmpty()) {
                if(this.loadMore) {
                    // For example, 20 rows from page 1 plus 20 from page 2 give 40 rows.
                    this.fragment.adapter.addAll(response.getData().getPage().getResults());
                }
                else {
                    // A reload drops the old rows, so a refresh shows page 1 alone.
                    this.fragment.adapter.setData(response.getData().getPage().getResults());
                }

                // isHasNext decides whether reaching the end of the list triggers another
                // onLoadMore.
                if(response.getData().getPage().isHasNext()) {
                    this.fragment.mListView.setCanLoadMore(true);
                }
                else {
                    this.fragment.mListView.setCanLoadMore(false);
                }

                // Even after rows were set, a totalCount of 0 shows the no-follow icon in the
                // loading container and stops here.
                if(response.getData().getPage().getTotalCount() == 0 && this.fragment.mCommonLoadingContainer != null) {
                    this.fragment.mCommonLoadingContainer.showIcon(R.drawable.ic_none_follow);
                    return;
                }
            }
            else if(!this.loadMore) {
                if(this.fragment.mCommonLoadingContainer != null) {
                    this.fragment.mCommonLoadingContainer.showIcon(R.drawable.ic_none_follow);
                }

                if(this.fragment.adapter != null) {
                    this.fragment.adapter.clear();
                }

                if(this.fragment.mListView != null) {
                    this.fragment.mListView.setCanLoadMore(false);
                    return;
                }
            }
        }

        @Override
        public void onRequestStart() {
        }

        @Override
        public void onRequestEnd() {
        }
    }
}

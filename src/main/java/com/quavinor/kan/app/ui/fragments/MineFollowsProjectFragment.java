package com.quavinor.kan.app.ui.fragments;

import android.os.Bundle;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.model.LiveShowEntity;

/**
 * Lists the projects the user follows, 20 per page, with pull-to-refresh, load-more and a follow
 * request from each row's button.
 */
public class MineFollowsProjectFragment extends BasePageFragment {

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
        adapter = new MineFollowsProjectFragment$1(this, getActivity());

        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new MineFollowsProjectFragment$2(this));

        mListView.setOnItemClickListener(new MineFollowsProjectFragment$3(this));

        mListView.setOnLoadMoreListener(new MineFollowsProjectFragment$4(this));

        mSwipeRefreshLayout.setOnRefreshListener(new MineFollowsProjectFragment$5(this));
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {
        loadFollowProjects(false);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter event) {
        // A row button's successful follow request posts this same code.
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
            pageIndex++;
        } else {
            pageIndex = 1;
        }

        getApiAction().getFollowProjectList(className, pageIndex, 20, new MineFollowsProjectFragment$6(this, loadMore));
    }
}

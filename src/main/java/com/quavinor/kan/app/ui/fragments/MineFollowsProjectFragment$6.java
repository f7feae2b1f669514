package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResFollowProject;

/**
 * Applies one page of followed projects; loadMore marks a next-page request.
 */
class MineFollowsProjectFragment$6 extends ApiCallBackListener<ApiResponse<ResFollowProject>> {
    final MineFollowsProjectFragment fragment;
    final boolean loadMore;

    MineFollowsProjectFragment$6(MineFollowsProjectFragment fragment, boolean loadMore) {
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
        if(this.loadMore) {
            this.fragment.pageIndex--;
        }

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
        // All three loading indicators stop before any data check, so they end even for empty or
        // partial responses.
        if(this.fragment.mSwipeRefreshLayout != null) {
            this.fragment.mSwipeRefreshLayout.setRefreshing(false);
        }

        if(this.fragment.mListView != null) {
            this.fragment.mListView.onLoadMoreComplete();
        }

        if(this.fragment.mCommonLoadingContainer != null) {
            this.fragment.mCommonLoadingContainer.finishLoading();
        }

        // Data counts only when every level down to a non-empty results list is present. An empty
        // next page changes nothing.
        if(response != null && response.getData() != null && (response.getData().getPage() != null) && (response.getData().getPage().getResults()) != null && !response.getData().getPage().getResults().isEmpty()) {
            // A next page is appended; a first page replaces the current rows.
            if(this.loadMore) {
                this.fragment.adapter.addAll(response.getData().getPage().getResults());
            }
            else {
                this.fragment.adapter.setData(response.getData().getPage().getResults());
            }

            // isHasNext alone decides whether load-more stays enabled.
            if(response.getData().getPage().isHasNext()) {
                this.fragment.mListView.setCanLoadMore(true);
            }
            else {
                this.fragment.mListView.setCanLoadMore(false);
            }

            // If the server reports a total of 0, the empty icon is shown even though rows came
            // back.
            if(response.getData().getPage().getTotalCount() == 0 && this.fragment.mCommonLoadingContainer != null) {
                this.fragment.mCommonLoadingContainer.showIcon(R.drawable.ic_none_follow);
                return;
            }
        }
        else if(!this.loadMore) {
            // Reached only for an empty first page: it shows the empty icon, clears the rows and
            // turns off load-more.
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

/*
 * Connects three views of HomeFindOfficialFragment's layout to its fields, and later clears them.
 * bind looks up each id in the source with findRequiredView, which fails if the view is absent,
 * casts it and assigns the matching field. unbind sets the same three fields back to null; the
 * fragment's loadOrganPage checks for those nulls before it sends a request.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.widgets.ObsevrableLoadMoreListView;

@SuppressWarnings("unchecked")
public class HomeFindOfficialFragment$$ViewBinder<T extends HomeFindOfficialFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.home_find_official_list_view, "field 'mLoadMoreListView'");
        target.mLoadMoreListView = finder.castView(view, R.id.home_find_official_list_view, "field 'mLoadMoreListView'");
        view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
        target.mCommonLoadingContainer = finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
        view = finder.findRequiredView(source, R.id.home_find_official_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.home_find_official_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    }

    /**
     * Clearing the fields drops the fragment's references to the views, and it is what makes the
     * fragment's null checks skip later work.
     */
    @Override
    public void unbind(T target) {
        target.mLoadMoreListView = null;
        target.mCommonLoadingContainer = null;
        target.mSwipeRefreshLayout = null;
    }
}

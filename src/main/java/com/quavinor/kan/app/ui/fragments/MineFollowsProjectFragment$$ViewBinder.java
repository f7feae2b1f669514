/*
 * Butter Knife binder that looks up three views in the inflated layout, casts them to the
 * fragment's field types and stores them; unbind sets the same fields back to null, which the
 * fragment's null checks rely on to detect that its views are gone.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;

public class MineFollowsProjectFragment$$ViewBinder<T extends MineFollowsProjectFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time when the id is absent, and the quoted field name
        // appears in that error.
        view = finder.findRequiredView(source, R.id.mine_follows_projects_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.mine_follows_projects_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.mine_follows_projects_pla_list_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.mine_follows_projects_pla_list_view, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
        target.mCommonLoadingContainer = finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    }

    @Override
    public void unbind(T target) {
        target.mSwipeRefreshLayout = null;
        target.mListView = null;
        target.mCommonLoadingContainer = null;
    }
}

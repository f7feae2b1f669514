package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

/**
 * Binds the feed list, the pull-to-refresh view, the loading container and the toolbar title. Every id is required in the layout;
 * each view is cast to its field's type.
 */
public class HomeDiscoveryFragment$$ViewBinder<T extends HomeDiscoveryFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_content, "field 'mContentRecyclerView'");
        target.mContentRecyclerView = finder.castView(view, R.id.rv_content, "field 'mContentRecyclerView'");
        view = finder.findRequiredView(source, R.id.spring_view, "field 'mSpringView'");
        target.mSpringView = finder.castView(view, R.id.spring_view, "field 'mSpringView'");
        view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
        target.mCommonLoadingContainer = finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
        view = finder.findRequiredView(source, R.id.toolbar_primary_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.toolbar_primary_title, "field 'mTitle'");
    }

    @Override
    public void unbind(T target) {
        target.mContentRecyclerView = null;
        target.mSpringView = null;
        target.mCommonLoadingContainer = null;
        target.mTitle = null;
    }
}

/*
 * Binds four required views from the layout to the HomeFindLiveFragment's package-visible fields,
 * and clears them again. bind looks up each ID as a required view, so a missing view fails with
 * the field name in the message. It then casts the view to the field's type. unbind nulls every
 * field.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.app.view.FindListSectionView;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.widgets.AllowXObsevableLoadMoreListView;

/**
 * Butter Knife ViewBinder for {@link HomeFindLiveFragment}
 */
public class HomeFindLiveFragment$$ViewBinder<T extends HomeFindLiveFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mCommonLoadingContainer = (CommonLoadingContainer) finder.castView((View) finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'"), R.id.common_loading_container, "field 'mCommonLoadingContainer'");
        target.mFindSectionView = (FindListSectionView) finder.castView((View) finder.findRequiredView(source, R.id.home_find_live_section_view, "field 'mFindSectionView'"), R.id.home_find_live_section_view, "field 'mFindSectionView'");
        target.mListView = (AllowXObsevableLoadMoreListView) finder.castView((View) finder.findRequiredView(source, R.id.home_find_live_list_view, "field 'mListView'"), R.id.home_find_live_list_view, "field 'mListView'");
        target.mSwipeRefreshLayout = (XSwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.home_find_live_swipe_refresh_layout, "field 'mSwipeRefreshLayout'"), R.id.home_find_live_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // All four fields become null here, so fragment code that can run after unbind has to
        // null-check them, as HomeFindLiveFragment does for the swipe layout, list and loading
        // container.
        target.mCommonLoadingContainer = null;
        target.mFindSectionView = null;
        target.mListView = null;
        target.mSwipeRefreshLayout = null;
    }
}

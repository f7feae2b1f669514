/*
 * Connects HomeReviewFragment's eight view fields to the inflated layout and disconnects them
 * again. bind looks up each id in source through the Finder and casts it to the field's type.
 * unbind clears the same fields, so the two methods must be kept in step whenever a bound field is
 * added to or removed from the fragment.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class HomeReviewFragment$$ViewBinder<T extends HomeReviewFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup here is required. If the layout lacks one of these ids, the Finder reports the
     * quoted field description and binding stops, rather than leaving a null field behind. Each
     * cast takes its type from the target field, so a view whose class does not match its field
     * fails at this point.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.home_review_sort_btn, "field 'mSortBtn'");
        target.mSortBtn = finder.castView(view, R.id.home_review_sort_btn, "field 'mSortBtn'");
        view = finder.findRequiredView(source, R.id.home_review_sort_mask, "field 'mSortMask'");
        target.mSortMask = finder.castView(view, R.id.home_review_sort_mask, "field 'mSortMask'");
        view = finder.findRequiredView(source, R.id.home_review_sort_container, "field 'mSortContainer'");
        target.mSortContainer = finder.castView(view, R.id.home_review_sort_container, "field 'mSortContainer'");
        view = finder.findRequiredView(source, R.id.home_review_sort_by_hot, "field 'mSortByHot'");
        target.mSortByHot = finder.castView(view, R.id.home_review_sort_by_hot, "field 'mSortByHot'");
        view = finder.findRequiredView(source, R.id.home_review_sort_by_time, "field 'mSortByTime'");
        target.mSortByTime = finder.castView(view, R.id.home_review_sort_by_time, "field 'mSortByTime'");
        view = finder.findRequiredView(source, R.id.home_review_list_view, "field 'mHomeReviewLoadMoreListView'");
        target.mHomeReviewLoadMoreListView = finder.castView(view, R.id.home_review_list_view, "field 'mHomeReviewLoadMoreListView'");
        view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
        target.mCommonLoadingContainer = finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
        view = finder.findRequiredView(source, R.id.home_review_swipe_refresh_layout, "field 'mHomeReviewSwipeRefreshLayout'");
        target.mHomeReviewSwipeRefreshLayout = finder.castView(view, R.id.home_review_swipe_refresh_layout, "field 'mHomeReviewSwipeRefreshLayout'");
    }

    /**
     * Nulls every field that bind set, so the fragment keeps no references to views once its view
     * is gone. For this reason, fragment code that can run later, such as network callbacks, has
     * to check these fields for null.
     */
    @Override public void unbind(T target) {
        target.mSortBtn = null;
        target.mSortMask = null;
        target.mSortContainer = null;
        target.mSortByHot = null;
        target.mSortByTime = null;
        target.mHomeReviewLoadMoreListView = null;
        target.mCommonLoadingContainer = null;
        target.mHomeReviewSwipeRefreshLayout = null;
    }
}

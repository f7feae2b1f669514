/*
 * Fills the four view fields of a HomeLiveReviewMoreActivity from its layout and clears them
 * again. bind looks each view up by its resource id in source, casts it to the field's type and
 * stores it on target; unbind sets the same four fields back to null.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;

public class HomeLiveReviewMoreActivity$$ViewBinder<T extends HomeLiveReviewMoreActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One view variable is reused: each lookup is cast and stored before the next one
        // overwrites it.
        view = finder.findRequiredView(source, R.id.home_live_review_more_container, "field 'mRootContainer'");
        target.mRootContainer = finder.castView(view, R.id.home_live_review_more_container, "field 'mRootContainer'");
        view = finder.findRequiredView(source, R.id.home_live_review_more_list_view, "field 'mHomeReviewLoadMoreListView'");
        target.mHomeReviewLoadMoreListView = finder.castView(view, R.id.home_live_review_more_list_view, "field 'mHomeReviewLoadMoreListView'");
        view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
        target.mCommonLoadingContainer = finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
        view = finder.findRequiredView(source, R.id.home_live_review_more_swipe_refresh_layout, "field 'mHomeReviewSwipeRefreshLayout'");
        target.mHomeReviewSwipeRefreshLayout = finder.castView(view, R.id.home_live_review_more_swipe_refresh_layout, "field 'mHomeReviewSwipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, the activity's null checks on these fields, such as the one in loadData,
        // see null and skip their work.
        target.mRootContainer = null;
        target.mHomeReviewLoadMoreListView = null;
        target.mCommonLoadingContainer = null;
        target.mHomeReviewSwipeRefreshLayout = null;
    }
}

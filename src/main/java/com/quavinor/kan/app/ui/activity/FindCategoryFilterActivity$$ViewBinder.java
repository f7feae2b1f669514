/*
 * Binds the four view fields of FindCategoryFilterActivity to the views with the matching ids in
 * the given source during bind. unbind sets the same four fields back to null so the activity
 * stops referencing those views.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class FindCategoryFilterActivity$$ViewBinder<T extends FindCategoryFilterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup passes a quoted field description so that a missing view or a failed cast
        // can name the field it was meant for. castView then converts the found view to the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.mine_points_root_container, "field 'mRootContainer'");
        target.mRootContainer = finder.castView(view, R.id.mine_points_root_container, "field 'mRootContainer'");
        view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.record_list_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.record_list_view, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
        target.mCommonLoadingContainer = finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    }

    @Override
    public void unbind(T target) {
        // Nulling these fields is what the activity's network callback checks for: once they are
        // null it skips all list and loading updates.
        target.mRootContainer = null;
        target.mSwipeRefreshLayout = null;
        target.mListView = null;
        target.mCommonLoadingContainer = null;
    }
}

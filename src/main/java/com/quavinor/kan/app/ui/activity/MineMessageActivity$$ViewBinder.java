/*
 * Binds the five view fields of MineMessageActivity to views found by resource id in a layout
 * source, and releases them again. bind looks up each id with findRequiredView and then casts the
 * view to the field's type with castView. The quoted field name is passed along so that an error
 * about a missing or mistyped view names the field it was meant for. unbind sets the same five
 * fields back to null, so the activity stops holding the views.
 */
package com.quavinor.kan.app.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.loadmore.LoadMoreListView;

public class MineMessageActivity$$ViewBinder<T extends MineMessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The one local view is reused for every lookup, and each pair of calls must use the same
        // id so the cast checks the view that was just found.
        view = finder.findRequiredView(source, R.id.mine_message_root_container, "field 'mRootContainer'");
        target.mRootContainer = (LinearLayout) finder.castView(view, R.id.mine_message_root_container, "field 'mRootContainer'");
        view = finder.findRequiredView(source, R.id.toolbar_primary_right_btn, "field 'mClearBtn'");
        target.mClearBtn = (TextView) finder.castView(view, R.id.toolbar_primary_right_btn, "field 'mClearBtn'");
        view = finder.findRequiredView(source, R.id.mine_message_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.mine_message_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.mine_message_list_view, "field 'mMineMessageListView'");
        target.mMineMessageListView = (LoadMoreListView) finder.castView(view, R.id.mine_message_list_view, "field 'mMineMessageListView'");
        view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
        target.mCommonLoadingContainer = (CommonLoadingContainer) finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    }

    /**
     * This clears the same set of fields that bind fills, so a field added to bind needs a
     * matching line here.
     */
    @Override public void unbind(T target) {
        target.mRootContainer = null;
        target.mClearBtn = null;
        target.mSwipeRefreshLayout = null;
        target.mMineMessageListView = null;
        target.mCommonLoadingContainer = null;
    }
}

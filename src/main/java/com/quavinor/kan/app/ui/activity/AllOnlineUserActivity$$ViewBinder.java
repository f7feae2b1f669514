/*
 * Butter Knife binder that finds the root layout, list view, swipe refresh layout and shared
 * loading container in the source by id, casts them, and stores them in the activity's fields.
 * unbind sets all four fields back to null. The activity's response handler checks these fields
 * for null before touching them.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

// Generated code from Butter Knife. Do not modify!
public class AllOnlineUserActivity$$ViewBinder<T extends com.quavinor.kan.app.ui.activity.AllOnlineUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_online_user_root_container, "field 'mRootContainer'");
    target.mRootContainer = finder.castView(view, R.id.all_online_user_root_container, "field 'mRootContainer'");
    view = finder.findRequiredView(source, R.id.all_online_user_list_view, "field 'mAllOnlineUserListView'");
    target.mAllOnlineUserListView = finder.castView(view, R.id.all_online_user_list_view, "field 'mAllOnlineUserListView'");
    view = finder.findRequiredView(source, R.id.all_online_user_swipe_refresh_layout, "field 'mAllOnlineUserSwipeRefreshLayout'");
    target.mAllOnlineUserSwipeRefreshLayout = finder.castView(view, R.id.all_online_user_swipe_refresh_layout, "field 'mAllOnlineUserSwipeRefreshLayout'");
    // common_loading_container is the id of the loading container view included in this layout.
    view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    target.mCommonLoadingContainer = finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
  }

  @Override public void unbind(T target) {
    target.mRootContainer = null;
    target.mAllOnlineUserListView = null;
    target.mAllOnlineUserSwipeRefreshLayout = null;
    target.mCommonLoadingContainer = null;
  }
}

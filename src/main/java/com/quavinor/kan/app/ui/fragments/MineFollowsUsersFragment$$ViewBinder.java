/*
 * Connects the follows fragment's three annotated view fields to views found by id in the given
 * source, and clears them again. bind must run before the fragment touches those fields. After
 * unbind they are null, which is why the fragment's network callbacks test them before use.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;

public class MineFollowsUsersFragment$$ViewBinder<T extends MineFollowsUsersFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description if an id is missing, and castView
   * fails if the found view has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    target.mCommonLoadingContainer = (CommonLoadingContainer) finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    view = finder.findRequiredView(source, R.id.mine_follows_users_list_view, "field 'mMineFollowsUsersListView'");
    target.mMineFollowsUsersListView = (LoadMoreListView) finder.castView(view, R.id.mine_follows_users_list_view, "field 'mMineFollowsUsersListView'");
    view = finder.findRequiredView(source, R.id.mine_follows_users_swipe_refresh_layout, "field 'mMineFollowsUsersSwipeRefreshLayout'");
    target.mMineFollowsUsersSwipeRefreshLayout = (XSwipeRefreshLayout) finder.castView(view, R.id.mine_follows_users_swipe_refresh_layout, "field 'mMineFollowsUsersSwipeRefreshLayout'");
  }

  /**
   * Nulling the fields releases the views, so any callback that runs after this sees null.
   */
  @Override public void unbind(T target) {
    target.mCommonLoadingContainer = null;
    target.mMineFollowsUsersListView = null;
    target.mMineFollowsUsersSwipeRefreshLayout = null;
  }
}

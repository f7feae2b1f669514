/*
 * Binds four views from the fragment's layout to its fields and clears them again. bind looks each
 * view up by id in the given source and casts it to the field's type, and unbind sets the same
 * four fields back to null.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;

public class FriendsProfileCommentsFragment$$ViewBinder<T extends com.quavinor.kan.app.ui.fragments.FriendsProfileCommentsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView stops with an error naming the quoted field if the id is missing from source,
   * and castView does the same if the view has another type, so layout and field types must stay
   * in step.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    target.mCommonLoadingContainer = (CommonLoadingContainer) finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    view = finder.findRequiredView(source, R.id.friends_profile_common_list_view, "field 'mCommonFriendsProfileListView'");
    target.mCommonFriendsProfileListView = (LoadMoreListView) finder.castView(view, R.id.friends_profile_common_list_view, "field 'mCommonFriendsProfileListView'");
    view = finder.findRequiredView(source, R.id.friends_profile_common_list_swipe_refresh_layout, "field 'mCommonFriendsProfileSwipeRefreshLayout'");
    target.mCommonFriendsProfileSwipeRefreshLayout = (XSwipeRefreshLayout) finder.castView(view, R.id.friends_profile_common_list_swipe_refresh_layout, "field 'mCommonFriendsProfileSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.friends_profile_common_list_left_container, "field 'mLeftContainer'");
    target.mLeftContainer = (RelativeLayout) finder.castView(view, R.id.friends_profile_common_list_left_container, "field 'mLeftContainer'");
  }

  /**
   * Once this has run, the fragment's view fields are null, which is why loadComments and its
   * callbacks check each one before touching it.
   */
  @Override
  public void unbind(T target) {
    target.mCommonLoadingContainer = null;
    target.mCommonFriendsProfileListView = null;
    target.mCommonFriendsProfileSwipeRefreshLayout = null;
    target.mLeftContainer = null;
  }
}

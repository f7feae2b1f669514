/*
 * Links a FriendsProfileExperienceFragment to its layout. bind finds four views by resource id in
 * the given source, casts each one to its field's type and stores it on the fragment. unbind
 * clears those same four fields, which is why the fragment's request callbacks check them for
 * null.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;

public class FriendsProfileExperienceFragment$$ViewBinder<T extends FriendsProfileExperienceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails the bind if an id is absent,
    // and its message quotes the field description, so each id must exist in the fragment's
    // layout.
    View view;
    view = (View) finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    target.mCommonLoadingContainer = (CommonLoadingContainer) finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    view = (View) finder.findRequiredView(source, R.id.friends_profile_common_list_view, "field 'mCommonFriendsProfileListView'");
    target.mCommonFriendsProfileListView = (LoadMoreListView) finder.castView(view, R.id.friends_profile_common_list_view, "field 'mCommonFriendsProfileListView'");
    view = (View) finder.findRequiredView(source, R.id.friends_profile_common_list_swipe_refresh_layout, "field 'mCommonFriendsProfileSwipeRefreshLayout'");
    target.mCommonFriendsProfileSwipeRefreshLayout = (XSwipeRefreshLayout) finder.castView(view, R.id.friends_profile_common_list_swipe_refresh_layout, "field 'mCommonFriendsProfileSwipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.friends_profile_common_list_left_container, "field 'mLeftContainer'");
    target.mLeftContainer = (RelativeLayout) finder.castView(view, R.id.friends_profile_common_list_left_container, "field 'mLeftContainer'");
  }

  @Override
  public void unbind(T target) {
    // After these assignments, any late callback sees null instead of a torn-down view.
    target.mCommonLoadingContainer = null;
    target.mCommonFriendsProfileListView = null;
    target.mCommonFriendsProfileSwipeRefreshLayout = null;
    target.mLeftContainer = null;
  }
}

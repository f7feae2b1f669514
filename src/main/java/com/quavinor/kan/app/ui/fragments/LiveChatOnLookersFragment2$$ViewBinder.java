/*
 * Binds the six view fields of LiveChatOnLookersFragment2 from a layout source and clears them
 * again. bind must run before the fields are read, and unbind clears the same fields once the
 * views go away.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class LiveChatOnLookersFragment2$$ViewBinder<T extends com.quavinor.kan.app.ui.fragments.LiveChatOnLookersFragment2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: a required lookup by id, then a cast to the field's declared
    // type. The quoted text names the field in the error raised when the view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    target.mCommonLoadingContainer = finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    view = finder.findRequiredView(source, R.id.live_chat_onlookers_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.live_chat_onlookers_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.live_chat_onlookers_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.live_chat_onlookers_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.live_chat_onlookers_bottom_more_msg, "field 'mBottomMoreMsgView'");
    target.mBottomMoreMsgView = finder.castView(view, R.id.live_chat_onlookers_bottom_more_msg, "field 'mBottomMoreMsgView'");
    view = finder.findRequiredView(source, R.id.live_chat_onlookers_fab_menu, "field 'mFabMenu'");
    target.mFabMenu = finder.castView(view, R.id.live_chat_onlookers_fab_menu, "field 'mFabMenu'");
    view = finder.findRequiredView(source, R.id.live_chat_onlookers_fab_praise, "field 'mFabPraise'");
    target.mFabPraise = finder.castView(view, R.id.live_chat_onlookers_fab_praise, "field 'mFabPraise'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the six fields that bind assigned, so the fragment keeps no reference to the
    // old views.
    target.mCommonLoadingContainer = null;
    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.mBottomMoreMsgView = null;
    target.mFabMenu = null;
    target.mFabPraise = null;
  }
}

/*
 * Connects the fragment's view fields to views in its inflated layout, and later disconnects them.
 * bind looks up each field's id in the source through ButterKnife's Finder and casts the result to
 * the field's type. unbind sets the same ten fields back to null. bind has to run before the
 * fragment touches any of these fields, and after unbind they must not be used until they are
 * bound again.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class LiveChatOnLookersFragment$$ViewBinder<T extends LiveChatOnLookersFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with ButterKnife's error when the id is absent, and the quoted
   * text names the field in that error. castView then fails the same way if the view is not of the
   * field's type. The fields are assigned directly from another class, so they cannot be private.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mCommonLoadingContainer = finder.castView((View) finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'"), R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    target.mSwipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.live_chat_onlookers_swipe_refresh_layout, "field 'mSwipeRefreshLayout'"), R.id.live_chat_onlookers_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.live_chat_onlookers_list_view, "field 'mListView'"), R.id.live_chat_onlookers_list_view, "field 'mListView'");
    target.mBottomMoreMsgView = finder.castView((View) finder.findRequiredView(source, R.id.live_chat_onlookers_bottom_more_msg, "field 'mBottomMoreMsgView'"), R.id.live_chat_onlookers_bottom_more_msg, "field 'mBottomMoreMsgView'");
    target.mResizeLayout = finder.castView((View) finder.findRequiredView(source, R.id.live_chat_onlookers_resize_layout, "field 'mResizeLayout'"), R.id.live_chat_onlookers_resize_layout, "field 'mResizeLayout'");
    target.mKeyBoardPlaceHolder = finder.castView((View) finder.findRequiredView(source, R.id.live_chat_keyboard_place_holder, "field 'mKeyBoardPlaceHolder'"), R.id.live_chat_keyboard_place_holder, "field 'mKeyBoardPlaceHolder'");
    target.mDanmuLayout = finder.castView((View) finder.findRequiredView(source, R.id.live_chat_onlookers_danmaku_view, "field 'mDanmuLayout'"), R.id.live_chat_onlookers_danmaku_view, "field 'mDanmuLayout'");
    target.mLiveChatBottomBarView = finder.castView((View) finder.findRequiredView(source, R.id.live_chat_bottom_bar_view, "field 'mLiveChatBottomBarView'"), R.id.live_chat_bottom_bar_view, "field 'mLiveChatBottomBarView'");
    target.mUserGuideView = finder.castView((View) finder.findRequiredView(source, R.id.live_chat_guide_view, "field 'mUserGuideView'"), R.id.live_chat_guide_view, "field 'mUserGuideView'");
    target.mBubbleLayout = finder.castView((View) finder.findRequiredView(source, R.id.live_chat_onlookers_bubble_layout, "field 'mBubbleLayout'"), R.id.live_chat_onlookers_bubble_layout, "field 'mBubbleLayout'");
  }

  /**
   * Clearing every field drops the fragment's references to the views bound above, so any use
   * before a new bind sees null.
   */
  @Override public void unbind(T target) {
    target.mCommonLoadingContainer = null;
    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.mBottomMoreMsgView = null;
    target.mResizeLayout = null;
    target.mKeyBoardPlaceHolder = null;
    target.mDanmuLayout = null;
    target.mLiveChatBottomBarView = null;
    target.mUserGuideView = null;
    target.mBubbleLayout = null;
  }
}

/*
 * Connects a LiveReviewOnLookersFragment to its inflated layout through ButterKnife. bind looks up
 * seven views by resource id inside source and stores each one, cast to its widget type, in a
 * field of the target. unbind sets those same fields back to null. The other callbacks in this
 * document read these fields, so bind has to run before any of them fire. After unbind, null
 * checks such as those on mKeyBoardPlaceHolder and mLiveChatBottomBarView are what keep later
 * callbacks from touching a released view.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.app.view.LiveChatBottomBarView;
import com.quavinor.kan.bubble.BubbleLayout;
import com.quavinor.kan.danmaku.DanmuLayout;
import com.quavinor.kan.library.widgets.ResizeLayout;
import com.quavinor.kan.widgets.ObsevrableLoadMoreListView;

public class LiveReviewOnLookersFragment$$ViewBinder<T extends LiveReviewOnLookersFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view goes through two steps. findRequiredView fails with an exception when the id is
   * absent from source, and castView fails when the view is not of the field's type. The quoted
   * field name is passed only so the error can say which field broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.live_review_onlookers_resize_layout, "field 'mResizeLayout'");
    target.mResizeLayout = (ResizeLayout) finder.castView(view, R.id.live_review_onlookers_resize_layout, "field 'mResizeLayout'");
    view = finder.findRequiredView(source, R.id.live_chat_keyboard_place_holder, "field 'mKeyBoardPlaceHolder'");
    target.mKeyBoardPlaceHolder = (FrameLayout) finder.castView(view, R.id.live_chat_keyboard_place_holder, "field 'mKeyBoardPlaceHolder'");
    view = finder.findRequiredView(source, R.id.live_review_onlookers_danmaku_view, "field 'mDanmuLayout'");
    target.mDanmuLayout = (DanmuLayout) finder.castView(view, R.id.live_review_onlookers_danmaku_view, "field 'mDanmuLayout'");
    view = finder.findRequiredView(source, R.id.live_review_onlookers_list_view, "field 'mListView'");
    target.mListView = (ObsevrableLoadMoreListView) finder.castView(view, R.id.live_review_onlookers_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    target.mCommonLoadingContainer = (CommonLoadingContainer) finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    view = finder.findRequiredView(source, R.id.live_chat_bottom_bar_view, "field 'mLiveChatBottomBarView'");
    target.mLiveChatBottomBarView = (LiveChatBottomBarView) finder.castView(view, R.id.live_chat_bottom_bar_view, "field 'mLiveChatBottomBarView'");
    view = finder.findRequiredView(source, R.id.live_review_onlookers_bubble_layout, "field 'mBubbleLayout'");
    target.mBubbleLayout = (BubbleLayout) finder.castView(view, R.id.live_review_onlookers_bubble_layout, "field 'mBubbleLayout'");
  }

  @Override public void unbind(T target) {
    target.mResizeLayout = null;
    target.mKeyBoardPlaceHolder = null;
    target.mDanmuLayout = null;
    target.mListView = null;
    target.mCommonLoadingContainer = null;
    target.mLiveChatBottomBarView = null;
    target.mBubbleLayout = null;
  }
}

/*
 * Routes the chat bottom bar's actions to the fragment: sending text, praising, toggling the danmu
 * layer and opening the online user list.
 */
package com.quavinor.kan.app.ui.fragments;

import android.os.Bundle;

import com.quavinor.kan.app.ui.activity.AllOnlineUserActivity;
import com.quavinor.kan.app.view.LiveChatBottomBarView;
import com.quavinor.kan.library.utils.CommonUtils;

class LiveReviewOnLookersFragment$2 implements LiveChatBottomBarView.onBottomBarViewClickListener {

  final LiveReviewOnLookersFragment fragment;

  LiveReviewOnLookersFragment$2(LiveReviewOnLookersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSendText(String text) {
    // With no chip content, the no-content message wins over the empty-text check.
    if (fragment.chipAdapter == null || fragment.chipAdapter.getCount() == 0) {
      fragment.showMessage("当前无内容,请稍后重试!");
      return;
    }
    if (CommonUtils.isEmpty(text)) {
      fragment.showMessage("请输入弹幕文字");
      return;
    }
    fragment.sendChatMessage(text);
  }

  @Override
  public void onPraiseClick() {
    fragment.sendPraiseBubble();
  }

  @Override
  public void onBulletStatusToggle() {
    // 0 and 8 are View.VISIBLE and View.GONE. Hiding removes any pending 8192, so the replay loop
    // in LiveReviewOnLookersFragment$1 stops. Showing removes it before sending a fresh one, so
    // only one loop message is pending.
    if (fragment.mDanmuLayout.getVisibility()
        == 0) {
      fragment.mDanmuLayout.setVisibility(8);
      if (fragment.handler.hasMessages(8192)) {
        fragment.handler.removeMessages(8192);
      }
    } else {
      fragment.mDanmuLayout.setVisibility(0);
      if (fragment.handler.hasMessages(8192)) {
        fragment.handler.removeMessages(8192);
      }

      fragment.handler.sendEmptyMessage(8192);
    }

  }

  @Override
  public void onBulletPeopleClick() {
    Bundle bundle = new Bundle();
    // liveShow must be set before this click, since its id is read without a null check.
    bundle.putInt("KEY_BUNDLE_SESSION_ID", fragment.liveShow.getId());
    fragment.openActivity(AllOnlineUserActivity.class, bundle);
  }

  @Override
  public void onPublishVideoClick() {
  }

  @Override
  public void onPublishImageClick() {
  }

  @Override
  public void onPublishAudioClick() {
  }
}

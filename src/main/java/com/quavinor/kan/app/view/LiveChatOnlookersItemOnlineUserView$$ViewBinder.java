/*
 * Binds the count label and the horizontal avatar list of LiveChatOnlookersItemOnlineUserView to
 * the views with matching ids, with findRequiredView failing if either is absent, and clears both
 * references on unbind.
 */
package com.quavinor.kan.app.view;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class LiveChatOnlookersItemOnlineUserView$$ViewBinder<T extends LiveChatOnlookersItemOnlineUserView> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_online_user_count, "field 'onlineUserCount'");
    target.onlineUserCount = finder.castView(view, R.id.item_live_chat_onlookers_online_user_count, "field 'onlineUserCount'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_online_user_list, "field 'onlineUserList'");
    target.onlineUserList = finder.castView(view, R.id.item_live_chat_onlookers_online_user_list, "field 'onlineUserList'");
  }

  /**
   * After this, display would fail on the null count label until bind runs again.
   */
  @Override public void unbind(T target) {
    target.onlineUserCount = null;
    target.onlineUserList = null;
  }
}

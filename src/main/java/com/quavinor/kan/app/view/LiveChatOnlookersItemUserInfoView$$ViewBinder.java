/*
 * Binds the five child views of LiveChatOnlookersItemUserInfoView (time, topic, user name, content
 * and avatar) to their ids. findRequiredView fails if any of them is missing, and castView
 * converts each one to its field's type. unbind nulls all five, so display must not run until the
 * view is bound again.
 */
package com.quavinor.kan.app.view;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class LiveChatOnlookersItemUserInfoView$$ViewBinder<T extends LiveChatOnlookersItemUserInfoView> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The time field is a DrawableText, so the view with this id must cast to that type.
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_user_info_time, "field 'time'");
    target.time = finder.castView(view, R.id.item_live_chat_onlookers_user_info_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_user_info_topic, "field 'topic'");
    target.topic = finder.castView(view, R.id.item_live_chat_onlookers_user_info_topic, "field 'topic'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_user_info_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.item_live_chat_onlookers_user_info_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_user_info_content, "field 'content'");
    target.content = finder.castView(view, R.id.item_live_chat_onlookers_user_info_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_user_info_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.item_live_chat_onlookers_user_info_avatar, "field 'avatar'");
  }

  @Override public void unbind(T target) {
    target.time = null;
    target.topic = null;
    target.userName = null;
    target.content = null;
    target.avatar = null;
  }
}

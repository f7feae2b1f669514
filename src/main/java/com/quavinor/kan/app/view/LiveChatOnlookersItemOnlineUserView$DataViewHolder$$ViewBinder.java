/*
 * Binds the single avatar ImageView of an online-user row holder to its id and clears it on
 * unbind.
 */
package com.quavinor.kan.app.view;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class LiveChatOnlookersItemOnlineUserView$DataViewHolder$$ViewBinder<T extends LiveChatOnlookersItemOnlineUserView.DataViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The source here is the inflated row view, so the id is looked up within that row only.
    view = finder.findRequiredView(source, R.id.item_recycler_online_user_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.item_recycler_online_user_avatar, "field 'avatar'");
  }

  @Override public void unbind(T target) {
    target.avatar = null;
  }
}

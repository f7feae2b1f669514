/*
 * Generated binding that looks up the top media view's title and time text views by id. It assigns
 * them to the view's fields, failing when either is missing from the layout, and nulls both fields
 * on unbind.
 */
package com.quavinor.kan.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class LiveChatOnlookersItemMediaTopView$$ViewBinder<T extends LiveChatOnlookersItemMediaTopView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_top_title, "field 'topTitle'");
    target.topTitle = finder.<TextView>castView(view, R.id.item_live_chat_onlookers_top_title, "field 'topTitle'");
    // Lookups run in field order, title first, then time.
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_top_time, "field 'topTime'");
    target.topTime = finder.<TextView>castView(view, R.id.item_live_chat_onlookers_top_time, "field 'topTime'");
  }

  @Override public void unbind(T target) {
    target.topTitle = null;
    target.topTime = null;
  }
}

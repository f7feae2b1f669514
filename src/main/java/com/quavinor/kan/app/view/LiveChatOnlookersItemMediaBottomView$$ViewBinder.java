/*
 * Generated binding that finds the user name and description text views of the bottom media view
 * by id. It assigns them to the view's fields and fails if either id is missing from the inflated
 * layout; unbind sets both fields back to null.
 */
package com.quavinor.kan.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class LiveChatOnlookersItemMediaBottomView$$ViewBinder<T extends LiveChatOnlookersItemMediaBottomView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_bottom_title, "field 'userName'");
    target.userName = finder.<TextView>castView(view, R.id.item_live_chat_onlookers_bottom_title, "field 'userName'");
    // The description is stored under the field name content.
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_bottom_desc, "field 'content'");
    target.content = finder.<TextView>castView(view, R.id.item_live_chat_onlookers_bottom_desc, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.userName = null;
    target.content = null;
  }
}

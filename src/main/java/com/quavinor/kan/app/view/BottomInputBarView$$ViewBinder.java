/*
 * Fills the input bar's five view fields from its inflated children. bind looks up each required
 * id and casts the view to the field's type, failing with the quoted field name if a view is
 * missing or has another type.
 */
package com.quavinor.kan.app.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class BottomInputBarView$$ViewBinder<T extends com.quavinor.kan.app.view.BottomInputBarView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottom_input_bar_confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.bottom_input_bar_confirm_btn, "field 'confirmBtn'");
    view = finder.findRequiredView(source, R.id.bottom_input_bar_add_btn, "field 'addBtn'");
    target.addBtn = finder.castView(view, R.id.bottom_input_bar_add_btn, "field 'addBtn'");
    view = finder.findRequiredView(source, R.id.bottom_input_bar_emoji_btn, "field 'emojiBtn'");
    target.emojiBtn = finder.castView(view, R.id.bottom_input_bar_emoji_btn, "field 'emojiBtn'");
    view = finder.findRequiredView(source, R.id.bottom_input_bar_voice_btn, "field 'voiceBtn'");
    target.voiceBtn = finder.castView(view, R.id.bottom_input_bar_voice_btn, "field 'voiceBtn'");
    view = finder.findRequiredView(source, R.id.bottom_input_bar_edit, "field 'editText'");
    target.editText = finder.castView(view, R.id.bottom_input_bar_edit, "field 'editText'");
  }

  /**
   * Nulling the five fields drops the bar's references to its child views; the bar's methods use
   * these fields without null checks.
   */
  @Override public void unbind(T target) {
    target.confirmBtn = null;
    target.addBtn = null;
    target.emojiBtn = null;
    target.voiceBtn = null;
    target.editText = null;
  }
}

/*
 * Connects OverScrollRightView's mOverScrollRightDragTips to the TextView with id
 * over_scroll_right_drag_tips and nulls it on unbind; the view's init binds it right after
 * inflating overscroll_right_view, and updateTips after unbind would hit a null field.
 */
package com.quavinor.kan.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class OverScrollRightView$$ViewBinder<T extends OverScrollRightView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.over_scroll_right_drag_tips, "field 'mOverScrollRightDragTips'");
    target.mOverScrollRightDragTips = finder.castView(view, R.id.over_scroll_right_drag_tips, "field 'mOverScrollRightDragTips'");
  }

  @Override public void unbind(T target) {
    target.mOverScrollRightDragTips = null;
  }
}

/*
 * Connects OverScrollLeftView's mOverScrollLeftDragTips to the TextView with id
 * over_scroll_left_drag_tips and nulls it on unbind; the view's init binds it right after
 * inflating overscroll_left_view, so that id must be in the layout.
 */
package com.quavinor.kan.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class OverScrollLeftView$$ViewBinder<T extends OverScrollLeftView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.over_scroll_left_drag_tips, "field 'mOverScrollLeftDragTips'");
    target.mOverScrollLeftDragTips = finder.castView(view, R.id.over_scroll_left_drag_tips, "field 'mOverScrollLeftDragTips'");
  }

  @Override public void unbind(T target) {
    target.mOverScrollLeftDragTips = null;
  }
}

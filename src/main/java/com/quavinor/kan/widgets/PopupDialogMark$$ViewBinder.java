/*
 * Finds the root container and the go and leave labels of the mark popup by id under the given
 * source and writes them into the target's package-private fields. findRequiredView fails on a
 * missing id, castView checks the type, and both name the field in their messages. unbind nulls
 * the same three fields.
 */
package com.quavinor.kan.widgets;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class PopupDialogMark$$ViewBinder<T extends com.quavinor.kan.widgets.PopupDialogMark> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mRootContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.dialog_mark_root_container, "field 'mRootContainer'"), R.id.dialog_mark_root_container, "field 'mRootContainer'");
    target.mMarkGo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dialog_mark_go, "field 'mMarkGo'"), R.id.dialog_mark_go, "field 'mMarkGo'");
    target.mMarkLeave = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dialog_mark_leave, "field 'mMarkLeave'"), R.id.dialog_mark_leave, "field 'mMarkLeave'");
  }

  /**
   * With the fields null, the popup's click handlers skip their dim reset and delayed dismiss.
   */
  @Override public void unbind(T target) {
    target.mRootContainer = null;
    target.mMarkGo = null;
    target.mMarkLeave = null;
  }
}

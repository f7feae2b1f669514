/*
 * Looks up four required views in the inflated popup layout by resource id, casts each to the type
 * of its field and stores it on the target popup. unbind clears the same four fields so the popup
 * no longer holds those views. findRequiredView fails when an id is absent, and the quoted field
 * name identifies which one.
 */
package com.quavinor.kan.widgets;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.wheel.WheelVerticalView;

public class PopupWheelView$$ViewBinder<T extends com.quavinor.kan.widgets.PopupWheelView> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field is assigned here, so the target's listeners can be wired right after this returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wheel_view_cancel, "field 'mWheelViewCancel'");
    target.mWheelViewCancel = (TextView) finder.castView(view, R.id.wheel_view_cancel, "field 'mWheelViewCancel'");
    view = finder.findRequiredView(source, R.id.wheel_view_ok, "field 'mWheelViewOk'");
    target.mWheelViewOk = (TextView) finder.castView(view, R.id.wheel_view_ok, "field 'mWheelViewOk'");
    view = finder.findRequiredView(source, R.id.wheel_view_wheel_picker, "field 'mWheelViewWheelPicker'");
    target.mWheelViewWheelPicker = (WheelVerticalView) finder.castView(view, R.id.wheel_view_wheel_picker, "field 'mWheelViewWheelPicker'");
    view = finder.findRequiredView(source, R.id.wheel_view_root_container, "field 'mWheelViewRootContainer'");
    target.mWheelViewRootContainer = (RelativeLayout) finder.castView(view, R.id.wheel_view_root_container, "field 'mWheelViewRootContainer'");
  }

  /**
   * Only nulls the references; the listeners already attached to the views stay in place.
   */
  @Override public void unbind(T target) {
    target.mWheelViewCancel = null;
    target.mWheelViewOk = null;
    target.mWheelViewWheelPicker = null;
    target.mWheelViewRootContainer = null;
  }
}

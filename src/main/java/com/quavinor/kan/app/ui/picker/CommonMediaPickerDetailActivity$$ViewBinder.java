/*
 * Connects the picker detail screen's five view fields to their layout views through ButterKnife.
 * bind looks up each view by resource id in the source, casts it to the field's declared type and
 * stores it on the target. unbind sets the same five fields back to null, so the fields hold views
 * only between the two calls.
 */
package com.quavinor.kan.app.ui.picker;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

@SuppressWarnings("ALL")
public class CommonMediaPickerDetailActivity$$ViewBinder<T extends CommonMediaPickerDetailActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source, so a layout lacking any of these views cannot be bound. castView uses the same
    // description when the view's class does not match the field type.
    view = finder.findRequiredView(source, R.id.common_media_picker_detail_root_container, "field 'mRootContainer'");
    target.mRootContainer = finder.castView(view, R.id.common_media_picker_detail_root_container, "field 'mRootContainer'");
    view = finder.findRequiredView(source, R.id.common_media_picker_detail_grid_view, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.common_media_picker_detail_grid_view, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.common_media_picker_detail_bottom_bar, "field 'mMultiSelectBottomBar'");
    target.mMultiSelectBottomBar = finder.castView(view, R.id.common_media_picker_detail_bottom_bar, "field 'mMultiSelectBottomBar'");
    view = finder.findRequiredView(source, R.id.common_media_picker_detail_select_info, "field 'mMultiSelectInfo'");
    target.mMultiSelectInfo = finder.castView(view, R.id.common_media_picker_detail_select_info, "field 'mMultiSelectInfo'");
    view = finder.findRequiredView(source, R.id.common_media_picker_detail_confirm, "field 'mMultiSelectConfirmBtn'");
    target.mMultiSelectConfirmBtn = finder.castView(view, R.id.common_media_picker_detail_confirm, "field 'mMultiSelectConfirmBtn'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the activity's views be released after unbinding; any later use
    // of these fields in the target finds null.
    target.mRootContainer = null;
    target.mGridView = null;
    target.mMultiSelectBottomBar = null;
    target.mMultiSelectInfo = null;
    target.mMultiSelectConfirmBtn = null;
  }
}

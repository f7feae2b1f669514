/*
 * Binds the activity's list view: bind looks up the required view with the list id and casts it
 * into mPickerListView, failing with the quoted field name if it is absent; unbind clears that
 * field.
 */
package com.quavinor.kan.app.ui.picker;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class CommonMediaPickerListActivity$$ViewBinder<T extends com.quavinor.kan.app.ui.picker.CommonMediaPickerListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_media_picker_list_view, "field 'mPickerListView'");
    target.mPickerListView = finder.castView(view, R.id.common_media_picker_list_view, "field 'mPickerListView'");
  }

  @Override public void unbind(T target) {
    target.mPickerListView = null;
  }
}

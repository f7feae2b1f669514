/*
 * Wires LiveMapMarkerView's mCount to the TextView with id view_live_map_marker_count in the
 * source view, and nulls it on unbind; the marker's init binds right after inflating its layout.
 */
package com.quavinor.kan.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class LiveMapMarkerView$$ViewBinder<T extends LiveMapMarkerView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_live_map_marker_count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.view_live_map_marker_count, "field 'mCount'");
  }

  @Override public void unbind(T target) {
    target.mCount = null;
  }
}

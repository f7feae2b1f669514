/*
 * Looks up the title text, the image container and the time text by id in the source and casts
 * them into the target's three fields; unbind sets the same three to null. findRequiredView fails
 * with the quoted field name when an id is missing, and castView fails when the view's class does
 * not match the field's type.
 */
package com.quavinor.kan.app.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class LiveMapInfoWindowView$$ViewBinder<T extends LiveMapInfoWindowView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_live_map_infowindow_title, "field 'mViewLiveMapInfowindowTitle'");
    target.mViewLiveMapInfowindowTitle = finder.castView(view, R.id.view_live_map_infowindow_title, "field 'mViewLiveMapInfowindowTitle'");
    view = finder.findRequiredView(source, R.id.view_live_map_infowindow_image_container, "field 'mViewLiveMapInfowindowImageContainer'");
    target.mViewLiveMapInfowindowImageContainer = finder.castView(view, R.id.view_live_map_infowindow_image_container, "field 'mViewLiveMapInfowindowImageContainer'");
    view = finder.findRequiredView(source, R.id.view_live_map_infowindow_time, "field 'mViewLiveMapInfowindowTime'");
    target.mViewLiveMapInfowindowTime = finder.castView(view, R.id.view_live_map_infowindow_time, "field 'mViewLiveMapInfowindowTime'");
  }

  /**
   * After unbind, display and updateCountDownTimer would reach null fields, so they can only be
   * used between bind and unbind.
   */
  @Override public void unbind(T target) {
    target.mViewLiveMapInfowindowTitle = null;
    target.mViewLiveMapInfowindowImageContainer = null;
    target.mViewLiveMapInfowindowTime = null;
  }
}

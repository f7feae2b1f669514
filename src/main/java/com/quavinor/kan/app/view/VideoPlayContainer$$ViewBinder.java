/*
 * Generated ButterKnife binder: bind finds the required view by its layout id, casts it to a
 * LinearLayout and stores it in the container's field, and unbind nulls that field so the view is
 * no longer held.
 */
package com.quavinor.kan.app.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class VideoPlayContainer$$ViewBinder<T extends com.quavinor.kan.app.view.VideoPlayContainer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.view_video_play_container, "field 'mViewVideoPlayContainer'");
    target.mViewVideoPlayContainer = (LinearLayout) finder.castView(view, R.id.view_video_play_container, "field 'mViewVideoPlayContainer'");
  }

  @Override public void unbind(T target) {
    target.mViewVideoPlayContainer = null;
  }
}

/*
 * Fills and clears the content TextView of a bullet row holder: bind finds
 * item_video_play_bullet_content in the row view and casts it, and unbind sets the field back to
 * null.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class MediaPlayActivity$DataViewHolder$$ViewBinder<T extends com.quavinor.kan.app.ui.activity.MediaPlayActivity.DataViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_video_play_bullet_content, "field 'content'");
    target.content = finder.castView(view, R.id.item_video_play_bullet_content, "field 'content'");
  }

  @Override
  public void unbind(T target) {
    target.content = null;
  }
}

/*
 * Binds the bullet row holder's one content text view by resource id from the row's view, failing
 * if the id is absent, and clears it to null again on unbind; the holder's constructor runs this
 * binding once for every inflated row.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import com.quavinor.kan.R;

public class VideoPlayContainerActivity$DataViewHolder$$ViewBinder<T extends com.quavinor.kan.app.ui.activity.VideoPlayContainerActivity.DataViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_video_play_bullet_content, "field 'content'");
    target.content = finder.castView(view, R.id.item_video_play_bullet_content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.content = null;
  }
}

/*
 * Binds the four views of one tile in the horizontal organ strip: the container that takes padding
 * and clicks, the circular logo, the background cover and the name. unbind clears all four.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class HomeIndexFragment$RecyclerDataViewHolder$$ViewBinder<T extends com.quavinor.kan.app.ui.fragments.HomeIndexFragment.RecyclerDataViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * If any of the four ids is absent from the inflated tile layout, the Finder throws with the
   * field's name. That exception surfaces from the holder's constructor, so the tile is never
   * created.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.item_home_index_media_channel_container, "field 'container'");
    target.container = finder.castView(view, R.id.item_home_index_media_channel_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.item_home_index_media_channel_logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.item_home_index_media_channel_logo, "field 'logo'");
    view = finder.findRequiredView(source, R.id.item_home_index_media_channel_background, "field 'background'");
    target.background = finder.castView(view, R.id.item_home_index_media_channel_background, "field 'background'");
    view = finder.findRequiredView(source, R.id.item_home_index_media_channel_name, "field 'name'");
    target.name = finder.castView(view, R.id.item_home_index_media_channel_name, "field 'name'");
  }

  @Override
  public void unbind(T target) {
    target.container = null;
    target.logo = null;
    target.background = null;
    target.name = null;
  }
}

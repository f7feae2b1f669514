/*
 * Binds the activity card holder's single image field to its view by id, and nulls it on unbind.
 * The switch adapter later tags this image with the path it loaded and uses it as the card's tap
 * target.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class HomeIndexFragment$ActivityViewHolder$$ViewBinder<T extends com.quavinor.kan.app.ui.fragments.HomeIndexFragment.ActivityViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.item_home_index_switch_activity_image, "field 'mItemHomeIndexSwitchActivityImage'");
    target.mItemHomeIndexSwitchActivityImage = finder.castView(view, R.id.item_home_index_switch_activity_image, "field 'mItemHomeIndexSwitchActivityImage'");
  }

  @Override
  public void unbind(T target) {
    target.mItemHomeIndexSwitchActivityImage = null;
  }
}

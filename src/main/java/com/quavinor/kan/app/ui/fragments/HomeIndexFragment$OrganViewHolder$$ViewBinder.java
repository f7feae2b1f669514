/*
 * Binds and unbinds the single image of an organ card. The switch adapter loads a rounded
 * thumbnail into it and makes it the tap target that opens the organ's detail screen.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class HomeIndexFragment$OrganViewHolder$$ViewBinder<T extends com.quavinor.kan.app.ui.fragments.HomeIndexFragment.OrganViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.item_home_index_switch_organ_image, "field 'mItemHomeIndexSwitchOrganImage'");
    target.mItemHomeIndexSwitchOrganImage = finder.castView(view, R.id.item_home_index_switch_organ_image, "field 'mItemHomeIndexSwitchOrganImage'");
  }

  @Override
  public void unbind(T target) {
    target.mItemHomeIndexSwitchOrganImage = null;
  }
}

/*
 * Connects the news card's image and title views to the holder's fields and clears both on unbind.
 * The adapter tags the image with the path it loaded, fills the title from the news entity, and
 * uses the image as the click target.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class HomeIndexFragment$NewsInfoHolder$$ViewBinder<T extends com.quavinor.kan.app.ui.fragments.HomeIndexFragment.NewsInfoHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.item_home_index_switch_info_image, "field 'mSwitchInfoImageView'");
    target.mSwitchInfoImageView = finder.castView(view, R.id.item_home_index_switch_info_image, "field 'mSwitchInfoImageView'");
    view = finder.findRequiredView(source, R.id.item_home_index_switch_info_title, "field 'mSwitchInfoTitleTextView'");
    target.mSwitchInfoTitleTextView = finder.castView(view, R.id.item_home_index_switch_info_title, "field 'mSwitchInfoTitleTextView'");
  }

  @Override
  public void unbind(T target) {
    target.mSwitchInfoImageView = null;
    target.mSwitchInfoTitleTextView = null;
  }
}

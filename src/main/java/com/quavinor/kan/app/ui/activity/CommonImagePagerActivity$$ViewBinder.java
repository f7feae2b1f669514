/*
 * Looks up the pager view by id and casts it into CommonImagePagerActivity.mViewPager, failing
 * through findRequiredView if the layout lacks it.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class CommonImagePagerActivity$$ViewBinder<T extends CommonImagePagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_image_pager_view, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.common_image_pager_view, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference on unbind lets the view be collected with the activity.
    target.mViewPager = null;
  }
}

/*
 * Binds HomeFindLiveCategoryFragment's category grid by id, reporting the field name if the view
 * is absent, and nulls that field again on unbind.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class HomeFindLiveCategoryFragment$$ViewBinder<T extends com.quavinor.kan.app.ui.fragments.HomeFindLiveCategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_find_live_category_grid, "field 'mHomeFindCategoryGrid'");
    target.mHomeFindCategoryGrid = finder.castView(view, R.id.home_find_live_category_grid, "field 'mHomeFindCategoryGrid'");
  }

  @Override
  public void unbind(T target) {
    target.mHomeFindCategoryGrid = null;
  }
}

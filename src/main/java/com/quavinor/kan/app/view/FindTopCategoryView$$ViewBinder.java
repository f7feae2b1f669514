/*
 * Fills the icon and name fields of a FindTopCategoryView from the views with their ids in the
 * source and clears them again; bind has to run after the layout is inflated, since each lookup
 * searches the source's child views.
 */
package com.quavinor.kan.app.view;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class FindTopCategoryView$$ViewBinder<T extends com.quavinor.kan.app.view.FindTopCategoryView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops with an error naming the quoted field when no view has this id.
    view = finder.findRequiredView(source, R.id.item_home_find_top_category_grid_icon, "field 'mItemHomeFindTopCategoryGridIcon'");
    target.mItemHomeFindTopCategoryGridIcon = finder.castView(view, R.id.item_home_find_top_category_grid_icon, "field 'mItemHomeFindTopCategoryGridIcon'");
    view = finder.findRequiredView(source, R.id.item_home_find_top_category_grid_name, "field 'mItemHomeFindTopCategoryGridName'");
    target.mItemHomeFindTopCategoryGridName = finder.castView(view, R.id.item_home_find_top_category_grid_name, "field 'mItemHomeFindTopCategoryGridName'");
  }

  @Override public void unbind(T target) {
    // Clearing both fields means the target no longer holds its child views after unbind.
    target.mItemHomeFindTopCategoryGridIcon = null;
    target.mItemHomeFindTopCategoryGridName = null;
  }
}

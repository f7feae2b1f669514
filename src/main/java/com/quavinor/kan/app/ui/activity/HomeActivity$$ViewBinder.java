/*
 * Connects HomeActivity's six view fields to the views of its inflated layout and releases them
 * again. bind looks up each id through the supplied Finder and casts the view to the field's type.
 * When a view is missing, the lookup fails with the quoted field description. unbind clears the
 * same fields.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class HomeActivity$$ViewBinder<T extends com.quavinor.kan.app.ui.activity.HomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup and cast pair uses the same id and description, so an error names the field that
   * could not be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.home_pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.home_tab_group, "field 'mTabGroup'");
    target.mTabGroup = finder.castView(view, R.id.home_tab_group, "field 'mTabGroup'");
    view = finder.findRequiredView(source, R.id.home_index, "field 'mTabHomeIndex'");
    target.mTabHomeIndex = finder.castView(view, R.id.home_index, "field 'mTabHomeIndex'");
    view = finder.findRequiredView(source, R.id.home_find, "field 'mTabHomeFind'");
    target.mTabHomeFind = finder.castView(view, R.id.home_find, "field 'mTabHomeFind'");
    view = finder.findRequiredView(source, R.id.home_review, "field 'mTabHomeReview'");
    target.mTabHomeReview = finder.castView(view, R.id.home_review, "field 'mTabHomeReview'");
    view = finder.findRequiredView(source, R.id.home_mine, "field 'mTabHomeMine'");
    target.mTabHomeMine = finder.castView(view, R.id.home_mine, "field 'mTabHomeMine'");
  }

  /**
   * Sets every field bound above back to null. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mPager = null;
    target.mTabGroup = null;
    target.mTabHomeIndex = null;
    target.mTabHomeFind = null;
    target.mTabHomeReview = null;
    target.mTabHomeMine = null;
  }
}

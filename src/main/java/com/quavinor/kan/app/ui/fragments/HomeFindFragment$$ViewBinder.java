/*
 * Binds the five views HomeFindFragment needs to its fields by id and clears them again. bind
 * looks each id up in the source with findRequiredView, which takes a field description to report
 * if the view is absent, then casts it to the field's type. unbind nulls the same five fields, so
 * the fragment holds no views after teardown.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class HomeFindFragment$$ViewBinder<T extends com.quavinor.kan.app.ui.fragments.HomeFindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by a cast to the declared field type, so a view of the wrong class
    // under one of these ids fails here rather than later in the fragment.
    view = finder.findRequiredView(source, R.id.home_find_smart_tab, "field 'mHomeFindSmartTab'");
    target.mHomeFindSmartTab = finder.castView(view, R.id.home_find_smart_tab, "field 'mHomeFindSmartTab'");
    view = finder.findRequiredView(source, R.id.home_find_pager, "field 'mHomeFindPager'");
    target.mHomeFindPager = finder.castView(view, R.id.home_find_pager, "field 'mHomeFindPager'");
    view = finder.findRequiredView(source, R.id.tv_sel_city, "field 'mSelCityTextView'");
    target.mSelCityTextView = finder.castView(view, R.id.tv_sel_city, "field 'mSelCityTextView'");
    view = finder.findRequiredView(source, R.id.rl_titleBar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.rl_titleBar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.ib_search, "field 'mSearchImageButton'");
    target.mSearchImageButton = finder.castView(view, R.id.ib_search, "field 'mSearchImageButton'");
  }

  @Override
  public void unbind(T target) {
    target.mHomeFindSmartTab = null;
    target.mHomeFindPager = null;
    target.mSelCityTextView = null;
    target.mTitleBar = null;
    target.mSearchImageButton = null;
  }
}

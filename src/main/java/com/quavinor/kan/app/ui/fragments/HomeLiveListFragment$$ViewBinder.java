/*
 * Binds the fragment's three view fields from a layout by id and clears them again. bind looks up
 * each id in source through the Finder, casts it to the field's type, and assigns it directly to
 * the package-visible field. unbind sets all three fields back to null.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.quavinor.kan.R;
import com.quavinor.kan.app.view.LiveListSectionView;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;

public class HomeLiveListFragment$$ViewBinder<T extends com.quavinor.kan.app.ui.fragments.HomeLiveListFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails on any id that is missing from source; the description string names the
   * field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_live_list_section_view, "field 'mLiveSectionView'");
    target.mLiveSectionView = finder.castView(view, R.id.home_live_list_section_view, "field 'mLiveSectionView'");
    view = finder.findRequiredView(source, R.id.home_live_list_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.home_live_list_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.home_live_list_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.home_live_list_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Clears only the three fields set in bind and leaves the view hierarchy itself untouched.
   */
  @Override public void unbind(T target) {
    target.mLiveSectionView = null;
    target.mListView = null;
    target.mSwipeRefreshLayout = null;
  }
}

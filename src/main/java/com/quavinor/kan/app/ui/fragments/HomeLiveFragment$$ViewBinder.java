/*
 * Binds the fragment's toolbar title, its mode button and the pager by id, casting each to its
 * field type. unbind nulls the three fields so the fragment holds no views once its layout goes
 * away.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.widgets.XViewPager;

public class HomeLiveFragment$$ViewBinder<T extends com.quavinor.kan.app.ui.fragments.HomeLiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_primary_title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.toolbar_primary_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_primary_rib, "field 'mChangeModeBtn'");
    target.mChangeModeBtn = (ImageButton) finder.castView(view, R.id.toolbar_primary_rib, "field 'mChangeModeBtn'");
    view = finder.findRequiredView(source, R.id.home_live_pager, "field 'mPager'");
    target.mPager = (XViewPager) finder.castView(view, R.id.home_live_pager, "field 'mPager'");
  }

  /**
   * Clears the same three fields that bind set, in the same order.
   */
  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mChangeModeBtn = null;
    target.mPager = null;
  }
}

/*
 * Looks up the grid and the three count labels of a MineMenuView by id in source and stores each,
 * cast to its field type, in the matching field. unbind clears the same four fields again.
 */
package com.quavinor.kan.app.view;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class MineMenuView$$ViewBinder<T extends com.quavinor.kan.app.view.MineMenuView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent from the inflated layout, and the quoted field
    // name is used to report which view is missing.
    target.mGridView = finder.castView((View) finder.findRequiredView(source, R.id.view_mine_menu_grid_view, "field 'mGridView'"), R.id.view_mine_menu_grid_view, "field 'mGridView'");
    target.mFavor = finder.castView((View) finder.findRequiredView(source, R.id.view_mine_menu_favor, "field 'mFavor'"), R.id.view_mine_menu_favor, "field 'mFavor'");
    target.mFocus = finder.castView((View) finder.findRequiredView(source, R.id.view_mine_menu_focus, "field 'mFocus'"), R.id.view_mine_menu_focus, "field 'mFocus'");
    target.mCollect = finder.castView((View) finder.findRequiredView(source, R.id.view_mine_menu_collect, "field 'mCollect'"), R.id.view_mine_menu_collect, "field 'mCollect'");
  }

  /**
   * Drops the view references so the target no longer holds them; the fields read null until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.mGridView = null;
    target.mFavor = null;
    target.mFocus = null;
    target.mCollect = null;
  }
}

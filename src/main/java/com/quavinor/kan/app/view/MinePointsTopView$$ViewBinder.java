/*
 * Looks up the five views of a MinePointsTopView by id in source, casts each to its field type and
 * stores it. This sets the tip, count, logo, title and button fields before the view's own methods
 * use them. findRequiredView fails when an id is absent from the inflated layout, and the quoted
 * description names the field.
 */
package com.quavinor.kan.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class MinePointsTopView$$ViewBinder<T extends com.quavinor.kan.app.view.MinePointsTopView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mViewMinePointsTips = finder.castView((View) finder.findRequiredView(source, R.id.view_mine_points_tips, "field 'mViewMinePointsTips'"), R.id.view_mine_points_tips, "field 'mViewMinePointsTips'");
    target.mViewMinePointsCount = finder.castView((View) finder.findRequiredView(source, R.id.view_mine_points_count, "field 'mViewMinePointsCount'"), R.id.view_mine_points_count, "field 'mViewMinePointsCount'");
    target.mViewMinePointsLogo = finder.castView((View) finder.findRequiredView(source, R.id.view_mine_points_logo, "field 'mViewMinePointsLogo'"), R.id.view_mine_points_logo, "field 'mViewMinePointsLogo'");
    target.mViewMinePointsTitle = finder.castView((View) finder.findRequiredView(source, R.id.view_mine_points_title, "field 'mViewMinePointsTitle'"), R.id.view_mine_points_title, "field 'mViewMinePointsTitle'");
    target.mViewMinePointsButton = finder.castView((View) finder.findRequiredView(source, R.id.view_mine_points_button, "field 'mViewMinePointsButton'"), R.id.view_mine_points_button, "field 'mViewMinePointsButton'");
  }

  /**
   * Clears all five references so the target stops holding the views; any later call that touches
   * them needs bind to run again first.
   */
  @Override public void unbind(T target) {
    target.mViewMinePointsTips = null;
    target.mViewMinePointsCount = null;
    target.mViewMinePointsLogo = null;
    target.mViewMinePointsTitle = null;
    target.mViewMinePointsButton = null;
  }
}

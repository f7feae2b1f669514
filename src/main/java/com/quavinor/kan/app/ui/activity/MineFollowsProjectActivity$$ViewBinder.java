/*
 * Wires the four views of MineFollowsProjectActivity from its layout into the activity's fields,
 * and clears them again. bind looks up each view by its resource id through the finder, then casts
 * it to the type of the field that receives it. unbind nulls the same four fields, so the activity
 * stops holding the views.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class MineFollowsProjectActivity$$ViewBinder<T extends MineFollowsProjectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for the views. Each lookup is a required one, so a missing id
   * stops binding at that field, and the quoted text names that field in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mine_follows_back, "field 'mMineFollowsBack'");
    target.mMineFollowsBack = finder.castView(view, R.id.mine_follows_back, "field 'mMineFollowsBack'");
    view = finder.findRequiredView(source, R.id.mine_follows_toolbar, "field 'mMineFollowsToolbar'");
    target.mMineFollowsToolbar = finder.castView(view, R.id.mine_follows_toolbar, "field 'mMineFollowsToolbar'");
    view = finder.findRequiredView(source, R.id.mine_follows_pager_indicator, "field 'mMineFollowsPagerIndicator'");
    target.mMineFollowsPagerIndicator = finder.castView(view, R.id.mine_follows_pager_indicator, "field 'mMineFollowsPagerIndicator'");
    view = finder.findRequiredView(source, R.id.mine_follows_pager, "field 'mMineFollowsPager'");
    target.mMineFollowsPager = finder.castView(view, R.id.mine_follows_pager, "field 'mMineFollowsPager'");
  }

  /**
   * Call this only after bind. It resets exactly the fields that bind assigned, and it does not
   * look at the views themselves.
   */
  @Override public void unbind(T target) {
    target.mMineFollowsBack = null;
    target.mMineFollowsToolbar = null;
    target.mMineFollowsPagerIndicator = null;
    target.mMineFollowsPager = null;
  }
}

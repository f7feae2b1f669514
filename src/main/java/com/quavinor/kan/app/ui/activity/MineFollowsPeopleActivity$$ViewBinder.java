/*
 * Wires four views of the follows screen into the matching fields of a MineFollowsPeopleActivity:
 * bind looks each one up by resource id in the given source and casts it to its field's type, and
 * unbind sets the same four fields back to null so the activity stops holding them.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.quavinor.kan.R;

public class MineFollowsPeopleActivity$$ViewBinder<T extends MineFollowsPeopleActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // Each of these ids is required in the inflated layout; the casts give an ImageButton, a
    // SmartTabLayout, a RelativeLayout and an XViewPager.
    view = finder.findRequiredView(source, R.id.mine_follows_back, "field 'mMineFollowsBack'");
    target.mMineFollowsBack = finder.castView(view, R.id.mine_follows_back, "field 'mMineFollowsBack'");
    view = finder.findRequiredView(source, R.id.mine_follows_pager_indicator, "field 'mMineFollowsPagerIndicator'");
    target.mMineFollowsPagerIndicator = finder.castView(view, R.id.mine_follows_pager_indicator, "field 'mMineFollowsPagerIndicator'");
    view = finder.findRequiredView(source, R.id.mine_follows_toolbar, "field 'mMineFollowsToolbar'");
    target.mMineFollowsToolbar = finder.castView(view, R.id.mine_follows_toolbar, "field 'mMineFollowsToolbar'");
    view = finder.findRequiredView(source, R.id.mine_follows_pager, "field 'mMineFollowsPager'");
    target.mMineFollowsPager = finder.castView(view, R.id.mine_follows_pager, "field 'mMineFollowsPager'");
  }

  /**
   * Must mirror bind field for field; a field added there needs clearing here too.
   */
  @Override public void unbind(T target) {
    target.mMineFollowsBack = null;
    target.mMineFollowsPagerIndicator = null;
    target.mMineFollowsToolbar = null;
    target.mMineFollowsPager = null;
  }
}

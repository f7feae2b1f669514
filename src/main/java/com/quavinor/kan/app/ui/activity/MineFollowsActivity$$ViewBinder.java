/*
 * Binds the back button, tab strip and pager of a MineFollowsActivity: bind finds each view by
 * resource id in source, casts it to the field's type and assigns it to target, and unbind resets
 * all three fields to null.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.quavinor.kan.library.widgets.XViewPager;

public class MineFollowsActivity$$ViewBinder<T extends MineFollowsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // initData uses all three fields without null checks, so bind has to have run before it.
        view = finder.findRequiredView(source, R.id.mine_follows_back, "field 'mMineFollowsBack'");
        target.mMineFollowsBack = finder.castView(view, R.id.mine_follows_back, "field 'mMineFollowsBack'");
        view = finder.findRequiredView(source, R.id.mine_follows_pager_indicator, "field 'mMineFollowsPagerIndicator'");
        target.mMineFollowsPagerIndicator = finder.castView(view, R.id.mine_follows_pager_indicator, "field 'mMineFollowsPagerIndicator'");
        view = finder.findRequiredView(source, R.id.mine_follows_pager, "field 'mMineFollowsPager'");
        target.mMineFollowsPager = finder.castView(view, R.id.mine_follows_pager, "field 'mMineFollowsPager'");
    }

    @Override
    public void unbind(T target) {
        target.mMineFollowsBack = null;
        target.mMineFollowsPagerIndicator = null;
        target.mMineFollowsPager = null;
    }
}

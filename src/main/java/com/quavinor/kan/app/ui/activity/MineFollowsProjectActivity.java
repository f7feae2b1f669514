/*
 * Shows a swipe-back screen whose pager holds a single followed-projects fragment next to a tab
 * strip. initData hides the toolbar, makes the back button close the screen, and fills the pager
 * from a fragment list that it shares with the adapter. The screen listens on the event bus and
 * closes itself when it receives one particular event code.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.app.ui.fragments.MineFollowsProjectFragment;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.quavinor.kan.library.widgets.XViewPager;

import java.util.ArrayList;
import java.util.List;

public class MineFollowsProjectActivity extends BaseSwipeBackActivity {
    @Bind(R.id.mine_follows_back)
    ImageButton mMineFollowsBack;
    @Bind(R.id.mine_follows_toolbar)
    RelativeLayout mMineFollowsToolbar;
    @Bind(R.id.mine_follows_pager_indicator)
    SmartTabLayout mMineFollowsPagerIndicator;
    @Bind(R.id.mine_follows_pager)
    XViewPager mMineFollowsPager;

    /**
     * The pager adapter keeps this same list, not a copy of it. initData adds the only entry, so
     * the pager has exactly one page.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "喜欢";
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        // Closes the screen only on event code 100002; other codes are ignored. Events arrive only
        // because isEventBusEnabled returns true.
        if (eventCenter.getEventCode() == 100002) finish();
    }

    protected void initListeners(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_follows;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mMineFollowsToolbar.setVisibility(View.GONE);
        mMineFollowsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackClicked is an empty hook here. It runs before finish, so an override can
                // act before the screen closes.
                onBackClicked();
                finish();
            }
        });
        fragments.add(new MineFollowsProjectFragment());

        // Turns off swiping between pages. With only one page, no swipe could change the page
        // anyway.
        mMineFollowsPager.setEnableScroll(false);
        mMineFollowsPager.setAdapter(new MineFollowsPagerAdapter(getSupportFragmentManager(), fragments));
        // The limit equals the page count, which is 1 here, so no created page is pushed outside
        // the retained range.
        mMineFollowsPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    protected void loadData() {
    }

    protected void onBackClicked() {
    }

    /**
     * Serves pages straight from the list it is given. The titles come from string resources
     * chosen by position.
     */
    private class MineFollowsPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments = null;

        public MineFollowsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null instead of throwing for a missing list or a bad position. For example,
            // position 1 with a list of one fragment fails the size check and gives null.
            return fragments != null && position > -1 && position < fragments.size() ? fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages, which keeps this count consistent with getItem.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 takes mine_follows_tab_users and any other position takes
            // mine_follows_tab_projects. With one page, only position 0 exists.
            return position == 0 ? getResources().getString(R.string.mine_follows_tab_users) :
                    getResources().getString(R.string.mine_follows_tab_projects);
        }
    }
}

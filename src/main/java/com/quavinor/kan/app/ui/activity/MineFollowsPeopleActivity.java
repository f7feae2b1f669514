/*
 * Hosts the followed-people list as the single page of a pager that cannot be swiped, and hides
 * the toolbar that comes with the layout. initData builds the fragment list, passes it to a state
 * pager adapter and keeps every page in memory by setting the offscreen limit to the list's size.
 * loadData does nothing here, and event code 100002 closes the screen.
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
import com.quavinor.kan.app.ui.fragments.MineFollowsUsersFragment;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.quavinor.kan.library.widgets.XViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * “我”的关注
 *
 */
public class MineFollowsPeopleActivity extends BaseSwipeBackActivity {
    @Bind(R.id.mine_follows_back)
    ImageButton mMineFollowsBack;
    @Bind(R.id.mine_follows_pager_indicator)
    SmartTabLayout mMineFollowsPagerIndicator;
    @Bind(R.id.mine_follows_toolbar)
    RelativeLayout mMineFollowsToolbar;
    @Bind(R.id.mine_follows_pager)
    XViewPager mMineFollowsPager;

    /**
     * Filled once in initData and shared with the pager adapter, which reads the same list.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "关注";
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_follows;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mMineFollowsToolbar.setVisibility(View.GONE);//隐藏toolbar
        mMineFollowsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onReload is empty in this class, so the back button in effect just finishes the
                // activity.
                MineFollowsPeopleActivity.this.onReload();
                MineFollowsPeopleActivity.this.finish();
            }
        });

        fragments.add(new MineFollowsUsersFragment());

        // Turns off swiping between pages.
        mMineFollowsPager.setEnableScroll(false);//不允许滑动
        mMineFollowsPager.setAdapter(new MineFollowsPagerAdapter(getSupportFragmentManager(), fragments));
        // With the single fragment added above this limit is 1.
        mMineFollowsPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    protected void loadData() {

    }

    protected void onReload() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter event) {
        if (event.getEventCode() == 100002){
            finish();
        }
    }

    /**
     * Keeps a reference to the activity's list, so anything added to that list changes what
     * getCount reports.
     */
    private class MineFollowsPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments = null;

        public MineFollowsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // An out-of-range position, or a null list, returns null instead of throwing.
            return (fragments != null && position > -1 && position < fragments.size()) ? fragments.get(position) : null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gets the users tab title and any other position gets the projects title,
            // although initData adds only one page.
            if (position == 0) {
                return (MineFollowsPeopleActivity.this.getResources().getString(R.string.mine_follows_tab_users));
            } else {
                return (MineFollowsPeopleActivity.this.getResources().getString(R.string.mine_follows_tab_projects));
            }
        }
    }
}

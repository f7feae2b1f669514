/*
 * Shows follows in two swipeable tabs, the users fragment first and the projects fragment second.
 * initData wires the back button, fills the fragment list, gives it to the pager adapter and then
 * attaches the tab strip to the pager, whose titles come from getPageTitle. The back button calls
 * onBackEvent, which is empty here, and then closes the activity.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.app.base.BaseActivity;
import com.quavinor.kan.app.ui.fragments.MineFollowsProjectFragment;
import com.quavinor.kan.app.ui.fragments.MineFollowsUsersFragment;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.quavinor.kan.library.widgets.XViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：关注内容视图
 */
public class MineFollowsActivity extends BaseActivity {
    @Bind(R.id.mine_follows_back)
    ImageButton mMineFollowsBack;
    @Bind(R.id.mine_follows_pager_indicator)
    SmartTabLayout mMineFollowsPagerIndicator;
    @Bind(R.id.mine_follows_pager)
    XViewPager mMineFollowsPager;

    /**
     * Holds the tab fragments in page order; the pager adapter keeps a reference to this same
     * list.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected boolean hasCustomLayout() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void readArguments(Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_follows;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mMineFollowsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MineFollowsActivity.this.onBackEvent();
                MineFollowsActivity.this.finish();
            }
        });
        // The order of these adds fixes the page order: index 0 is users and index 1 is projects,
        // matching getPageTitle.
        mFragmentList.add(new MineFollowsUsersFragment());
        mFragmentList.add(new MineFollowsProjectFragment());
        mMineFollowsPager.setEnableScroll(true);
        mMineFollowsPager.setAdapter(new MineFollowsPagerAdapter(getSupportFragmentManager(), mFragmentList));
        // An offscreen limit equal to the list size, here 2, keeps both pages alive while
        // switching tabs.
        mMineFollowsPager.setOffscreenPageLimit(mFragmentList.size());
        mMineFollowsPagerIndicator.setViewPager(mMineFollowsPager);

    }

    @Override
    protected void loadData() {

    }

    protected void onBackEvent() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        // Event code 100002 (logged out) closes this screen.
        if (eventCenter.getEventCode() == 100002) {
            this.finish();
        }
    }

    private class MineFollowsPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mListFragments = null;

        public MineFollowsPagerAdapter(FragmentManager fm, List<Fragment> listFragments) {
            super(fm);
            this.mListFragments = listFragments;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return mListFragments != null ? mListFragments.size() : 0;
        }

        @Override
        public Fragment getItem(int index) {
            // An out-of-range index or a null list yields null rather than throwing.
            return mListFragments != null && index > -1 && index < mListFragments.size() ? mListFragments.get(index) : null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only position 0 is titled as the users tab; every other position gets the projects
            // title.
            switch (position) {
                case 0:
                    return getResources().getString(R.string.mine_follows_tab_users);
                default:
                    return getResources().getString(R.string.mine_follows_tab_projects);
            }
        }
    }
}

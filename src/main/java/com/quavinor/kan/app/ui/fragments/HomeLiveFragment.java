/*
 * Shows the live section as two child fragments, a list and a map, inside one pager that the user
 * cannot swipe. The toolbar's right button is the only way to switch pages. The isLiveListModel
 * flag records which page is shown, so the button can show the icon of the other mode. initViews
 * sets up the toolbar first, then builds the page list and hands it to the pager.
 */
package com.quavinor.kan.app.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.app.adapter.VPFragmentAdapter;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.widgets.XViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeLiveFragment extends BasePageFragment {

    @Bind(R.id.toolbar_primary_title)
    TextView mTitle;

    @Bind(R.id.toolbar_primary_rib)
    ImageButton mChangeModeBtn;

    @Bind(R.id.home_live_pager)
    XViewPager mPager;

    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * True while page 0, the list, is shown; it starts true to match setCurrentItem(0) in
     * initViews.
     */
    private boolean isLiveListModel = true;

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_live;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolBar();

        mFragmentList.add(new HomeLiveListFragment());
        mFragmentList.add(new HomeLiveMapFragment());
        mPager.setEnableScroll(false);
        mPager.setAdapter(new VPFragmentAdapter(getChildFragmentManager(), mFragmentList));
        // With the limit equal to the page count (2), neither page's view is destroyed while the
        // other page is shown.
        mPager.setOffscreenPageLimit(mFragmentList.size());
        mPager.setCurrentItem(0, false);
    }

    @Override
    protected void loadData() {

    }

    private void initToolBar() {
        mChangeModeBtn.setVisibility(View.VISIBLE);
        mTitle.setText(getString(R.string.title_home_live));
        if (isLiveListModel) {
            mChangeModeBtn.setImageResource(R.drawable.ic_menu_map);
        } else {
            mChangeModeBtn.setImageResource(R.drawable.ic_menu_live_list);
        }
        mChangeModeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle between the list page (0) and the map page (1)
                if (isLiveListModel) {
                    mChangeModeBtn.setImageResource(R.drawable.ic_menu_live_list);
                    mPager.setCurrentItem(1, false);
                } else {
                    mChangeModeBtn.setImageResource(R.drawable.ic_menu_map);
                    mPager.setCurrentItem(0, false);
                }
                // The flag flips after the switch. For example, with the flag true, a click shows
                // the map, sets the list icon and leaves the flag false.
                isLiveListModel = !isLiveListModel;
            }
        });
    }
}

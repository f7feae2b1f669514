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
import com.quavinor.kan.app.base.BaseActivity;
import com.quavinor.kan.app.ui.fragments.LiveReviewOnLookersFragment;
import com.quavinor.kan.app.ui.fragments.LiveReviewSortFragment;
import cn.bingoogolapple.badgeview.BGABadgeImageView;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.widgets.XViewPager;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.utils.SkinUtil;
import com.quavinor.kan.widgets.PopupDialogShare;

import java.util.ArrayList;
import java.util.List;

/**
 * Review screen for a live show. Its pages (sort, onlookers or both) depend on the show's link URL
 * and its getIsLive() value.
 */
public class LiveReviewActivity extends BaseActivity{

    LiveShowEntity liveShow;
    PopupDialogShare sharePopup;

    private List<Fragment> fragments = new ArrayList<>();

    @Bind(R.id.live_chat_back)
    ImageButton mBackBtn;

    @Bind(R.id.live_chat_upload)
    BGABadgeImageView mUploadBtn;

    @Bind(R.id.live_chat_share)
    ImageButton mShareBtn;

    @Bind(R.id.live_chat_pager_indicator)
    SmartTabLayout mPagerIndicator;

    @Bind(R.id.live_chat_pager)
    XViewPager mPager;

    @Bind(R.id.rl_titleBar)
    RelativeLayout mTitleBar;

    private Bundle args = null;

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
    protected void readArguments(Bundle args) {
        // The bundle is kept so every page fragment receives the same arguments, including the
        // live show parcel.
        this.args = args;
        if(this.args != null){
            // liveShow stays null when there is no bundle or no entry under this key. initData
            // then builds no pages and leaves the share button as laid out.
            this.liveShow = this.args.getParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_chat;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mUploadBtn.setVisibility(View.GONE);

        // The share button appears only when the show has a link URL to share.
        if(liveShow != null){
            if (CommonUtils.isEmpty(this.liveShow.getLinkUrl())) {
                this.mShareBtn.setVisibility(View.GONE);
            }else{
                this.mShareBtn.setVisibility(View.VISIBLE);
            }

            // The browse is recorded on every initData call with a show. LiveReviewActivity$1
            // handles success and the single retry.
            this.getApiAction().addBrowseLive(className, this.liveShow.getId(), this.liveShow.getProjectId(), new LiveReviewActivity$1(this));

            SkinUtil.applyTopBackground(this.mTitleBar);
        }

        this.mBackBtn.setOnClickListener(new LiveReviewActivity$2(this));

        this.mShareBtn.setOnClickListener(new LiveReviewActivity$3(this));

        // Pages depend on the show. With no link URL there is only onlookers. With a link URL and
        // getIsLive() == 0 there is only sort. Any other live value gives sort at index 0 and
        // onlookers at index 1.
        if (this.liveShow != null) {
            if (CommonUtils.isEmpty(this.liveShow.getLinkUrl())) {
                LiveReviewOnLookersFragment onlookersFragment = new LiveReviewOnLookersFragment();
                onlookersFragment.setArguments(args);
                this.fragments.add(onlookersFragment);

                // With a single page the selection indicator is painted transparent, so no tab
                // looks highlighted.
                mPagerIndicator.setSelectedIndicatorColors(getResources().getColor(R.color.transparent));
            } else {
                if(this.liveShow.getIsLive() == 0){
                    LiveReviewSortFragment sortFragment = new LiveReviewSortFragment();
                    sortFragment.setArguments(args);
                    this.fragments.add(sortFragment);

                    mPagerIndicator.setSelectedIndicatorColors(getResources().getColor(R.color.transparent));
                }else {
                    LiveReviewSortFragment sortFragment = new LiveReviewSortFragment();
                    sortFragment.setArguments(args);
                    this.fragments.add(sortFragment);

                    LiveReviewOnLookersFragment onlookersFragment = new LiveReviewOnLookersFragment();
                    onlookersFragment.setArguments(args);
                    this.fragments.add(onlookersFragment);
                }
            }
        }

        this.mPager.setEnableScroll(true);
        LiveChatPagerAdapter adapter = new LiveChatPagerAdapter(getSupportFragmentManager(), this.fragments);
        this.mPager.setAdapter(adapter);
        // The limit equals the page count (at most 2), so no page is torn down while switching
        // tabs.
        this.mPager.setOffscreenPageLimit(this.fragments.size());
        this.mPagerIndicator.setViewPager(this.mPager);
    }

    protected void initData() {
    }

    protected void onRefresh() {

    }

    protected boolean isDataLoaded() {
        return false;
    }


    @Override
    protected void onEventReceived(EventCenter event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The adapter holds the activity's own list, not a copy. Pages must therefore be added before
     * setAdapter, or the adapter must be notified.
     */
    private class LiveChatPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments = null;

        public LiveChatPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return (this.fragments != null) ? this.fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {

            // Out-of-range positions return null instead of throwing.
            if (this.fragments == null || position <= -1
                    || position >= this.fragments.size()) {

                return null;
            }

            return this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the order built in initData: with two pages, index 1 is onlookers and
            // index 0 is sort. With one page, the same link URL and live test that picked the page
            // also picks its title.
            if(getCount()>1 ){
                if(position == 1)
                    return getResources().getString(R.string.live_review_tab_onlookers);
                else
                    return getResources().getString(R.string.live_review_tab_sort);
            } else if(!CommonUtils.isEmpty(liveShow.getLinkUrl()) && liveShow.getIsLive() == 0){
                return getResources().getString(R.string.live_review_tab_sort);
            }else{
                return getResources().getString(R.string.live_review_tab_onlookers);
            }
        }
    }
}

/*
 * Shows a live show's chat screen: a title bar with back, upload and share buttons above a two-tab
 * pager of onlooker and interest fragments, both given the launch extras. When the extras hold a
 * live show, initData reports a browse to the API and, on success, posts a refresh event one
 * second later. The upload button is shown only while upload rows exist in the local LitePal
 * store. It gets a dot badge from onResume and switches between a static and an animated icon on
 * upload broadcasts received through a receiver registered in onCreate. initData reads the bundle
 * that readArguments stored, so it relies on readArguments running first.
 */
package com.quavinor.kan.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResBrowseSession;
import com.quavinor.kan.app.base.BaseActivity;
import com.quavinor.kan.app.ui.fragments.LiveChatInterestFragment;
import com.quavinor.kan.app.ui.fragments.LiveChatOnLookersFragment;
import cn.bingoogolapple.badgeview.BGABadgeImageView;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.XViewPager;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.model.db.OssFileInfoEntity;
import com.quavinor.kan.utils.SkinUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class LiveChatActivity extends BaseActivity {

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

    /**
     * List order is tab order: index 0 is onlookers and index 1 is interest, which getPageTitle
     * assumes.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Stays null until readArguments runs. initData passes it to both fragments even when it is
     * null.
     */
    private Bundle extras = null;

    /**
     * Kept so onDestroy unregisters the same instance that onCreate registered.
     */
    private UploadBroadcastReceiver uploadReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册广播
        uploadReceiver = new LiveChatActivity.UploadBroadcastReceiver();
        // These four actions are the only ones UploadBroadcastReceiver.onReceive acts on.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_action_failed");
        intentFilter.addAction("broadcast_action_success");
        intentFilter.addAction("broadcast_action_progress");
        intentFilter.addAction("broadcast_action_canceled");
        // The flag overload exists from API 33 on; RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts sent by this app. Older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(uploadReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(uploadReceiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate always registers the receiver, so this call always has a registered instance to
        // remove.
        unregisterReceiver(uploadReceiver);
    }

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
    protected void readArguments(Bundle bundle) {
        // Stored only; initData reads the live show from it later.
        extras = bundle;
    }

    @Override
    protected int getLayoutId() { return R.layout.activity_live_chat; }

    protected void onBeforeLoad() { }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mShareBtn.setVisibility(View.GONE);
        // The button shows when at least one OssFileInfoEntity row exists. onResume repeats this
        // check, because rows can change while another screen is in front.
        if(DataSupport.count(OssFileInfoEntity.class) > 0){
            mUploadBtn.setVisibility(View.VISIBLE);
        }else {
            mUploadBtn.setVisibility(View.GONE);
        }
        SkinUtil.applyTopBackground(mTitleBar);

        if(extras != null){
            // If the extras lack this parcel, no browse is reported, but the tabs are still built.
            final LiveShowEntity liveShowEntity = extras.getParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL");
            if(liveShowEntity != null) {

                //进行直播间浏览量统计
                getApiAction().addBrowseLive(className, liveShowEntity.getId(), liveShowEntity.getProjectId(), new ApiCallBackListener() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestEnd() {

                    }

                    @Override
                    public void onSuccess(Object object) {
                        onBrowseSessionResponse((ApiResponse<ResBrowseSession>) object);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // On failure the request is sent once more with no listener. The retry's
                        // outcome is not observed, so it cannot retry again or schedule the
                        // refresh event.
                        getApiAction().addBrowseLive(className, liveShowEntity.getId(), liveShowEntity.getProjectId(), null);
                    }

                    public void onBrowseSessionResponse(ApiResponse<ResBrowseSession> response) {
                        //浏览统计成功后，延迟1秒发送刷新浏览量事件
                        new Handler(getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new EventCenter<Integer>(100013));
                            }
                        }, 1000);
                    }
                });
            }
        }

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the onBackClicked hook, which is empty here, before the activity finishes.
                onBackClicked();
                finish();
            }
        });

        mUploadBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                openActivity(UploadProgressActivity.class);
                // Opening the progress screen clears the badge at once; onResume may set it again
                // when the user returns.
                mUploadBtn.hiddenBadge();
            }
        });

        LiveChatOnLookersFragment onLookersFragment = new LiveChatOnLookersFragment();
        // Both fragments receive the same Bundle instance.
        onLookersFragment.setArguments(extras);
        LiveChatInterestFragment interestFragment = new LiveChatInterestFragment();
        interestFragment.setArguments(extras);

        fragments.add(onLookersFragment);
        fragments.add(interestFragment);

        mPager.setEnableScroll(true);
        mPager.setAdapter(new LiveChatActivity.LiveChatPagerAdapter(getSupportFragmentManager(), fragments));
        // The limit equals the page count (2), so both fragments stay alive while the user
        // switches tabs.
        mPager.setOffscreenPageLimit(fragments.size());
        // Called after setAdapter so the indicator can read page titles from the adapter.
        mPagerIndicator.setViewPager(mPager);
    }

    protected void onBackClicked() {

    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // With zero rows the button is hidden and the badge is left as it was. Otherwise the badge
        // depends on the status query below.
        if(DataSupport.count(OssFileInfoEntity.class) > 0){
            mUploadBtn.setVisibility(View.VISIBLE);
            // Selects rows whose status column equals 400. If any match, the dot badge is shown;
            // if none do, the badge is hidden.
            List<OssFileInfoEntity> uploadingList = DataSupport.where("status == ?", String.valueOf(400)).find(OssFileInfoEntity.class);
            if(uploadingList.size() > 0) {
                mUploadBtn.showCirclePointBadge();
            } else {
                mUploadBtn.hiddenBadge();
            }
        }else{
            mUploadBtn.setVisibility(View.GONE);
        }
    }

    private class LiveChatPagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * Holds the activity's list itself, not a copy, so later changes to that list show through
         * getCount.
         */
        private List<Fragment> fragments = null;

        public LiveChatPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);

            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // A null list or an index outside 0 to size minus one returns null instead of
            // throwing.
            return fragments != null && position > -1 && position < fragments.size() ? fragments.get(position) : null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every position other than 0 gets the interest title; with two fragments, that is
            // position 1.
            return position == 0 ? getResources().getString(R.string.live_chat_tab_onlookers) : getResources().getString(R.string.live_chat_tab_interest);
        }
    }

    /**
     * An inner class, so it reaches the activity's mUploadBtn. It checks the button for null
     * because a broadcast can arrive when the button is unset.
     */
    private class UploadBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (!CommonUtils.isEmpty(action)) {
                    // Matching ignores case. Failed, canceled and success all restore the static
                    // icon, while progress switches to the animated one.
                    if (action.equalsIgnoreCase("broadcast_action_failed") || action.equalsIgnoreCase("broadcast_action_canceled") || action.equalsIgnoreCase("broadcast_action_success")) {
                        if (mUploadBtn != null) {
                            mUploadBtn.setImageResource(R.drawable.ic_upload_progress_1);
                        }
                    } else if (action.equalsIgnoreCase("broadcast_action_progress")) {
                        if (mUploadBtn != null) {
                            mUploadBtn.setImageResource(R.drawable.upload_button_drawable);
                            // The cast assumes upload_button_drawable inflates to an
                            // AnimationDrawable. Each progress broadcast sets the resource again
                            // and restarts the animation.
                            AnimationDrawable drawable = (AnimationDrawable) mUploadBtn.getDrawable();
                            drawable.start();
                        }
                    }
                }
            }
        }
    }
}

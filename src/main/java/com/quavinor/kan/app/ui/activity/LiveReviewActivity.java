/*
 * Shows a review screen for a live show passed in the launch bundle. It reads the show, records a
 * browse through the API, and fills a swipeable pager with one or two fragments depending on
 * whether the show has a link and whether it is live. readArguments must run before initData,
 * because initData reads liveShow and hands the same bundle to every fragment it creates. The
 * share button opens a popup whose choice goes to ShareHelper. For three targets, errors are
 * posted back to the UI thread by runnables that reach the activity through a chain of outer
 * references.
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
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResBrowseSession;
import com.quavinor.kan.app.base.BaseActivity;
import com.quavinor.kan.app.ui.fragments.LiveReviewOnLookersFragment;
import com.quavinor.kan.app.ui.fragments.LiveReviewSortFragment;
import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.XViewPager;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.share.ShareHelper;
import com.quavinor.kan.utils.SkinUtil;
import com.quavinor.kan.widgets.PopupDialogShare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class LiveReviewActivity extends BaseActivity{

    /**
     * Stays null when no bundle arrives or it lacks the show key; then no browse is recorded, no
     * pages are added and share clicks do nothing.
     */
    LiveShowEntity liveShow;
    /**
     * Created on the first share click and reused, so its listener keeps the show's text and link
     * as they were at that first click.
     */
    PopupDialogShare sharePopup;

    /**
     * Filled in initData and handed by reference to the pager adapter; the order of pages here is
     * what getPageTitle relies on.
     */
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
        // Keeps the whole bundle because initData passes it unchanged as the arguments of each
        // fragment.
        this.args = args;
        if(this.args != null){
            this.liveShow = this.args.getParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_chat;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The upload button is hidden unconditionally on this screen.
        mUploadBtn.setVisibility(View.GONE);

        if(liveShow != null){
            // Sharing needs a link, so the button is shown only when the show has a non-empty link
            // URL.
            if (CommonUtils.isEmpty(this.liveShow.getLinkUrl())) {
                this.mShareBtn.setVisibility(View.GONE);
            }else{
                this.mShareBtn.setVisibility(View.VISIBLE);
            }

            // The browse is recorded on every initData call with a show. BrowseCallback
            // handles success and the single retry.
            this.getApiAction().addBrowseLive(className, this.liveShow.getId(), this.liveShow.getProjectId(), new BrowseCallback(this));

            SkinUtil.applyTopBackground(this.mTitleBar);
        }

        this.mBackBtn.setOnClickListener(new BackClickListener(this));

        // Set even when there is no show; ShareClickListener checks liveShow itself and ignores
        // the click in that case.
        this.mShareBtn.setOnClickListener(new ShareClickListener(this));

        // Page choice, traced: no link gives only the onlookers page; a link with isLive 0 gives
        // only the sort page; a link with any other isLive value gives sort, then onlookers. In
        // the single-page cases the selected-tab indicator is made transparent.
        if (this.liveShow != null) {
            if (CommonUtils.isEmpty(this.liveShow.getLinkUrl())) {
                LiveReviewOnLookersFragment onlookersFragment = new LiveReviewOnLookersFragment();
                onlookersFragment.setArguments(args);
                this.fragments.add(onlookersFragment);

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
        // Using the page count as the limit keeps every page within range of the current one, so
        // switching tabs does not recreate them.
        this.mPager.setOffscreenPageLimit(this.fragments.size());
        // Must follow setAdapter, because the tab strip builds its tabs from the pager's adapter
        // and its page titles.
        this.mPagerIndicator.setViewPager(this.mPager);
    }

    protected void initData() {
    }

    /**
     * Has no body, so the back button's call to it before finish has no effect.
     */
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

    private class LiveChatPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The same list instance as the activity's fragments field, not a copy.
         */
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

            // An out-of-range position, or a missing list, yields null instead of an exception.
            if (this.fragments == null || position <= -1
                    || position >= this.fragments.size()) {

                return null;
            }

            return this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With two pages, position 1 is onlookers and position 0 is sort, matching the order
            // initData adds them. With one page, the title repeats initData's choice: sort when
            // there is a link and isLive is 0, otherwise onlookers.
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

    /**
     * Static and holds the activity explicitly; on failure it re-sends the browse for the same
     * show id and project id.
     */
    static class BrowseCallback extends ApiCallBackListener {

        final LiveReviewActivity activity;

        BrowseCallback(LiveReviewActivity liveReviewActivity) {
            activity = liveReviewActivity;
        }

        public void onSuccess(Object data) {
            // The raw result is cast to ApiResponse before the typed handler runs.
            onBrowseSuccess((ApiResponse) data);
        }

        public void onBrowseSuccess(ApiResponse<ResBrowseSession> apiresponse) {
            // Announce the recorded browse to event subscribers
            EventBus.getDefault().post(new EventCenter(100014));
        }

        public void onFailure(int i, String s) {
            // The retry passes no callback, so this class handles neither its result nor a further
            // failure, and there is no second retry from here.
            activity.getApiAction().addBrowseLive(LiveReviewActivity.class.getSimpleName(), activity.liveShow.getId(), activity.liveShow.getProjectId(), null);
        }

        public void onRequestStart() {
        }

        public void onRequestEnd() {
        }
    }

    /**
     * Calls onRefresh before finish, so anything added to onRefresh runs just before the screen
     * closes.
     */
    static class BackClickListener implements android.view.View.OnClickListener {

        final LiveReviewActivity activity;

        BackClickListener(LiveReviewActivity liveReviewActivity) {
            activity = liveReviewActivity;
        }

        public void onClick(View view) {
            activity.onRefresh();
            activity.finish();
        }
    }

    /**
     * Reads the show's link, project name, recommendation text and cover path on each click. These
     * values only matter the first time, when the popup is built. Every click anchors the popup to
     * the share button.
     */
    static class ShareClickListener extends NoneFastClickListener {

        final LiveReviewActivity activity;

        ShareClickListener(LiveReviewActivity liveReviewActivity) {
            activity = liveReviewActivity;
        }

        public void OnNoneFastClick(View view) {
            if (activity.liveShow != null) {
                String linkUrl = activity.liveShow.getLinkUrl();
                String projectName = activity.liveShow.getProjectName();
                String recWord = activity.liveShow.getRecWord();
                String coverPath = activity.liveShow.getCoverPath();

                if (activity.sharePopup == null) {
                    activity.sharePopup = new PopupDialogShare(activity, new ShareTargetListener(this, projectName, recWord, coverPath, linkUrl));
                }

                activity.sharePopup.showPopup(activity.mShareBtn);
            }
        }
    }

    /**
     * Turns the target chosen in the popup into a ShareHelper.share call with the captured show
     * fields. Its outer field lets the platform listeners reach the activity through the
     * ShareClickListener.
     */
    static class ShareTargetListener implements PopupDialogShare.onShareModelSelectedListener {
        final ShareClickListener outer;
        private final String projectName;
        private final String recWord;
        private final String coverPath;
        private final String linkUrl;

        ShareTargetListener(final ShareClickListener clickListener, final String projectName, final String recWord, final String coverPath, final String linkUrl) {
            outer = clickListener;
            this.projectName = projectName;
            this.recWord = recWord;
            this.coverPath = coverPath;
            this.linkUrl = linkUrl;
        }

        public void onSelected(ShareHelper.ShareTo sharetype) {
            // Weibo, WeChat and WeChat Circle get a result listener that reports errors. QQ and
            // QZone are shared without one, so their errors are not shown from this class.
            switch (sharetype) {
                case WEIBO:
                    ShareHelper.share(ShareHelper.ShareTo.WEIBO, projectName, recWord, coverPath, linkUrl, new WeiboShareListener(this));
                    break;

                case QQ:
                    ShareHelper.share(ShareHelper.ShareTo.QQ, projectName, recWord, coverPath, linkUrl);
                    break;

                case QZONE:
                    ShareHelper.share(ShareHelper.ShareTo.QZONE, projectName, recWord, coverPath, linkUrl);
                    break;

                case WECHAT:
                    ShareHelper.share(ShareHelper.ShareTo.WECHAT, projectName, recWord, coverPath, linkUrl, new WechatShareListener(this));
                    break;

                case WECHAT_CIRCLE:
                    ShareHelper.share(ShareHelper.ShareTo.WECHAT_CIRCLE, projectName, recWord, coverPath, linkUrl, new WechatCircleShareListener(this));
                    break;
            }

        }
    }

    /**
     * Only onError does anything; cancel and completion are ignored.
     */
    static class WeiboShareListener implements PlatformActionListener {
        final ShareTargetListener outer;

        WeiboShareListener(final ShareTargetListener selectedListener) {
            outer = selectedListener;
        }

        public void onCancel(Platform platform, int i) {
        }

        public void onComplete(Platform platform, int i, HashMap hashmap) {
        }

        public void onError(Platform platform, int action, Throwable throwable) {
            // Goes through the chain of outer references to the activity and posts the error
            // display to its UI thread, so it runs on the main thread whichever thread the
            // platform calls back on.
            outer.outer.activity.runOnUiThread(new WeiboShareErrorRunnable(this, throwable, action));
        }
    }

    /**
     * Carries the throwable and action code from the error callback into the UI-thread task.
     */
    static class WeiboShareErrorRunnable implements Runnable {
        final WeiboShareListener owner;
        private final Throwable throwable;
        private final int action;

        WeiboShareErrorRunnable(final WeiboShareListener owner, Throwable throwable, int action) {
            this.owner = owner;
            this.throwable = throwable;
            this.action = action;
        }

        public void run() {
            ShareHelper.showShareError(owner.outer.outer.activity, throwable, action);
        }
    }

    /**
     * Same pattern as WeiboShareListener for WeChat: only errors are acted on, and they are moved
     * to the UI thread.
     */
    static class WechatShareListener implements PlatformActionListener {
        final ShareTargetListener outer;

        WechatShareListener(final ShareTargetListener selectedListener) {
            outer = selectedListener;
        }

        public void onCancel(Platform platform, int i) {
        }

        public void onComplete(Platform platform, int i, HashMap hashmap) {
        }

        public void onError(Platform platform, int action, Throwable throwable) {
            // Reaches the activity through the ShareTargetListener and its ShareClickListener.
            outer.outer.activity.runOnUiThread(new WechatShareErrorRunnable(this, throwable, action));
        }
    }

    /**
     * Holds the WeChat error details until the UI thread runs showShareError with them.
     */
    static class WechatShareErrorRunnable implements Runnable {
        final WechatShareListener owner;
        private final Throwable throwable;
        private final int action;

        WechatShareErrorRunnable(final WechatShareListener owner, Throwable throwable, int action) {
            this.owner = owner;
            this.throwable = throwable;
            this.action = action;
        }

        public void run() {
            ShareHelper.showShareError(owner.outer.outer.activity, throwable, action);
        }
    }

    /**
     * Same pattern for WeChat Circle; cancel and completion are ignored.
     */
    static class WechatCircleShareListener implements PlatformActionListener {
        final ShareTargetListener outer;

        WechatCircleShareListener(final ShareTargetListener selectedListener) {
            outer = selectedListener;
        }

        public void onCancel(Platform platform, int i) {
        }

        public void onComplete(Platform platform, int i, HashMap hashmap) {
        }

        public void onError(Platform platform, int action, Throwable throwable) {
            // Posts the error display to the activity's UI thread.
            outer.outer.activity.runOnUiThread(new WechatCircleShareErrorRunnable(this, throwable, action));
        }
    }

    /**
     * Holds the WeChat Circle error details for showShareError on the UI thread.
     */
    static class WechatCircleShareErrorRunnable implements Runnable {
        final WechatCircleShareListener owner;
        private final Throwable throwable;
        private final int action;

        WechatCircleShareErrorRunnable(final WechatCircleShareListener owner, Throwable throwable, int action) {
            this.owner = owner;
            this.throwable = throwable;
            this.action = action;
        }

        public void run() {
            ShareHelper.showShareError(owner.outer.outer.activity, throwable, action);
        }
    }
}

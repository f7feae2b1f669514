/*
 * Shows another user's avatar, name and three tabs, and lets the logged-in user follow or unfollow
 * them. The follow state starts unknown and is filled in by paging through the logged-in user's
 * follow list until this user's id turns up or the pages run out. Until it is known, taps on the
 * follow button do nothing. A successful toggle flips the state and posts 100022. A login event
 * clears the state and starts the search again. showFollowState is the one place that draws the
 * button from the stored user and the follow state.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResListFollowUser;
import com.quavinor.kan.api.response.ResUserFollow;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.app.ui.fragments.FriendsProfileCommentsFragment;
import com.quavinor.kan.app.ui.fragments.FriendsProfileExperienceFragment;
import com.quavinor.kan.app.ui.fragments.FriendsProfileHistoryFragment;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.UserDataHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Another user's page, opened with KEY_BUNDLE_USER_ID, KEY_BUNDLE_USER_NAME and
 * KEY_BUNDLE_USER_AVATAR: the avatar, the name, a button to follow or unfollow the user, and the
 * user's tabs: the shows seen in common, the shows the user watched and the user's comments.
 * Whether the user is followed is found in the logged-in user's follow list. A change posts
 * 100022, the code the follow lists reload on.
 */
public class FriendsProfileActivity extends BaseSwipeBackActivity {

    /**
     * Entries asked for per follow-list request; with 20 per page, a followed user in 45th place
     * is only found on page 3, after three requests.
     */
    private static final int PAGE_SIZE = 20;

    ImageView mAvatarImage;
    TextView mNameText;
    Button mFollowBtn;

    int userId;
    String userName;
    String userAvatar;
    /** null until the follow list has been looked through */
    Boolean followed;

    @Override
    protected void readArguments(Bundle extras) {
        // Bundle.getInt gives 0 when the extra is absent, and getString gives null; userId is
        // compared with the logged-in user's id to hide the button and to skip the search.
        userId = extras.getInt("KEY_BUNDLE_USER_ID");
        userName = extras.getString("KEY_BUNDLE_USER_NAME");
        userAvatar = extras.getString("KEY_BUNDLE_USER_AVATAR");
    }

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        // A null or empty name falls back to the generic profile title.
        return CommonUtils.isEmpty(userName) ? getString(R.string.title_friends_profile) : userName;
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friends_profile;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mAvatarImage = (ImageView) findViewById(R.id.friends_profile_avatar);
        mNameText = (TextView) findViewById(R.id.friends_profile_name);
        mFollowBtn = (Button) findViewById(R.id.friends_profile_follow_btn);

        // With no avatar address the built-in avatar is shown instead of asking the loader.
        if (CommonUtils.isEmpty(userAvatar)) {
            mAvatarImage.setImageResource(R.drawable.ic_mine_top_avatar);
        } else {
            ImageLoaderProxy.getInstance().loadAvatar(this, mAvatarImage, userAvatar);
        }
        DisplayUtils.setTextOrEmpty(mNameText, userName);

        mFollowBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                // A logged-out tap leads to login; while followed is still null (the search has
                // not finished or it failed), taps are ignored, so toggleFollow never unboxes a
                // null.
                if (UserDataHelper.getInstance().getUser() == null) {
                    openActivity(LoginActivity.class);
                } else if (followed != null) {
                    toggleFollow();
                }
            }
        });
        // Drawn once before any search returns: with followed null, the button reads "follow" and
        // is unselected, or it is hidden on one's own page.
        showFollowState();

        // tabs and titles are paired by index, so a new tab needs its title at the same position
        // in titles.
        final Fragment[] tabs = {new FriendsProfileExperienceFragment(), new FriendsProfileHistoryFragment(),
                new FriendsProfileCommentsFragment()};
        final int[] titles = {R.string.friends_profile_tab_experience, R.string.friends_profile_tab_history,
                R.string.friends_profile_tab_comments};
        // Every tab gets the same user id under the key this screen itself was opened with.
        for (Fragment tab : tabs) {
            Bundle args = new Bundle();
            args.putInt("KEY_BUNDLE_USER_ID", userId);
            tab.setArguments(args);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.friends_profile_pager);
        // A limit equal to the tab count keeps all three pages alive, so switching tabs does not
        // rebuild them.
        pager.setOffscreenPageLimit(tabs.length);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((SmartTabLayout) findViewById(R.id.friends_profile_tabs)).setViewPager(pager);
    }

    @Override
    protected void loadData() {
        UserEntity me = UserDataHelper.getInstance().getUser();
        // No search when logged out (the button then leads to login) or on one's own page (the
        // button is hidden).
        if (me != null && me.getId() != userId) {
            findFollowState(1);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 100001) {
            // just logged in: the follow list is now readable
            followed = null;
            // Redrawn while followed is null, so taps are ignored until the new search ends; if
            // the new user is this page's user, the button is hidden.
            showFollowState();
            loadData();
        }
    }

    /** Looks for the user in the follow list, one page after another. */
    private void findFollowState(final int page) {
        // Each page is a new request; the chain stops when the id is found, when no next page is
        // reported, or when a request fails.
        getApiAction().getFollowUserList(className, page, PAGE_SIZE, new ApiCallBackListener<ApiResponse<ResListFollowUser>>() {
            @Override
            public void onSuccess(ApiResponse<ResListFollowUser> response) {
                // A response missing its list counts as not followed, so the button still becomes
                // usable.
                if (response == null || response.getData() == null || response.getData().getPage() == null
                        || response.getData().getPage().getResults() == null) {
                    followed = false;
                    showFollowState();
                    return;
                }
                // Null entries are skipped, and the first match ends the search without asking for
                // more pages.
                for (UserEntity user : response.getData().getPage().getResults()) {
                    if (user != null && user.getId() == userId) {
                        followed = true;
                        showFollowState();
                        return;
                    }
                }
                // For example, page 1 with 20 users, none matching, and hasNext true leads to a
                // request for page 2; the last page without a match settles on not followed.
                if (response.getData().getPage().isHasNext()) {
                    findFollowState(page + 1);
                } else {
                    followed = false;
                    showFollowState();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // followed stays null after a failed page, so the button stays inert and only the
                // message is shown.
                showToast(msg);
            }
        });
    }

    private void toggleFollow() {
        // followed is non-null here because of the click guard. The wanted state is fixed before
        // the request, so the callback applies what was asked for: followed true gives follow
        // false, sent as status 1.
        final boolean follow = !followed;
        // status 0 follows, 1 unfollows
        getApiAction().followUser(className, userId, follow ? 0 : 1, new ApiCallBackListener<ApiResponse<ResUserFollow>>() {
            @Override
            public void onSuccess(ApiResponse<ResUserFollow> response) {
                // The state changes only after the server accepts, and the event goes out after
                // the button is redrawn.
                followed = follow;
                showFollowState();
                EventBus.getDefault().post(new EventCenter(100022));
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the state and the button are left as they were.
                showToast(msg);
            }
        });
    }

    /** The button is hidden on one's own page; logged out it leads to the login screen. */
    private void showFollowState() {
        UserEntity me = UserDataHelper.getInstance().getUser();
        // The early return keeps one's own page from showing follow text.
        if (me != null && me.getId() == userId) {
            mFollowBtn.setVisibility(View.GONE);
            return;
        }
        mFollowBtn.setVisibility(View.VISIBLE);
        // Boolean.TRUE.equals treats null as not followed: null or false shows "follow"
        // unselected, true shows "unfollow" selected.
        mFollowBtn.setText(Boolean.TRUE.equals(followed) ? R.string.btn_unfollow : R.string.btn_follow);
        mFollowBtn.setSelected(Boolean.TRUE.equals(followed));
    }
}

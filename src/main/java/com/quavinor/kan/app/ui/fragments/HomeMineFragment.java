/*
 * Drives the home screen's mine tab: the top view with the user's details and daily sign-in, a
 * menu of personal pages, and a guide overlay shown once. Login state is read each time from the
 * UserDataHelper singleton. When a user exists, loadData requests sign-in status and statistics.
 * Event-bus codes can refresh the user, log them out, toggle the message badge or reload counts.
 * The signedToday flag is shared by the status query, the sign-in button and the sign-in result,
 * so that a repeated sign-in request is skipped. The logged-in and logged-out guide overlays are
 * each shown once, tracked by separate shared-preference flags.
 */
package com.quavinor.kan.app.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResIsSignIn;
import com.quavinor.kan.api.response.ResPersonalStatistics;
import com.quavinor.kan.api.response.ResSignIn;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.app.ui.activity.HomeActivity;
import com.quavinor.kan.app.ui.activity.LoginActivity;
import com.quavinor.kan.app.ui.activity.MineCommentsActivity;
import com.quavinor.kan.app.ui.activity.MineHistoryActivity;
import com.quavinor.kan.app.ui.activity.MineMessageListActivity;
import com.quavinor.kan.app.ui.activity.MineOrderActivity;
import com.quavinor.kan.app.ui.activity.MinePointsActivity;
import com.quavinor.kan.app.ui.activity.MineWalletActivity;
import com.quavinor.kan.app.ui.activity.SettingActivity;
import com.quavinor.kan.app.ui.activity.UserInfoActivity;
import com.quavinor.kan.app.ui.activity.VerifyPhoneActivity;
import com.quavinor.kan.app.view.MineMenuView;
import com.quavinor.kan.app.view.MineTopView;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.utils.UserDataHelper;
import com.quavinor.kan.widgets.PopupDialogSignIn;

public class HomeMineFragment extends BasePageFragment {

    /**
     * Set from the server's status flag or from a successful sign-in. While it is true, tapping
     * sign-in sends no request. It starts false, so a tap before the status arrives still sends
     * one.
     */
    boolean signedToday = false;
    /**
     * These views are filled by the ViewBinder and are null before binding and after unbind, which
     * is why later callbacks check mTopView and mMenuView for null.
     */
    @Bind(R.id.home_mine_top_view)
    MineTopView mTopView;
    @Bind(R.id.home_mine_menu_view)
    MineMenuView mMenuView;
    /**
     * A full-screen guide overlay: one tap anywhere on it hides it.
     */
    @Bind(R.id.home_mine_user_guide)
    RelativeLayout mUserGuideView;
    @Bind(R.id.home_mine_guide_register)
    ImageView mHomeMineGuideRegister;
    @Bind(R.id.home_mine_guide_sign_in)
    ImageView mHomeMineGuideSignIn;
    @Bind(R.id.home_mine_guide_finish)
    ImageView mHomeMineGuideFinish;
    @Bind(R.id.home_mine_guide_history)
    ImageView mHomeMineGuideHistory;

    /**
     * The fragment reads no arguments, so the bundle is ignored.
     */
    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_mine;
    }

    /**
     * Runs after the views are bound, because it dereferences them directly. The top view gets the
     * current user, which is null when nobody is logged in.
     */
    @Override
    protected void initViews(Bundle bundle) {
        mTopView.setUserInfo(UserDataHelper.getInstance().getUser());
        mUserGuideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserGuideView.setVisibility(View.GONE);
            }
        });
        mTopView.setOnMineTopClickListener(new MineTopView.onMineTopClickListener() {
            @Override
            public void onAvatarClick() {
                // With no user there is no profile to open, so a tap on the avatar does nothing.
                if (UserDataHelper.getInstance().getUser() != null) {
                    openActivity(UserInfoActivity.class);
                }
            }

            @Override
            public void onSignInClick() {
                // A tap that isFastDoubleClick(1000L) reports as a repeat is dropped, so two quick
                // taps cannot send two sign-in requests.
                if (CommonUtils.isFastDoubleClick(1000L)) {
                    return;
                }
                // Skips the request once today's sign-in is known, either from the status query or
                // from an earlier success.
                if (!signedToday)
                    requestSignIn();
            }

            @Override
            public void onSettingClick() {
                openActivity(SettingActivity.class);
            }

            @Override
            public void onLoginClick() {
                openActivity(LoginActivity.class);
            }

            @Override
            public void onRegisterClick() {
                Bundle bundle = new Bundle();
                // Opens phone verification with the register title under request code 200.
                bundle.putString("title", getString(R.string.title_register));
                openActivityForResult(VerifyPhoneActivity.class, 200, bundle);
            }
        });
        mMenuView.reloadMenu(null);
        mMenuView.setOnMineMenuClickListener(new MineMenuView.onMineMenuClickListener() {
            @Override
            public void onMenuItemClick(int imageResId) {
                // Every menu page needs a login. For a guest, checkLogin has already opened the
                // login screen and returns false, so no menu page opens.
                if (!checkLogin()) return;
                // Menu items are identified by their icon's drawable id. An id not listed here
                // falls to default and does nothing.
                switch (imageResId) {
                    case R.drawable.ic_mine_comment:
                        openActivity(MineCommentsActivity.class);
                        break;
                    case R.drawable.ic_mine_history:
                        openActivity(MineHistoryActivity.class);
                        break;
                    case R.drawable.ic_mine_msg:
                        openActivity(MineMessageListActivity.class);
                        break;
                    case R.drawable.ic_mine_order:
                        openActivity(MineOrderActivity.class);
                        break;
                    case R.drawable.ic_mine_points:
                        openActivity(MinePointsActivity.class);
                        break;
                    case R.drawable.ic_mine_wallet:
                        openActivity(MineWalletActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * @return true if user has log in.
     */
    final boolean checkLogin() {
        // A null user counts as logged out. This method also opens LoginActivity before returning
        // false, so callers need only return.
        if (UserDataHelper.getInstance().getUser() == null) {
            openActivity(LoginActivity.class);
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void loadData() {
        // Nothing is loaded for a guest. The two requests are independent, and both ignore
        // failures, so a failed call leaves the previous status or counts on screen.
        if (UserDataHelper.getInstance().getUser() != null) {
            getApiAction().queryIsCheck(className, new ApiCallBackListener<ApiResponse<ResIsSignIn>>() {
                @Override
                public void onSuccess(ApiResponse<ResIsSignIn> response) {
                    handleSignInStatus(response);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {

                }

                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestEnd() {

                }
            });
            getApiAction().getPersonalStatistics(className, new ApiCallBackListener<ApiResponse<ResPersonalStatistics>>() {
                @Override
                public void onSuccess(ApiResponse<ResPersonalStatistics> response) {
                    handleStatistics(response);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {

                }

                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestEnd() {

                }
            });
            // mineBadgeState 1 hides the message badge and 0 shows it. Any other value leaves the
            // badge as it is.
            if(HomeActivity.mineBadgeState==1){
                if(mMenuView!=null)
                    mMenuView.setMessageBadge(false);
            }else if(HomeActivity.mineBadgeState==0){
                if(mMenuView!=null)
                    mMenuView.setMessageBadge(true);
            }
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter event) {
        // Events that arrive before the views are bound or after they are unbound are ignored,
        // because mTopView is then null.
        if (event != null && mTopView != null) {
            // 100001 refreshes the user shown in the top view and then reloads. loadData issues
            // queryIsCheck again, so sign-in status is requested twice for this event.
            if (event.getEventCode() == 100001) {
                mTopView.setUserInfo(UserDataHelper.getInstance().getUser());
                getApiAction().queryIsCheck(className, new ApiCallBackListener<ApiResponse<ResIsSignIn>>() {
                    @Override
                    public void onSuccess(ApiResponse<ResIsSignIn> response) {
                        handleSignInStatus(response);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestEnd() {

                    }
                });
                loadData();
            } else if (event.getEventCode() == 100002) {
                // The menu and top view are reset before the stored user is cleared and the login
                // screen opens. The counts go to 0, 0, 0 and the badge is hidden.
                mMenuView.setMessageBadge(false);
                mMenuView.setCounts(0, 0, 0);
                UserDataHelper.getInstance().clearUser();
                mTopView.setUserInfo(null);
                openActivity(LoginActivity.class);
            } else if (event.getEventCode() == 100017) {
                // The badge is shown only when a user is logged in, so a guest never sees it.
                if (UserDataHelper.getInstance().getUser() == null) {
                    mMenuView.setMessageBadge(false);
                } else {
                    mMenuView.setMessageBadge(true);
                }
            } else if (event.getEventCode() == 100016) {
                logDebug("mine clear notify");
                mMenuView.setMessageBadge(false);
            } else if (event.getEventCode() == 100022
                    || event.getEventCode() == 100023
                    || event.getEventCode() == 100021) {
                // 100021, 100022 and 100023 each reload only the statistics counts, not the
                // sign-in status.
                getApiAction().getPersonalStatistics(className, new ApiCallBackListener<ApiResponse<ResPersonalStatistics>>() {
                    @Override
                    public void onSuccess(ApiResponse<ResPersonalStatistics> response) {
                        handleStatistics(response);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestEnd() {

                    }
                });
            }
        }
    }

    @Override
    protected void onUserVisible() {
        // Calls super before refreshing. The avatar, background and nickname are updated only when
        // non-empty, so an empty value keeps whatever is already shown.
        super.onUserVisible();
        UserEntity user = UserDataHelper.getInstance().getUser();
        if (user != null) {
            if (!CommonUtils.isEmpty(user.getImgPath()) && mTopView != null) {
                mTopView.setAvatar(user.getImgPath());
            }
            if (!CommonUtils.isEmpty(user.getBackPath()) && mTopView != null) {
                mTopView.setBlurImage(user.getBackPath());
            }
            if (!CommonUtils.isEmpty(user.getNickName()) && mTopView != null) {
                mTopView.setNickName(user.getNickName());
            }

            // The flag defaults to false, so the logged-in guide appears the first time a user is
            // present. showGuideLogined then stores true.
            boolean showedLoginedMineGuide = getActivity().getSharedPreferences("SHARED_PREFS_NAME", Context.MODE_PRIVATE).
                    getBoolean("GUIDE_MINE_LOGINED_KEY", false);
            if (!showedLoginedMineGuide) {
                showGuideLogined();
            }
            if(HomeActivity.mineBadgeState==1){
                if(mMenuView!=null)
                    mMenuView.setMessageBadge(false);
            }else if(HomeActivity.mineBadgeState==0){
                if(mMenuView!=null)
                    mMenuView.setMessageBadge(true);
            }
        } else {
            // The logged-out guide has its own key, so seeing one guide does not suppress the
            // other.
            boolean showedUnloginedMineGuide = getActivity().getSharedPreferences("SHARED_PREFS_NAME", Context.MODE_PRIVATE).
                    getBoolean("GUIDE_MINE_UNLOGINED_KEY", false);
            if (!showedUnloginedMineGuide) {
                showGuideUnlogined();
            }
        }
    }

    /**
     * Repeats the refresh of onUserVisible without calling super: user details, the one-time
     * guides and the badge state.
     */
    protected void onPageStart() {
        UserEntity user = UserDataHelper.getInstance().getUser();
        if (user != null) {

            if (!CommonUtils.isEmpty(user.getImgPath()) && mTopView != null) {
                mTopView.setAvatar(user.getImgPath());
            }
            if (!CommonUtils.isEmpty(user.getBackPath()) && mTopView != null) {
                mTopView.setBlurImage(user.getBackPath());
            }
            if (!CommonUtils.isEmpty(user.getNickName()) && mTopView != null) {
                mTopView.setNickName(user.getNickName());
            }

            boolean showedLoginedMineGuide = getActivity().getSharedPreferences("SHARED_PREFS_NAME", Context.MODE_PRIVATE).
                    getBoolean("GUIDE_MINE_LOGINED_KEY", false);
            if (!showedLoginedMineGuide) {
                showGuideLogined();
            }
            if(HomeActivity.mineBadgeState==1){
                if(mMenuView!=null)
                    mMenuView.setMessageBadge(false);
            }else if(HomeActivity.mineBadgeState==0){
                if(mMenuView!=null)
                    mMenuView.setMessageBadge(true);
            }
        } else {
            boolean showedUnloginedMineGuide = getActivity().getSharedPreferences("SHARED_PREFS_NAME", Context.MODE_PRIVATE).
                    getBoolean("GUIDE_MINE_UNLOGINED_KEY", false);
            if (!showedUnloginedMineGuide) {
                showGuideUnlogined();
            }
        }
    }

    private void showGuideLogined() {
        // Shows the finish, sign-in and history hints and hides the register hint, which applies
        // only to guests.
        this.mUserGuideView.setVisibility(View.VISIBLE);
        this.mHomeMineGuideFinish.setVisibility(View.VISIBLE);
        this.mHomeMineGuideSignIn.setVisibility(View.VISIBLE);
        this.mHomeMineGuideHistory.setVisibility(View.VISIBLE);
        this.mHomeMineGuideRegister.setVisibility(View.GONE);
        // commit writes the flag synchronously, so the very next visibility check already sees it
        // and does not show the guide again.
        getActivity().getSharedPreferences("SHARED_PREFS_NAME", Context.MODE_PRIVATE).
                edit().putBoolean("GUIDE_MINE_LOGINED_KEY", true).commit();
    }

    private void showGuideUnlogined() {
        // The reverse of the logged-in guide: only the register hint is visible.
        this.mUserGuideView.setVisibility(View.VISIBLE);
        this.mHomeMineGuideFinish.setVisibility(View.GONE);
        this.mHomeMineGuideSignIn.setVisibility(View.GONE);
        this.mHomeMineGuideHistory.setVisibility(View.GONE);
        this.mHomeMineGuideRegister.setVisibility(View.VISIBLE);
        getActivity().getSharedPreferences("SHARED_PREFS_NAME", Context.MODE_PRIVATE).
                edit().putBoolean("GUIDE_MINE_UNLOGINED_KEY", true).commit();
    }

    void handleStatistics(ApiResponse<ResPersonalStatistics> response) {
        // The argument order must match setCounts: collection, follow, then project. A logout
        // passes 0 for all three.
        mMenuView.setCounts(response.getData().getCollectionNum(),
                response.getData().getFollowNum(),
                response.getData().getProjectNum());
    }

    void handleSignInStatus(ApiResponse<ResIsSignIn> response) {
        // flag 1 means the user has already signed in today
        signedToday = response.getData().getFlag() == 1;
        // The checkmark follows the flag, so any flag other than 1, such as 0, clears it and
        // allows a new sign-in tap.
        mTopView.setSignInChecked(signedToday);
    }

    final void requestSignIn() {
        // Only a failure gives feedback, showing the server's message as a toast. Start and end do
        // nothing.
        getApiAction().doSignIn(className, new ApiCallBackListener<ApiResponse<ResSignIn>>() {
            @Override
            public void onSuccess(ApiResponse<ResSignIn> response) {
                handleSignInResult(response);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestEnd() {

            }
        });
    }

    void handleSignInResult(ApiResponse<ResSignIn> response) {
        // With no check data, the state and the checkmark stay unchanged and no popup appears.
        if (response.getData().getCheck() != null) {
            // Setting the flag here blocks further requests for the rest of the session without
            // waiting for a new status query.
            signedToday = true;
            mTopView.setSignInChecked(true);
            // The popup is anchored to mTopView and its buttons do nothing. Its text uses days + 1
            // and nextValue, and days and value are also passed in. For example, days 3 and
            // nextValue 10 put 4 and 10 into the message.
            new PopupDialogSignIn(getActivity(), new PopupDialogSignIn.onDialogButtonClickListener() {
                @Override
                public void onGoButtonClicked() {
                }

                @Override
                public void onDismiss() {
                }
            }, "加油！再连续签到" + (response.getData().getCheck().getDays() + 1) + "天 = "
                    + response.getData().getCheck().getNextValue() + "好看点",
                    response.getData().getCheck().getDays(),
                    response.getData().getCheck().getValue()).showPopup(mTopView);
        }
    }

}

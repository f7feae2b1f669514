/*
 * Home screen that shows four tab pages in a pager whose swiping is turned off, with a
 * radio-button tab bar kept in step with the pager through selectTab. initData builds the pages
 * and wires the tabs. loadData starts the chat connection, replays a cached push payload into the
 * screen it names, honours a pending private-message flag and asks the server about a newer app
 * version. onResume schedules a delayed store-rating prompt driven by shared-preference values,
 * and onPause cancels it. Event-bus events show or hide the badge on the Mine tab, and pressing
 * back twice within two seconds exits the app.
 */
package com.quavinor.kan.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResAppVersion;
import com.quavinor.kan.api.response.ResLiveShow;
import com.quavinor.kan.api.response.ResShowDetail;
import com.quavinor.kan.app.adapter.VPFragmentAdapter;
import com.quavinor.kan.app.base.BaseActivity;
import com.quavinor.kan.app.ui.fragments.HomeDiscoveryFragment;
import com.quavinor.kan.app.ui.fragments.HomeFindFragment;
import com.quavinor.kan.app.ui.fragments.HomeIndexFragment;
import com.quavinor.kan.app.ui.fragments.HomeMineFragment;
import com.quavinor.kan.chat.XmppConnectHelper;
import cn.bingoogolapple.badgeview.BGABadgeRadioButton;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.ACache;
import com.quavinor.kan.library.utils.BaseAppManager;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.ManifestUtils;
import com.quavinor.kan.library.widgets.XViewPager;
import com.quavinor.kan.model.AppVersionEntity;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.model.ResponsePushMessage;
import com.quavinor.kan.model.ShowDetailEntity;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.upgrade.DownloadService;
import com.quavinor.kan.utils.HaokanDlgUtil;
import com.quavinor.kan.utils.SkinUtil;
import com.quavinor.kan.utils.UserDataHelper;
import com.quavinor.kan.widgets.PopupDialogFirstGuide;
import com.quavinor.kan.widgets.PopupDialogMark;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

  /**
   * The view binder fills these fields during binding and sets them back to null on unbind, so
   * they are only usable between the two.
   */
  @Bind(R.id.home_pager) XViewPager mPager;
  @Bind(R.id.home_tab_group) RadioGroup mTabGroup;
  @Bind(R.id.home_index) BGABadgeRadioButton mTabHomeIndex;
  @Bind(R.id.home_find) BGABadgeRadioButton mTabHomeFind;
  @Bind(R.id.home_review) BGABadgeRadioButton mTabHomeReview;
  @Bind(R.id.home_mine) BGABadgeRadioButton mTabHomeMine;

  /**
   * This field is public static, so it outlives any one instance. onEventReceived sets it to 0
   * when the Mine badge dot is shown and to 1 when the badge is hidden.
   */
  public static int mineBadgeState = 1;

  /**
   * Holds the tab pages in tab order. The index in this list is the pager position that selectTab
   * and the tab listener use.
   */
  private List<Fragment> fragments = new ArrayList<>();
  /**
   * Time in milliseconds of the last back press that showed the exit toast. Because it starts at
   * 0, the first press always shows the toast.
   */
  private long lastBackPressTime = 0;
  /**
   * Created on first need inside the delayed rating check and reused on later resumes.
   */
  PopupDialogMark markDialog = null;
  private PopupDialogFirstGuide firstGuideDialog = null;
  /**
   * Bound to the main looper, so the delayed rating check runs on the UI thread. onPause removes
   * everything still pending on it.
   */
  private final Handler markHandler = new Handler(Looper.getMainLooper());
  /**
   * These are the request codes that onRequestPermissionsResult compares against the incoming
   * requestCode.
   */
  private int permissionRequestCodeOne = 1;
  private int permissionRequestCodeTwo = 2;
  private int permissionRequestCodeThree = 3;
  private int permissionRequestCodeFour = 4;

  @Override protected void initLayout(Bundle savedInstanceState) {
    BaseAppManager.getInstance().clear();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_home;
  }

  /**
   * Each branch reads grantResults[0], which is the result for the first permission of that
   * request.
   */
  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == permissionRequestCodeOne) {
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      }
    } else if (requestCode == permissionRequestCodeTwo) {
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      }
    } else if (requestCode == permissionRequestCodeThree) {
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      }
    } else if (requestCode == permissionRequestCodeFour
        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
    }
  }

  @Override protected void initData(Bundle savedInstanceState) {
    applyTabSkin();
    // Maps each checked radio id to its pager position and ignores any other id. When selectTab
    // calls check for the id that is already checked, RadioGroup returns early, so this listener
    // is not re-entered.
    mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
          case R.id.home_index:
            selectTab(0);
            break;
          case R.id.home_find:
            selectTab(1);
            break;
          case R.id.home_review:
            selectTab(2);
            break;
          case R.id.home_mine:
            selectTab(3);
            break;
        }
      }
    });

    // The order here must match positions 0 to 3 in selectTab and the listener: index, find,
    // discovery (shown on the review tab), mine.
    fragments.add(new HomeIndexFragment());
    fragments.add(new HomeFindFragment());
    fragments.add(new HomeDiscoveryFragment());
    fragments.add(new HomeMineFragment());
    // Swiping is switched off, so pages change only through the tab bar.
    mPager.setEnableScroll(false);
    // A limit equal to the page count keeps every page alive off screen, so switching tabs does
    // not rebuild a page's view.
    mPager.setOffscreenPageLimit(fragments.size());
    mPager.setAdapter(new VPFragmentAdapter(getSupportFragmentManager(), fragments));
    // Starts on the first page and checks its radio button.
    selectTab(0);
  }

  private void applyTabSkin() {
    SkinUtil.applyBottomTabSkin(this, mTabGroup);
  }

  @SuppressLint("CommitPrefEdits") @Override protected void loadData() {
    XmppConnectHelper.getInstance().connectAndAuthorize();

    // Handle a push payload cached before the activity was opened
    final ACache jPushCache = ACache.get(this, "JPUSH_CONTENT_CACHE_NAME");
    final String jPushContent = jPushCache.getAsString("JPUSH_CONTENT_CACHE_KEY");
    if (!CommonUtils.isEmpty(jPushContent)) {
      // The entry is removed before handling, so a payload opens its screen only once.
      jPushCache.remove("JPUSH_CONTENT_CACHE_KEY");
      handlePushMessage(jPushContent);
    }

    final SharedPreferences sharedPreferences =
        getSharedPreferences("SHARED_PREFS_NAME", MODE_PRIVATE);
    // This stored flag asks for the message list to open once. After opening, the flag is reset to
    // false with a synchronous commit, so a later loadData does not open the list again.
    if (sharedPreferences.getBoolean("PRIVATE_MSG_KEY", false)) {
      openActivity(MineMessageListActivity.class);
      sharedPreferences.edit().putBoolean("PRIVATE_MSG_KEY", false).commit();
    }

    // The installed version code is sent with the query. Only a hasNew of 1 in the reply leads to
    // the update prompt.
    int versionCode = ManifestUtils.getVersionCode(this);
    getApiAction().queryAppVersion(className, versionCode, new ApiCallBackListener() {
      @Override public void onSuccess(Object response) {
        handleVersionResponse((ApiResponse<ResAppVersion>) response);
      }

      @Override public void onFailure(int errorEvent, String message) {

      }

      @Override public void onRequestStart() {

      }

      @Override public void onRequestEnd() {

      }

      public void handleVersionResponse(ApiResponse<ResAppVersion> response) {
        // Any other hasNew value leaves the screen unchanged. When the version entity is null, the
        // message has no version number and confirming does nothing.
        if (response.getData().getHasNew() == 1) {
          final AppVersionEntity version = response.getData().getVersion();
          StringBuffer sb = new StringBuffer();
          sb.append("最新版本");
          if (version != null) {
            sb.append(version.getVersion());
          }
          sb.append(",是否立即更新？");
          HaokanDlgUtil.createConfirmDialog(HomeActivity.this,
              getResources().getString(R.string.title_app_update), sb.toString().trim(),
              getResources().getString(R.string.btn_confirm_update),
              getResources().getString(R.string.btn_cancel_update), false,
              new HaokanDlgUtil.onDialogButtonClickListener() {
                @Override public void onConfirm() {
                  if (version != null) {
                    // DownloadService receives the install URL under the DownloadApkUrl extra.
                    Intent intent = new Intent(getApplicationContext(), DownloadService.class);
                    intent.putExtra("DownloadApkUrl",
                        version.getInstallUrl());
                    startService(intent);
                  }
                }

                @Override public void onCancel() {

                }
              }).show();
        }
      }
    });
  }

  @Override protected void onResume() {
    super.onResume();
    // The check runs one second after resume. Because onPause cancels it, leaving the screen
    // within that second skips the check.
    markHandler.postDelayed(new Runnable() {
      @Override public void run() {
        final int showMarkCount = getSharedPreferences("SHARED_PREFS_NAME", MODE_PRIVATE)
            .getInt("SHOW_MARK_KEY", 0);
        final boolean hasMark = getSharedPreferences("SHARED_PREFS_NAME", MODE_PRIVATE)
            .getBoolean("HAS_MARKED_KEY", false);

        // Ask for a store rating once the counter reaches 10 and the user has not rated yet
        if (showMarkCount >= 10 && !hasMark) {
          // One dialog and its listener are reused across resumes.
          if (markDialog == null) {
            markDialog = new PopupDialogMark(HomeActivity.this,
                new PopupDialogMark.onMarkDialogButtonClickListener() {
                  // The app is marked as rated before the store is opened, so the prompt stops
                  // even when no store app handles the market link.
                  @Override public void onGo() {
                    getSharedPreferences("SHARED_PREFS_NAME", MODE_PRIVATE).edit()
                        .putBoolean("HAS_MARKED_KEY", true)
                        .commit();
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                      startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                      // No store app is installed.
                    }
                  }

                  // Declining resets the stored count to 0, so the prompt stays hidden until that
                  // count is back at 10 or more.
                  @Override public void onLeave() {
                    showToast(getString(R.string.tips_leave_mark));
                    getSharedPreferences("SHARED_PREFS_NAME", MODE_PRIVATE).edit()
                        .putInt("SHOW_MARK_KEY", 0)
                        .commit();
                  }
                });
          }

          // This avoids showing the dialog a second time when a resume happens while it is still
          // open.
          if (!markDialog.isShowing()) {
            markDialog.showPopup(mPager);
          }
        }
      }
    }, 1000);
  }

  @Override protected void onPause() {
    // Passing null removes every pending callback and message on this handler, including the
    // rating check.
    markHandler.removeCallbacksAndMessages(null);
    super.onPause();
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      // Example: if the toast was shown at 9000 ms and back is pressed at 10500 ms, the gap is
      // 1500 ms and the app exits. A press at 12000 ms gives a gap of 3000 ms, so the toast shows
      // again and the time is reset. A gap of exactly 2000 ms also exits.
      if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
        showToast(getString(R.string.double_click_exit));
        lastBackPressTime = System.currentTimeMillis();
      } else {
        BaseAppManager.getInstance().exitApp();
      }
      return true;
    }
    // Keys other than back return false here without reaching the superclass.
    return false;
  }

  @Override protected boolean isEventBusEnabled() {
    return true;
  }

  /**
   * Codes 100002 and 100016 hide the Mine badge. Code 100017 shows a dot only when UserDataHelper
   * holds a user and hides the badge otherwise. Any other code changes nothing.
   */
  @Override protected void onEventReceived(EventCenter event) {
    if (event.getEventCode() == 100002) {
      mineBadgeState = 1;
      mTabHomeMine.hiddenBadge();
    } else if (event.getEventCode() == 100017) {
      if (UserDataHelper.getInstance().getUser() == null) {
        mineBadgeState = 1;
        mTabHomeMine.hiddenBadge();
      } else {
        mineBadgeState = 0;
        mTabHomeMine.showCirclePointBadge();
      }
    } else if (event.getEventCode() == 100016) {
      logDebug("home clear notify");
      mineBadgeState = 1;
      mTabHomeMine.hiddenBadge();
    }
  }

  /**
   * Moves the pager without animation and checks the matching radio button. Positions outside 0 to
   * 3 do nothing.
   */
  private void selectTab(int position) {
    switch (position) {
      case 0:
        mPager.setCurrentItem(0, false);
        mTabGroup.check(R.id.home_index);
        break;
      case 1:
        mPager.setCurrentItem(1, false);
        mTabGroup.check(R.id.home_find);
        break;
      case 2:
        mPager.setCurrentItem(2, false);
        mTabGroup.check(R.id.home_review);
        break;
      case 3:
        mPager.setCurrentItem(3, false);
        mTabGroup.check(R.id.home_mine);
        break;
    }
  }

  @Override protected boolean hasCustomLayout() {
    return true;
  }

  @Override protected String getTitleText() {
    return getString(R.string.title_home);
  }

  @Override protected boolean isBackHidden() {
    return false;
  }

  protected void onBackClicked() {

  }

  // Opens the screen that matches the push message type
  private void handlePushMessage(String jPushContent) {
    // The message type comes from getT(); types other than 0, 1, 2, 3 and 5 are ignored. A payload
    // that is malformed or parses to null does nothing.
    Gson gson = new Gson();
    ResponsePushMessage pushMessage = null;
    try {
      pushMessage = gson.fromJson(jPushContent, ResponsePushMessage.class);
    } catch (JsonSyntaxException e) {
      // left null
    }
    if (pushMessage != null) {
      final int type = pushMessage.getT();
      final Bundle bundle = new Bundle();
      switch (type) {
        case 0:
          // Without a user, type 0 does nothing. With a user, it posts code 100017, which
          // onEventReceived turns into the Mine badge dot, and then opens the message list.
          if (UserDataHelper.getInstance().getUser() != null) {
            EventBus.getDefault().post(new EventCenter(100017));
            openActivity(MineMessageListActivity.class);
          }
          break;
        case 1:

          // Type 1 fetches the current live session and picks a screen only when the response
          // arrives. The bundle created above is filled inside that callback.
          final NiceLookApplication application = NiceLookApplication.getInstance();
          application.getApiAction().getLiveShow(className, new ApiCallBackListener() {
            @Override public void onSuccess(Object response) {
              handleLiveShow((ApiResponse<ResLiveShow>) response);
            }

            @Override public void onFailure(int errorEvent, String message) {

            }

            @Override public void onRequestStart() {

            }

            @Override public void onRequestEnd() {

            }

            public void handleLiveShow(ApiResponse<ResLiveShow> response) {
              // A null response, null data or null session opens nothing.
              if (response != null && response.getData() != null
                  && response.getData().getSimpleSession() != null) {
                final LiveShowEntity liveShow = response.getData().getSimpleSession();
                if (liveShow != null) {
                  // Status 1 opens live chat and status 2 opens the review screen. Any other
                  // status opens live chat for a user whose type is 10; everyone else gets the
                  // project detail screen with the project id and cover path.
                  switch (liveShow.getLiveStatus()) {
                    case 1:
                      bundle.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", liveShow);
                      openActivity(LiveChatActivity.class, bundle);
                      break;
                    case 2:
                      bundle.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", liveShow);
                      openActivity(LiveReviewActivity.class, bundle);
                      break;
                    default:
                      final UserEntity user = UserDataHelper.getInstance().getUser();
                      if (user != null && user.getUserType() == 10) {
                        bundle.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", liveShow);
                        openActivity(LiveChatActivity.class, bundle);
                      } else {
                        bundle.putInt("KEY_BUNDLE_PROJECT_ID", liveShow.getProjectId());
                        bundle.putString("KEY_BUNDLE_PROJECT_COVER_PATH",
                            liveShow.getCoverPath());
                        openActivity(ProjectDetailActivity.class, bundle);
                      }
                      break;
                  }
                }
              }
            }
          });
          break;
        case 2:
          // Type 2 loads the session whose id is the message's s field. The review screen opens
          // only if a session comes back.
          final int sessionId = pushMessage.getS();
          NiceLookApplication.getInstance().getApiAction().getSessionDetail(className, sessionId, new ApiCallBackListener() {
            @Override public void onSuccess(Object response) {
              handleShowDetail((ApiResponse<ResShowDetail>) response);
            }

            @Override public void onFailure(int errorEvent, String message) {

            }

            @Override public void onRequestStart() {

            }

            @Override public void onRequestEnd() {

            }

            public void handleShowDetail(ApiResponse<ResShowDetail> response) {
              if (response.getData().getSession() != null) {
                ShowDetailEntity showDetail = response.getData().getSession();
                // The review screen takes a LiveShowEntity, so the session's detail fields are
                // copied across. The browse, follow and praise counts come from the response data
                // rather than from the session.
                LiveShowEntity entity = new LiveShowEntity();
                entity.setId(showDetail.getId());
                entity.setProjectId(showDetail.getProjectId());
                entity.setStadiumName(showDetail.getStadiumName());
                entity.setBrowseNum(response.getData().getBrowseNum());
                entity.setFollowNum(response.getData().getFollowNum());
                entity.setPraiseNum(response.getData().getPraiseNum());
                entity.setIsLive(showDetail.getIsLive());
                entity.setIsSellTicket(showDetail.getIsSellTicket());
                entity.setLinkUrl(showDetail.getLinkUrl());
                entity.setLiveStatus(showDetail.getLiveStatus());
                entity.setLiveTime(showDetail.getLiveTime());
                entity.setProjectType(showDetail.getProjectType());
                entity.setRecWord(showDetail.getRecWord());
                entity.setStatus(showDetail.getStatus());
                entity.setRegionName(showDetail.getRegionName());
                entity.setRegionId(showDetail.getRegionId());
                entity.setSubtitle(showDetail.getSubtitle());
                entity.setSubTitle(showDetail.getSubtitle());
                // Cover size, cover path, landscape and poster values are set only when the
                // response has an introduce block. Otherwise they keep the entity's defaults.
                if (response.getData().getShowIntroduce() != null) {
                  entity.setCoverPath(response.getData().getShowIntroduce().getCoverPath());
                  entity.setCoverHeight(response.getData().getShowIntroduce().getCoverHeight());
                  entity.setCoverWidth(response.getData().getShowIntroduce().getCoverWidth());
                  entity.setLandscapeUrl(response.getData().getShowIntroduce().getLandscapeUrl());
                  entity.setPosterUrl(response.getData().getShowIntroduce().getPosterUrl());
                }
                bundle.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", entity);
                openActivity(LiveReviewActivity.class, bundle);
              }
            }
          });
          break;
        case 3:
          // Type 3 passes the value from getO as a Serializable extra to the organ detail screen.
          bundle.putSerializable("KEY_BUNDLE_ORGAN_ID", pushMessage.getO());
          openActivity(OrganDetailActivity.class, bundle);
          break;
        case 5:
          // Type 5 opens the comments list only when UserDataHelper holds a user.
          if (UserDataHelper.getInstance().getUser() != null) {
            openActivity(MineCommentsActivity.class);
          }
          break;
      }
    }
  }
}

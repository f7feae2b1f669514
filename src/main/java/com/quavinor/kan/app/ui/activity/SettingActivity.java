/*
 * Shows the settings screen, a list of actions that opens with a circular reveal from the
 * container's top-right corner and closes by playing that reveal backwards. initData measures the
 * image cache and builds the clear-cache handler, the list adapter and the click dispatcher.
 * loadData fills the list. A tap is routed by the tapped entry's icon resource id to one of these
 * actions: clearing caches, opening help, feedback or the store page, checking for an update,
 * fetching the about page, or logging out. The reveal starts on the first pre-draw pass, once the
 * container has its size.
 */
package com.quavinor.kan.app.ui.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResAppVersion;
import com.quavinor.kan.api.response.ResUrl;
import com.quavinor.kan.api.response.ResXmppUserData;
import com.quavinor.kan.app.base.BaseRevealActivity;
import com.quavinor.kan.chat.XmppConnectHelper;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.reveal.animation.SupportAnimator;
import com.quavinor.kan.library.reveal.animation.ViewAnimationUtils;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.ManifestUtils;
import com.quavinor.kan.library.utils.TLog;
import com.quavinor.kan.model.AppVersionEntity;
import com.quavinor.kan.model.SettingEntity;
import com.quavinor.kan.model.db.OssFileInfoEntity;
import com.quavinor.kan.upgrade.DownloadService;
import com.quavinor.kan.utils.AnimatorUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.FileUtils;
import com.quavinor.kan.utils.HaokanDlgUtil;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.OpenFireUserDataHelper;
import com.quavinor.kan.utils.UserDataHelper;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as its container's pre-draw listener, so the reveal can be sized from the
 * laid-out container.
 */
public class SettingActivity extends BaseRevealActivity implements ViewTreeObserver.OnPreDrawListener {

    @Bind(R.id.setting_reveal_container)                   LinearLayout             mRevealContainer;
    @Bind(R.id.setting_list_view)                          ListView                 mListView;

    /**
     * Rows in display order. loadData rebuilds this list on every call. The clear-cache row must
     * stay at index 0, because the cache handler updates adapter item 0 by position.
     */
    private List<SettingEntity>         settingList               = new ArrayList<>();
    /**
     * Scratch reference that loadData reuses while building each row; it ends up holding the last
     * row added.
     */
    private SettingEntity               currentEntity;
    AbsListViewAdapterBase<SettingEntity>   adapter                   = null;
    /**
     * Progress dialog shown for the length of a logout request; it is created once in initData and
     * reused.
     */
    Dialog                              waitingDialog             = null;

    /**
     * Holds the forward reveal after the first pre-draw, then the reversed one once back is
     * pressed. It is null until the reveal starts, which keeps onBack inert before that.
     */
    private SupportAnimator mRevealAnimator = null;

    /**
     * Grows a circle from radius 0 at the container's top-right corner out to the container's
     * diagonal, so the last frame covers every corner: a 300 by 400 container ends at radius 500.
     * This needs the real width and height, which is why it is called from onPreDraw and not from
     * initData.
     */
    protected void startRevealAnimation() {
        mRevealAnimator = ViewAnimationUtils.createCircularReveal(mRevealContainer, mRevealContainer.getRight(),
                mRevealContainer.getTop(), 0, AnimatorUtils.hypot(mRevealContainer.getHeight(), mRevealContainer.getWidth()), 1);
        mRevealAnimator.setDuration(600);
        mRevealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mRevealAnimator.start();
    }

    @Override protected boolean hasCustomLayout() {
		return false;
	}

    @Override protected boolean isBackHidden() {
        return false;
    }

    @Override protected String getTitleText() {
        return getString(R.string.title_setting);
    }

    @Override protected void initParams(Bundle parms) {

    }

    @Override protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    Handler handler;
    /**
     * Cache size as returned by FileUtils.getFolderSize. loadData shows it with an "M" suffix
     * appended as is, and float concatenation renders 0f as "0.0M", the same text the clear-cache
     * handler writes.
     */
    float cacheSize;
    @Override protected void initData(Bundle savedInstanceState) {

        // Registering here defers the reveal to the first pre-draw, when the container has been
        // measured.
        mRevealContainer.getViewTreeObserver().addOnPreDrawListener(this);

        waitingDialog = HaokanDlgUtil.createProgressDialog(SettingActivity.this,
                getString(R.string.dialog_logout_waiting), null);

        // A missing cache directory counts as an empty cache instead of being measured.
        File file = ImageLoaderProxy.getInstance().getCacheDir();
        if (file == null) {
            cacheSize = 0f;
        } else {
            cacheSize = FileUtils.getFolderSize(file);
        }
        // 清理缓存
        handler = new Handler() {

            // Runs on the looper of the thread that constructed the handler, so it touches the
            // adapter and list directly. It reads adapter, which initData assigns before the list
            // can receive any tap.
            @Override
            public void handleMessage(Message msg) {
                // Glide's memory cache is emptied here and its disk cache on a background thread,
                // as Glide requires.
                ImageLoaderProxy.getInstance().releaseMemory(SettingActivity.this);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoaderProxy.getInstance().clearDiskCache();
                    }
                }).start();
                // The "1 == 1" condition matches every row, so all stored OssFileInfoEntity
                // records are deleted along with the image caches.
                DataSupport.deleteAll(OssFileInfoEntity.class, "1 == 1");
                cacheSize = 0f;
                // Updates the clear-cache row through position 0 without rerunning loadData, so
                // the other rows keep their objects. This depends on loadData adding that row
                // first.
                adapter.getData().get(0).setSubContent("0.0M");
                adapter.notifyDataSetChanged();
                super.handleMessage(msg);
            }

        };
        adapter = new AbsListViewAdapterBase<SettingEntity>(SettingActivity.this) {
            @Override
            public int getLayoutId() {
                return R.layout.item_settting;
            }

            @Override
            public void bindView(View view, AbsListViewAdapterViewHolder viewHolder, final int position) {
                final SettingEntity entity = data.get(position);
                final ImageView icon = (ImageView) viewHolder.findView(view, R.id.item_setting_icon);
                final ImageView divider = (ImageView) viewHolder.findView(view, R.id.item_setting_divider);
                final TextView content = (TextView) viewHolder.findView(view, R.id.item_setting_content);
                final TextView subContent = (TextView) viewHolder.findView(view, R.id.item_setting_sub_content);
                // Only the last row hides its divider: with seven rows, positions 0 to 5 show it
                // and position 6 does not.
                if (position != getCount() - 1) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }
                if (entity != null) {
                    int iconId = entity.getIconResId();
                    if (iconId > 0) {
                        icon.setImageResource(iconId);
                    }
                    String contentText = entity.getContent();
                    if (!CommonUtils.isEmpty(contentText)) {
                        DisplayUtils.setTextOrEmpty(content, contentText);
                    }
                    String subContentText = entity.getSubContent();
                    // Empty sub text is written as "" rather than skipped, so a recycled row view
                    // does not keep another row's cache size or version. Icon and title, by
                    // contrast, are only written when present.
                    if (!CommonUtils.isEmpty(subContentText)) {
                        DisplayUtils.setTextOrEmpty(subContent, subContentText);
                    } else {
                        DisplayUtils.setTextOrEmpty(subContent, "");
                    }
                }
            }
        };

        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that CommonUtils.isFastDoubleClick reports as repeats within the 1000
                // window are dropped, so quick repeated taps do not start duplicate requests or
                // screens.
                if (!CommonUtils.isFastDoubleClick(1000l)) {
                    SettingEntity entity = adapter.getItem(position);
                    int iconResId = entity.getIconResId();
                    // The icon resource id serves as the row's action key, so every row added in
                    // loadData needs a distinct icon. An icon with no case here does nothing on
                    // tap.
                    switch (iconResId) {
                        case R.drawable.ic_setting_about:
                            // The start, end and failure hooks are empty, so a failed request
                            // leaves the screen unchanged with no feedback.
                            getApiAction().queryAboutUs(className, new ApiCallBackListener() {
                                @Override
                                public void onRequestStart() {

                                }

                                @Override
                                public void onRequestEnd() {

                                }

                                @Override
                                public void onFailure(int statusCode, String error) {

                                }

                                @Override
                                public void onSuccess(Object response) {
                                    onAboutResponse((ApiResponse<ResUrl>) response);
                                }

                                public void onAboutResponse(ApiResponse<ResUrl> response) {
                                    // The web page opens only for a non-empty URL, which is passed
                                    // together with the about title.
                                    if (!CommonUtils.isEmpty(response.getData().getUrl())) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("KEY_BUNDLE_TITLE", getString(R.string.title_about));
                                        bundle.putString("KEY_BUNDLE_URL", response.getData().getUrl());
                                        openActivity(WebActivity.class, bundle);
                                    }
                                }
                            });
                            break;
                        case R.drawable.ic_setting_clear_cache: // 清理缓存
                            handler.sendEmptyMessage(0);
                            break;
                        case R.drawable.ic_setting_feedback:  // 意见反馈
                            openActivity(FeedbackActivity.class);
                            break;
                        case R.drawable.ic_setting_grade: // 给个好评
                            // The marked flag is saved with a synchronous commit before the store
                            // is launched, so it is stored even when no store app can handle the
                            // intent.
                            SharedPreferences preferences = getSharedPreferences("SHARED_PREFS_NAME", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("HAS_MARKED_KEY", true);
                            editor.commit();
                            // The market URI names this app's own package. When nothing resolves
                            // it, ActivityNotFoundException is caught and only logged.
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                TLog.i(className, "no app store activity: " + e.getMessage());
                            }
                            break;
                        case R.drawable.ic_setting_help: // 帮助
                            openActivity(HelpActivity.class);
                            break;
                        case R.drawable.ic_setting_logout: // 退出登录。
                            // The user id is read directly, which relies on loadData adding this
                            // row only while a user is stored.
                            getApiAction().logout(className, UserDataHelper.getInstance().getUser().getId(), new ApiCallBackListener() {
                                @Override
                                public void onRequestStart() {
                                    // The isShowing checks keep the single dialog from being shown
                                    // twice or dismissed while hidden.
                                    if (waitingDialog != null && !waitingDialog.isShowing()) {
                                        waitingDialog.show();
                                    }
                                }

                                @Override
                                public void onRequestEnd() {
                                    if (waitingDialog != null && waitingDialog.isShowing()) {
                                        waitingDialog.dismiss();
                                    }
                                }

                                // On failure nothing is cleared: the user stays logged in and the
                                // screen stays open.
                                @Override
                                public void onFailure(int statusCode, String error) {

                                }

                                @Override
                                public void onSuccess(Object response) {
                                    onLogoutResponse((ApiResponse<Object>)response);
                                }

                                // Logs out locally in this order: clear the stored user, request
                                // XMPP user data, post event 100002, then close this screen. The
                                // XMPP disconnect runs later, from the callback, on a new thread
                                // and only when the fetched data is non-null, so finish does not
                                // wait for it.
                                public void onLogoutResponse(final ApiResponse<Object> response) {
                                    UserDataHelper.getInstance().clearUser();
                                    OpenFireUserDataHelper.getInstance().fetchUserDataFromServer(new OpenFireUserDataHelper.XmppUserDataLoadedCallBack() {
                                        @Override
                                        public void onUserDataLoaded(final ResXmppUserData data) {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (data != null) {
                                                        XmppConnectHelper.getInstance().disconnect();
                                                    }
                                                }
                                            }).start();
                                        }
                                    });
                                    // 发送退出登录的Event通知。
                                    EventBus.getDefault().post(new EventCenter<Boolean>(100002));
                                    // 关闭页面。
                                    finish();
                                }
                            });
                            break;
                        case R.drawable.ic_setting_update: // 更新
                            // The installed version code is sent with the query, and the hasNew
                            // field of the reply decides the outcome.
                            int versionCode = ManifestUtils.getVersionCode(SettingActivity.this);
                            getApiAction().queryAppVersion(className, versionCode, new ApiCallBackListener() {
                                @Override
                                public void onRequestStart() {

                                }

                                @Override
                                public void onRequestEnd() {

                                }

                                @Override
                                public void onFailure(int statusCode, String error) {

                                }

                                @Override
                                public void onSuccess(Object response) {
                                    onVersionResponse((ApiResponse<ResAppVersion>)response);
                                }

                                public void onVersionResponse(ApiResponse<ResAppVersion> response) {
                                    int updateStatus = response.getData().getHasNew();
                                    TLog.i(className, "hasNew ---- " + updateStatus);
                                    // Only hasNew equal to 1 offers an update; any other value
                                    // shows the no-newer-version toast.
                                    if (updateStatus == 1) {
                                        final AppVersionEntity version = response.getData().getVersion();
                                        // The prompt is fixed text around the version string. With
                                        // a null version the prompt carries no version, and the
                                        // confirm button returns without downloading.
                                        StringBuffer sb = new StringBuffer();
                                        sb.append("最新版本");
                                        if (version != null) {
                                            sb.append(version.getVersion());
                                        }
                                        sb.append(",是否立即更新？");
                                        HaokanDlgUtil.createConfirmDialog(SettingActivity.this, getResources().getString(R.string.title_app_update),
                                                sb.toString().trim(), getResources().getString(R.string.btn_confirm_update),
                                                getResources().getString(R.string.btn_cancel_update), false, new HaokanDlgUtil.onDialogButtonClickListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        if (version == null) {
                                                            return;
                                                        }
                                                        // The download itself runs in DownloadService, which
                                                        // receives the install URL under the
                                                        // "DownloadApkUrl" extra; the dialog only starts the
                                                        // service.
                                                        Intent intent = new Intent(getApplicationContext(), DownloadService.class);
                                                        intent.putExtra("DownloadApkUrl", version.getInstallUrl());
                                                        startService(intent);
                                                    }

                                                    @Override
                                                    public void onCancel() {}
                                                }).show();
                                    } else {
                                        showToast(getString(R.string.tips_version_no_ahead));
                                    }
                                }
                            });
                            break;
                    }
                }
            }
        });
    }


    /**
     * Rebuilds every row from current state: cache size, installed version name and whether a user
     * is stored.
     */
    @Override protected void loadData() {
        // Clearing first keeps repeated calls from appending duplicate rows.
        settingList.clear();
        currentEntity = new SettingEntity();
        currentEntity.setIconResId(R.drawable.ic_setting_clear_cache);
        currentEntity.setContent(getString(R.string.setting_clear_cache));
        currentEntity.setSubContent(cacheSize + "M");
        settingList.add(currentEntity);

        currentEntity = new SettingEntity();
        currentEntity.setIconResId(R.drawable.ic_setting_help);
        currentEntity.setContent(getString(R.string.setting_help));
        settingList.add(currentEntity);

        currentEntity = new SettingEntity();
        currentEntity.setIconResId(R.drawable.ic_setting_feedback);
        currentEntity.setContent(getString(R.string.setting_feedback));
        settingList.add(currentEntity);

        currentEntity = new SettingEntity();
        currentEntity.setIconResId(R.drawable.ic_setting_grade);
        currentEntity.setContent(getString(R.string.setting_grade));
        settingList.add(currentEntity);

        currentEntity = new SettingEntity();
        currentEntity.setIconResId(R.drawable.ic_setting_update);
        currentEntity.setContent(getString(R.string.setting_update));
        // Shows the installed version name with a V prefix, for example V2.1 for version name 2.1.
        currentEntity.setSubContent("V" + ManifestUtils.getVersionName(this));
        settingList.add(currentEntity);

        currentEntity = new SettingEntity();
        currentEntity.setIconResId(R.drawable.ic_setting_about);
        currentEntity.setContent(getString(R.string.setting_about));
        settingList.add(currentEntity);

        // The logout row exists only while a user is stored, which lets the logout click read the
        // user id without a check.
        if (UserDataHelper.getInstance().getUser() != null) {
            currentEntity = new SettingEntity();
            currentEntity.setIconResId(R.drawable.ic_setting_logout);
            currentEntity.setContent(getString(R.string.setting_logout));
            settingList.add(currentEntity);
        }

        adapter.setData(settingList);
    }


    @Override protected boolean useEventBus() {
        return false;
    }

    @Override protected void onEventReceived(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 100001:
                break;
        }
    }

    /**
     * Back plays the closing reveal only when the forward reveal exists and is not running. During
     * the opening animation, or before it has started, a back press does nothing here.
     */
    @Override protected void onBack() {
        if(mRevealContainer != null && mRevealAnimator != null && !mRevealAnimator.isRunning()){
            // Play the reveal animation in reverse, then finish
            mRevealAnimator = mRevealAnimator.reverse();
            // The reversed animator gets the same 600 duration as the forward one, so closing
            // mirrors opening.
            mRevealAnimator.setDuration(600);
            mRevealAnimator.addListener(new SupportAnimator.AnimatorListener() {

                @Override
                public void onAnimationStart() {

                }

                // finish runs only from this end callback, so the screen closes after the shrink
                // completes, with the container hidden just before.
                @Override
                public void onAnimationEnd() {
                    if (mRevealContainer != null) {
                        mRevealContainer.setVisibility(View.GONE);
                    }
                    finish();
                }

                @Override
                public void onAnimationCancel() {

                }

                @Override
                public void onAnimationRepeat() {

                }
            });
            mRevealAnimator.start();
        }
    }

    @Override public boolean onPreDraw() {
        // The listener removes itself first, so the reveal starts on the first pre-draw only, not
        // on every later frame.
        mRevealContainer.getViewTreeObserver().removeOnPreDrawListener(this);
        startRevealAnimation();
        // Returning true lets the current frame draw.
        return true;
    }
}

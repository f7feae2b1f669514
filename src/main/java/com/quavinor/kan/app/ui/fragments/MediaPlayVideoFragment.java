/*
 * Shows a video's thumbnail with a play button, and switches between that idle state, a loading
 * overlay and a transparent container as playback events arrive. readArguments stores the material
 * entity from the arguments. initViews then, only when an entity exists, loads its thumbnail in
 * the background and installs the play-button handler. After its network checks, that handler
 * hides the thumbnail and button, shows the loading overlay and posts event 4106 on the default
 * EventBus. Events 4104, 4103 and 4105 received back drive the same views, and onUserVisible
 * returns to the idle state when Player reports its surface destroyed.
 */
package com.quavinor.kan.app.ui.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavinor.kan.R;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.app.view.Player;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.network.NetUtils;
import com.quavinor.kan.model.db.McgMaterialEntity;
import com.quavinor.kan.utils.ImageLoaderProxy;

import org.greenrobot.eventbus.EventBus;

/**
 * 预览视频的首图
 */

public class MediaPlayVideoFragment extends BasePageFragment {

    @Bind(R.id.fragment_media_play_video_container)
    FrameLayout mContainer;
    /**
     * Static, so it is shared by every instance. This class only writes it, in onUserVisible,
     * copying Player.isSurfaceViewOnDestroyed.
     */
    public static boolean isSurfaceViewDestroyed = false;
    @Bind(R.id.fragment_media_play_video_loading)
    FrameLayout mLoadingLayout;
    @Bind(R.id.fragment_media_play_video_thumbnail)
    ImageView mFragmentMediaPlayVideoThumbnail;
    @Bind(R.id.fragment_media_play_video_play)
    ImageButton mFragmentMediaPlayVideoPlay;
    /**
     * Stays null when the arguments are null or hold nothing under the key; initViews then loads
     * no thumbnail and leaves the play button without a click handler.
     */
    private McgMaterialEntity mCurrentMaterialEntity = null;

    @Override
    protected void readArguments(Bundle args) {
        if (args != null) {
            mCurrentMaterialEntity =
                    (McgMaterialEntity) args.getSerializable("KEY_BUNDLE_SERIALIZABLE_DATA");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_media_play_video;
    }

    @Override
    protected void initViews(Bundle savedInstance) {
        if (mCurrentMaterialEntity != null) {
            // The callback null-checks the thumbnail field, which unbind clears, and ignores a
            // null bitmap.
            ImageLoaderProxy.getInstance().loadBitmap(getActivity(), mCurrentMaterialEntity.getThumbnail(),
                    new ImageLoaderProxy.ImageLoadedCallBack() {
                        @Override
                        public void onImageLoaded(Bitmap bitmap) {
                            if (mFragmentMediaPlayVideoThumbnail != null && bitmap != null) {
                                mFragmentMediaPlayVideoThumbnail.setImageBitmap(bitmap);
                            }
                        }

                        // Load failures are ignored, so the image view keeps whatever the layout
                        // gives it.
                        public void onImageLoadedFailed(Exception e) {

                        }
                    });
            mFragmentMediaPlayVideoPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 判断当前网路情况：若不是wifi，则弹出通知（确认后不再提示）；若是wifi，直接播放
                    if (NetUtils.isNetworkAvailable(getActivity())) {
                        if (NetUtils.isWifiConnected(getActivity())) {
                            // Wi-Fi path: plays at once. The sequence of hiding the button and
                            // thumbnail, showing loading, then posting 4106 is repeated in all
                            // three play paths.
                            mFragmentMediaPlayVideoPlay.setVisibility(View.GONE);
                            mFragmentMediaPlayVideoThumbnail.setVisibility(View.GONE);
                            mLoadingLayout.setVisibility(View.VISIBLE);
                            // 通知播放
                            EventBus.getDefault().post(
                                    new EventCenter<String>(4106));
                        } else {
                            // The flag defaults to false, so the warning dialog appears on every
                            // non-Wi-Fi click until the user has chosen continue once.
                            boolean hasShownWifiTips = getActivity().getSharedPreferences(
                                    "SHARED_PREFS_NAME", Context.MODE_PRIVATE).getBoolean(
                                    "PLAY_SHOW_WIFI_TIPS_KEY", false);
                            // Cancel only dismisses; the flag is not saved, so the dialog returns
                            // on the next click.
                            if (!hasShownWifiTips) {
                                new MaterialDialog.Builder(getActivity()).title(R.string.title_notify).content(
                                        R.string.tips_none_wifi_env).titleGravity(GravityEnum.CENTER).negativeText(
                                        R.string.btn_cancel).onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog,
                                                        DialogAction dialogAction) {
                                        materialDialog.dismiss();
                                    }
                                }).positiveText(R.string.btn_continue).onPositive(
                                        new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog materialDialog,
                                                                DialogAction dialogAction) {
                                                // 保存状态
                                                getActivity().getSharedPreferences("SHARED_PREFS_NAME",
                                                        Context.MODE_PRIVATE).edit().putBoolean(
                                                        "PLAY_SHOW_WIFI_TIPS_KEY", true).commit();

                                                mFragmentMediaPlayVideoPlay.setVisibility(View.GONE);
                                                mFragmentMediaPlayVideoThumbnail.setVisibility(View.GONE);
                                                mLoadingLayout.setVisibility(View.VISIBLE);
                                                // 通知播放
                                                EventBus.getDefault().post(new EventCenter<String>(
                                                        4106));
                                            }
                                        }).build().show();
                            } else {
                                // The warning was already accepted, so play exactly as on Wi-Fi.
                                mFragmentMediaPlayVideoPlay.setVisibility(View.GONE);
                                mFragmentMediaPlayVideoThumbnail.setVisibility(View.GONE);
                                mLoadingLayout.setVisibility(View.VISIBLE);
                                // 通知播放
                                EventBus.getDefault().post(
                                        new EventCenter<String>(4106));
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        logDebug("onFragmentStartLazy -- isSurfaceViewOnDestroyed ---> " + Player.isSurfaceViewOnDestroyed);
        // Copied on every call, whether or not the surface was destroyed.
        isSurfaceViewDestroyed = Player.isSurfaceViewOnDestroyed;
        // Example: the user leaves while playing, the player's surface is destroyed and the flag
        // is true. Coming back calls loadData, which shows the thumbnail and play button again
        // instead of a blank container.
        if (Player.isSurfaceViewOnDestroyed) {
            // 播放界面已销毁，重新显示首图和播放按钮
            loadData();
        }
    }

    @Override
    protected void loadData() {
        // Puts the views in the idle state: loading hidden, button and thumbnail visible, black
        // background. Unlike onEventReceived it does not null-check the views, so it needs them
        // bound.
        mLoadingLayout.setVisibility(View.GONE);
        mFragmentMediaPlayVideoPlay.setVisibility(View.VISIBLE);
        mFragmentMediaPlayVideoThumbnail.setVisibility(View.VISIBLE);
        mContainer.setBackgroundResource(R.drawable.black);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        // Code 4104 hides loading, button and thumbnail and makes the container transparent.
        // Traced: a Wi-Fi click shows loading, then 4104 clears every overlay.
        if (eventCenter.getEventCode() == 4104) {
            // 界面准备播放，隐藏加载中图标和播放按钮
            if (mLoadingLayout != null && mLoadingLayout.getVisibility() == View.VISIBLE) {
                mLoadingLayout.setVisibility(View.GONE);
            }
            if (mContainer != null) {
                mContainer.setBackgroundResource(R.drawable.transparent);
            }
            if (mFragmentMediaPlayVideoPlay != null) {
                mFragmentMediaPlayVideoPlay.setVisibility(View.GONE);
            }
            if (mFragmentMediaPlayVideoThumbnail != null) {
                mFragmentMediaPlayVideoThumbnail.setVisibility(View.GONE);
            }
        } else if (eventCenter.getEventCode() == 4103) {
            // 显示加载中图标
            if (mLoadingLayout != null && mLoadingLayout.getVisibility() == View.GONE) {
                mLoadingLayout.setVisibility(View.VISIBLE);
            }
            if (mContainer != null) {
                mContainer.setBackgroundResource(R.drawable.black);
            }
            if (mFragmentMediaPlayVideoPlay != null) {
                mFragmentMediaPlayVideoPlay.setVisibility(View.GONE);
            }
            if (mFragmentMediaPlayVideoThumbnail != null) {
                mFragmentMediaPlayVideoThumbnail.setVisibility(View.GONE);
            }
        } else if (eventCenter.getEventCode() == 4105) {
            // 恢复首图和播放按钮
            if (mLoadingLayout != null) {
                mLoadingLayout.setVisibility(View.GONE);
                mFragmentMediaPlayVideoPlay.setVisibility(View.VISIBLE);
                mFragmentMediaPlayVideoThumbnail.setVisibility(View.VISIBLE);
                mContainer.setBackgroundResource(R.drawable.black);
            }
        }
    }
}

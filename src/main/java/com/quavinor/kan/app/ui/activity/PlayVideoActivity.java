/*
 * Plays one video stream and drives its own overlay of controls around the player view. Setup
 * reads ids and URLs from the extras, wires the click and seek listeners, and gives the player an
 * IMediaPlayerController whose callbacks post messages to a main-thread Handler. It then picks a
 * URL by network type and starts playback. The Handler is the hub: one message re-posts itself
 * about once a second to refresh the seek bar and time labels while playing, and the others show
 * or hide the loading and error views or toggle the control bars. The share and favorite buttons
 * call the API for the current material, and the favorite state is reloaded by loadData and again
 * on certain bus events.
 */
package com.quavinor.kan.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResSenderChipVo;
import com.quavinor.kan.api.response.ResShare;
import com.quavinor.kan.app.base.BaseNoneStatucBarCompatActivity;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.network.NetUtils;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.ServerMcgEntity;
import com.quavinor.kan.player.IMediaPlayerController;
import com.quavinor.kan.player.MediaPlayerVideoView;
import com.quavinor.kan.share.ShareHelper;
import com.quavinor.kan.utils.UserDataHelper;
import com.quavinor.kan.widgets.PopupDialogShare;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Formatter;
import java.util.Locale;

public class PlayVideoActivity extends BaseNoneStatucBarCompatActivity {
    /**
     * Normal-quality stream address. It is the only one used off Wi-Fi, and on Wi-Fi it is the
     * fallback when urlHigh is empty.
     */
    private String url = null;
    /**
     * Preferred stream address on Wi-Fi. Both addresses stay null when the extras lack them.
     */
    private String urlHigh = null;

    /**
     * These views are assigned by the generated binder and set back to null on unbind, which is
     * why the handler and callbacks check several of them before use.
     */
    @Bind(R.id.play_video_loading_container)
    LinearLayout mLoadingContaienr;

    @Bind(R.id.play_video_player_view)
    MediaPlayerVideoView mPlayVideoPlayerView;

    @Bind(R.id.play_video_top_container)
    RelativeLayout mTopContainer;

    @Bind(R.id.play_video_control_play_btn)
    ImageButton mPlayVideoControlPlayBtn;

    @Bind(R.id.play_video_control_current_time)
    TextView mPlayVideoControlCurrentTime;

    @Bind(R.id.play_video_control_seekbar)
    SeekBar mPlayVideoControlSeekbar;

    @Bind(R.id.play_video_control_total_time)
    TextView mPlayVideoControlTotalTime;

    @Bind(R.id.play_video_control_bar)
    LinearLayout mPlayVideoControlBar;

    @Bind(R.id.play_video_loading_error_icon)
    ImageView mPlayVideoLoadingErrorIcon;

    @Bind(R.id.play_video_loading_progress)
    ProgressBar mPlayVideoLoadingProgress;

    @Bind(R.id.play_video_loading_msg)
    TextView mPlayVideoLoadingMsg;

    @Bind(R.id.play_video_back_button)
    ImageButton mPlayVideoBackButton;

    @Bind(R.id.play_video_player_view_mask)
    ImageView mPlayViewMask;

    @Bind(R.id.play_video_favor_button)
    ImageButton mPlayVideoFavorButton;

    @Bind(R.id.play_video_share_button)
    ImageButton mPlayVideoShareButton;

    /**
     * Built on the first successful share request and reused for later clicks.
     */
    PopupDialogShare shareDialog;

    /**
     * True while the user drags the seek bar. The refresh tick does nothing while it is set, so it
     * cannot move the thumb under the finger.
     */
    boolean seeking;
    /**
     * Mirrors the player's full-screen state as reported through updateFullScreenButtons;
     * handleBack reads it.
     */
    boolean fullscreen = false;

    Handler handler = null;
    /**
     * The latest show and hide animations, kept so each can cancel the other and so a repeated
     * request is ignored while one is still running.
     */
    AnimatorSet showAnimator;
    AnimatorSet hideAnimator;

    /**
     * formatTime writes into timeBuilder through timeFormatter and clears the builder first, so
     * the two must stay paired.
     */
    private StringBuilder timeBuilder;
    private Formatter timeFormatter;

    /**
     * Starts true and becomes false only in onPause; onResume reads it to decide whether to
     * restart playback.
     */
    private boolean resumed = true;
    /**
     * Screen-dim wake lock, held from onResume to onPause so the screen stays on while the
     * activity is in front.
     */
    private PowerManager.WakeLock wakeLock = null;

    /**
     * Material group id and material id from the extras. Both must be nonzero for the share and
     * favorite buttons to be shown and wired.
     */
    int materialGroupId = 0;
    private int materialId = 0;
    /**
     * 1 when the material is in the user's collection, otherwise 0. It is set by loadData and by a
     * successful collection change, and it picks add or remove on the next favorite click.
     */
    int favored = 0;
    /**
     * projectId and sessionId are only forwarded in the share request; each is 0 when absent from
     * the extras.
     */
    int projectId = 0;

    int sessionId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so the handler already exists when anything run during
        // the base setup posts to it. It is bound to the main looper, so every message below runs
        // on the UI thread and may touch views.
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // refresh progress and times, then re-post at the next whole second
                    case 36866:
                        // The tick stops re-posting itself whenever playback is not running or a
                        // drag is in progress. It is started again by updatePlayButton, by the
                        // hide-loading message, by the end of a drag and by onResume.
                        if (!seeking && mPlayVideoPlayerView != null && mPlayVideoPlayerView.isPlaying()) {
                            // elapsed is read once, up front, to time the next tick. Any visible
                            // loading container is hidden here, so the loading view queued by
                            // onPause disappears once playback runs again.
                            int elapsed = mPlayVideoPlayerView.getCurrentPosition();
                            if (mLoadingContaienr.getVisibility() == View.VISIBLE) {
                                mLoadingContaienr.setVisibility(View.GONE);
                            }
                            // A "play" tag while the player is playing means the icon is out of
                            // date, so it is switched to pause.
                            String tag = (String) mPlayVideoControlPlayBtn.getTag();
                            if(!CommonUtils.isEmpty(tag) && tag.equalsIgnoreCase("play")) {
                                updatePlayButton();
                            }
                            int position = mPlayVideoPlayerView.getCurrentPosition();
                            int duration = mPlayVideoPlayerView.getDuration();
                            if (mPlayVideoControlSeekbar != null) {
                                if(duration > 0) {
                                    // The seek bar's max is 1000. The product is computed as a
                                    // long because 1000 * position overflows an int beyond about
                                    // 2,147,483 ms, roughly 35.8 minutes. For example, 45,000 of
                                    // 180,000 ms gives 250.
                                    long pos = 1000L * position / duration;
                                    mPlayVideoControlSeekbar.setProgress((int) pos);
                                }
                                // The buffer percentage of 0 to 100 is scaled to the same 0 to
                                // 1000 range, so 40% shows as 400.
                                int percent = mPlayVideoPlayerView.getBufferPercentage();
                                mPlayVideoControlSeekbar.setSecondaryProgress(percent * 10);
                            }

                            if(mPlayVideoControlTotalTime != null) {
                                mPlayVideoControlTotalTime.setText(formatTime(duration));
                            }

                            // Clamped so the current-time label never shows more than the total.
                            if (position > duration) {
                                position = duration;
                            }
                            if (mPlayVideoControlCurrentTime != null) {
                                mPlayVideoControlCurrentTime.setText(formatTime(position));
                            }

                            msg = obtainMessage(36866);
                            // The delay lands the next tick on the next whole second of playback:
                            // at an elapsed time of 12,345 ms it waits 655 ms, arriving near
                            // 13,000.
                            sendMessageDelayed(msg, 1000 - (elapsed % 1000));
                        }
                        break;
                    // playback completed
                    case 36871:
                        updatePlayButton();
                        // Fills the bar to its maximum of 1000, since ticks stop once the player
                        // is no longer playing and the last one came before the end.
                        mPlayVideoControlSeekbar.setProgress(1000);
                        break;
                    // toggle the control bars
                    case 36865:
                        if(mPlayVideoControlBar != null) {
                            // toggleControls checks mTopContainer itself; this check covers the
                            // bottom bar.
                            toggleControls();
                        }
                        break;
                    // show loading
                    case 36867:
                        if (mLoadingContaienr != null) {
                            // The error icon is hidden in case an earlier error left it showing.
                            mLoadingContaienr.setVisibility(View.VISIBLE);
                            mPlayVideoLoadingErrorIcon.setVisibility(View.GONE);
                            mPlayVideoLoadingProgress.setVisibility(View.VISIBLE);
                            mPlayVideoLoadingMsg.setText(getString(R.string.common_loading_message));
                        }
                        break;
                    // hide loading
                    case 36868:
                        if (mLoadingContaienr != null) {
                            mLoadingContaienr.setVisibility(View.GONE);
                            // Restarts the refresh tick, which stops on its own whenever the
                            // player is not playing.
                            handler.sendEmptyMessage(36866);
                        }
                        break;
                    // show loading error
                    case 36869:
                        if(mLoadingContaienr != null) {
                            mLoadingContaienr.setVisibility(View.VISIBLE);
                            mPlayVideoLoadingErrorIcon.setVisibility(View.VISIBLE);
                            mPlayVideoLoadingProgress.setVisibility(View.GONE);
                            mPlayVideoLoadingMsg.setText(getString(R.string.common_error_msg));
                            // On an error, the bars are hidden, playback stops and the pending
                            // tick is dropped, so nothing keeps refreshing behind the error view.
                            hideControls();
                            if(mPlayVideoPlayerView != null) {
                                mPlayVideoPlayerView.stopPlayback();
                            }
                            if (handler.hasMessages(36866)) {
                                handler.removeMessages(36866);
                            }
                        }
                        break;
                    // hide loading error
                    case 36870:
                        if(mLoadingContaienr != null) {
                            mLoadingContaienr.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        };
        super.onCreate(savedInstanceState);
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
    protected void readArguments(Bundle extras) {
        if(extras != null) {
            url = extras.getString("KEY_BUNDLE_URL");
            urlHigh = extras.getString("KEY_BUNDLE_URL_H");
            materialGroupId = extras.getInt("KEY_BUNDLE_MATERIAL_GROUP_ID");
            materialId = extras.getInt("KEY_BUNDLE_MATERIAL_ID");
            projectId = extras.getInt("KEY_BUNDLE_PROJECT_ID");
            sessionId = extras.getInt("KEY_BUNDLE_SESSION_ID");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if(materialGroupId != 0 && materialId != 0) {
            mPlayVideoShareButton.setVisibility(View.VISIBLE);
            mPlayVideoFavorButton.setVisibility(View.VISIBLE);

            mPlayVideoShareButton.setOnClickListener(new NoneFastClickListener() {
                @Override
                public void OnNoneFastClick(View v) {
                    // Each click fetches fresh share content for this material group; a failure
                    // shows the server message as a toast.
                    getApiAction().shareChip(className, materialGroupId, projectId, sessionId, new ApiCallBackListener() {
                        @Override
                        public void onSuccess(Object data) {
                            onShareResponse((ApiResponse<ResShare>) data);
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            showToast(message);
                        }

                        public void onShareResponse(final ApiResponse<ResShare> response) {
                            // The dialog is created only once, and its selection listener keeps
                            // the response from that first request. Later clicks still make a
                            // request but reopen the same dialog.
                            if(shareDialog == null) {
                                shareDialog = new PopupDialogShare(PlayVideoActivity.this, new PopupDialogShare.onShareModelSelectedListener() {
                                    @Override
                                    public void onSelected(ShareHelper.ShareTo shareTo) {
                                        // Every target is shared with the same title,
                                        // introduction, image and link. Three targets pass a
                                        // listener that reacts only to errors; the other two pass
                                        // none.
                                        switch (shareTo) {
                                            case WEIBO:
                                                ShareHelper.share(ShareHelper.ShareTo.WEIBO, response.getData().getMshare().getTitle(),
                                                                              response.getData().getMshare().getIntroduction(),
                                                                              response.getData().getMshare().getImageUrl(),
                                                                              response.getData().getMshare().getUrl(), new PlatformActionListener() {
                                                                              @Override
                                                                              public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                                                                              }

                                                                              @Override
                                                                              public void onError(Platform platform, final int action, final Throwable throwable) {
                                                                                  // runOnUiThread moves the error display onto the
                                                                                  // main thread, whichever thread the listener is
                                                                                  // called on.
                                                                                  PlayVideoActivity.this.runOnUiThread(new Runnable() {
                                                                                      @Override
                                                                                      public void run() {
                                                                                          ShareHelper.showShareError(PlayVideoActivity.this, throwable, action);
                                                                                      }
                                                                                  });
                                                                              }

                                                                              @Override
                                                                              public void onCancel(Platform platform, int i) {

                                                                              }
                                                    });
                                                break;
                                            case QQ:
                                                ShareHelper.share(ShareHelper.ShareTo.QQ, response.getData().getMshare().getTitle(),
                                                                              response.getData().getMshare().getIntroduction(),
                                                                              response.getData().getMshare().getImageUrl(),
                                                                              response.getData().getMshare().getUrl());
                                                break;
                                            case QZONE:
                                                ShareHelper.share(ShareHelper.ShareTo.QZONE, response.getData().getMshare().getTitle(),
                                                                              response.getData().getMshare().getIntroduction(),
                                                                              response.getData().getMshare().getImageUrl(),
                                                                              response.getData().getMshare().getUrl());
                                                break;
                                            case WECHAT:
                                                ShareHelper.share(ShareHelper.ShareTo.WECHAT, response.getData().getMshare().getTitle(),
                                                                              response.getData().getMshare().getIntroduction(),
                                                                              response.getData().getMshare().getImageUrl(),
                                                                              response.getData().getMshare().getUrl(), new PlatformActionListener() {
                                                                              @Override
                                                                              public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                                                                              }

                                                                              @Override
                                                                              public void onError(Platform platform, final int action, final Throwable throwable) {
                                                                                  PlayVideoActivity.this.runOnUiThread(new Runnable() {
                                                                                      @Override
                                                                                      public void run() {
                                                                                          ShareHelper.showShareError(PlayVideoActivity.this, throwable, action);
                                                                                      }
                                                                                  });
                                                                              }

                                                                              @Override
                                                                              public void onCancel(Platform platform, int i) {

                                                                              }
                                                    });
                                                break;
                                            case WECHAT_CIRCLE:
                                                ShareHelper.share(ShareHelper.ShareTo.WECHAT_CIRCLE, response.getData().getMshare().getTitle(),
                                                                              response.getData().getMshare().getIntroduction(),
                                                                              response.getData().getMshare().getImageUrl(),
                                                                              response.getData().getMshare().getUrl(), new PlatformActionListener() {
                                                                              @Override
                                                                              public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                                                                              }

                                                                              @Override
                                                                              public void onError(Platform platform, final int action, final Throwable throwable) {
                                                                                  PlayVideoActivity.this.runOnUiThread(new Runnable() {
                                                                                      @Override
                                                                                      public void run() {
                                                                                          ShareHelper.showShareError(PlayVideoActivity.this, throwable, action);
                                                                                      }
                                                                                  });
                                                                              }

                                                                              @Override
                                                                              public void onCancel(Platform platform, int i) {

                                                                              }
                                                    });
                                                break;
                                        }
                                    }
                                });
                            }
                            shareDialog.showPopup(mPlayVideoShareButton);
                        }

                        @Override
                        public void onRequestStart() {

                        }

                        @Override
                        public void onRequestEnd() {

                        }
                    });
                }
            });

            mPlayVideoFavorButton.setOnClickListener(new NoneFastClickListener() {
                @Override
                public void OnNoneFastClick(View v) {
                    // A logged-out user is sent to the login screen instead of changing the
                    // collection.
                    if(UserDataHelper.getInstance().getUser() == null) {
                        openActivity(LoginActivity.class);
                    }
                    else {
                        // favored decides the direction: 1 sends type 1 to remove, and anything
                        // else sends type 0 to add. This matches how collectVideo's result handler
                        // sets favored.
                        if(favored == 1) {
                            collectVideo(1);
                        }
                        else {
                            collectVideo(0);
                        }
                    }
                }
            });
        }

        resumed = true;
        // The lock is only created here; onResume acquires it and onPause releases it.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "WakeLock");
        timeBuilder = new StringBuilder();
        // Locale.getDefault() makes the time labels use the device locale's digits.
        timeFormatter = new Formatter(timeBuilder, Locale.getDefault());

        mPlayVideoBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        mPlayVideoControlPlayBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View view) {
                if(mPlayVideoPlayerView.isPlaying()) {
                    mPlayVideoPlayerView.pause();
                }
                else {
                    mPlayVideoPlayerView.start();
                }
                // Called after the toggle so the icon matches the new state and the refresh tick
                // starts or stops along with it.
                updatePlayButton();
            }
        });

        mPlayViewMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the mask over the video toggles both control bars.
                handler.sendEmptyMessage(36865);
            }
        });

        // Progress runs from 0 to 1000, so one unit is a thousandth of the duration whatever the
        // video's length.
        mPlayVideoControlSeekbar.setMax(1000);
        mPlayVideoControlSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the target position in milliseconds and whether the user has moved the thumb
            // during a drag.
            private int pendingProgress = 0;
            private boolean progressChanged = false;

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing and dropping the tick keeps both playback and the refresh from moving
                // the thumb during the drag.
                if(mPlayVideoPlayerView != null) {
                    mPlayVideoPlayerView.pause();
                    seeking = true;
                    handler.removeMessages(36866);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(mPlayVideoPlayerView != null) {
                    // Only user moves count, because the tick's own setProgress calls arrive with
                    // fromUser false. With a duration of 180,000 ms, progress 250 maps to 45,000
                    // ms. The long cast keeps duration * progress from overflowing.
                    if(fromUser) {
                        int duration = mPlayVideoPlayerView.getDuration();
                        pendingProgress = (int)((long) duration * progress / 1000L);
                        progressChanged = true;
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(mPlayVideoPlayerView != null) {
                    // Playback restarts even when nothing moved; the seek and the label update
                    // happen only after a user move.
                    mPlayVideoPlayerView.start();
                    if(progressChanged) {
                        mPlayVideoPlayerView.seekTo(pendingProgress);
                        if (mPlayVideoControlCurrentTime != null) {
                            mPlayVideoControlCurrentTime.setText(formatTime(pendingProgress));
                        }
                    }
                    // seeking must be cleared before any tick is posted; otherwise the tick would
                    // do nothing and stop.
                    seeking = false;
                    updatePlayButton();
                    handler.sendEmptyMessage(36866);
                }
            }
        });

        mPlayVideoPlayerView.setAutoRotation(true);
        mPlayVideoPlayerView.setMediaPlayController(new IMediaPlayerController() {
            @Override
            public void enableControlBar(boolean isEnable) {
                mPlayVideoControlSeekbar.setEnabled(isEnable);
                mPlayVideoControlPlayBtn.setEnabled(isEnable);
            }

            @Override
            public void hideLoading() {
                // Loading is hidden after 800 ms and the control bars slide in after 2300 ms. Both
                // run through the handler and so on the main thread.
                handler.sendEmptyMessageDelayed(36868, 800);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mTopContainer != null) {
                            showControls();
                        }
                    }
                }, 2300);
            }

            @Override
            public void showLoading() {
                // Shows the loading view at once and hides the bars half a second later.
                handler.sendEmptyMessage(36867);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideControls();
                    }
                }, 500);
            }

            @Override
            public void showError() {
                handler.sendEmptyMessage(36869);
            }

            @Override
            public void showControlBar() {
                // showControlBar, showControlBarSticky and hideControlBar all send the same toggle
                // message, so each flips the bars from their current state.
                handler.sendEmptyMessage(36865);
            }

            @Override
            public void showControlBarSticky() {
                handler.sendEmptyMessage(36865);
            }

            @Override
            public void hideControlBar() {
                handler.sendEmptyMessage(36865);
            }

            @Override
            public void showComplete() {
                handler.sendEmptyMessage(36871);
            }

            @Override
            public boolean isControllBarShowing() {
                // Shown means a translationY of 0, the end value of showControls; hideControls
                // moves the bottom bar down by its own height.
                return ViewHelper.getTranslationY(mPlayVideoControlBar) == 0;
            }

            @Override
            public void updateFullScreenButtons(boolean isFullScreen) {
                // Only records the state; handleBack uses it to leave full screen before
                // finishing.
                fullscreen = isFullScreen;
            }
        });

        // On Wi-Fi, the high URL is preferred and url is the fallback; otherwise
        // only url is used. An empty url ends the activity before start is reached.
        if(NetUtils.isWifiConnected(this)) {
            if(!CommonUtils.isEmpty(urlHigh)) {
                mPlayVideoPlayerView.setVideoPath(urlHigh);
            }
            else {
                if(CommonUtils.isEmpty(url)) {
                    finish();
                    return;
                }
                else {
                    mPlayVideoPlayerView.setVideoPath(url);
                }
            }
        }
        else {
            if(CommonUtils.isEmpty(url)) {
                finish();
                return;
            }
            else {
                mPlayVideoPlayerView.setVideoPath(url);
            }
        }
        // Reached only after a path has been set.
        mPlayVideoPlayerView.start();
    }

    @Override
    protected void loadData() {
        getApiAction().querySenderChipVO(className, materialGroupId, new ApiCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                onSenderChipLoaded((ApiResponse<ResSenderChipVo>) data);
            }

            @Override
            public void onFailure(int code, String message) {

            }

            public void onSenderChipLoaded(ApiResponse<ResSenderChipVo> response) {
                if(response.getData().getSenderChipVOList() == null || response.getData().getSenderChipVOList().isEmpty()) {
                    return;
                }
                ServerMcgEntity.MatIdListEntity matIdListEntity = response.getData().getSenderChipVOList().get(0);
                if(matIdListEntity != null) {
                    favored = matIdListEntity.getIsCollected();
                    // The checked icon also needs a logged-in user, so a logged-out user sees the
                    // unchecked icon while favored may still hold 1.
                    if(favored == 1 && UserDataHelper.getInstance().getUser() != null) {
                        mPlayVideoFavorButton.setImageResource(R.drawable.ic_material_favor_checked);
                    }
                    else {
                        mPlayVideoFavorButton.setImageResource(R.drawable.ic_material_favor_unchecked);
                    }
                }
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestEnd() {

            }
        });
    }

    protected void handleBack() {
        // Back first leaves full screen; only a back press outside full screen closes the
        // activity.
        if(fullscreen) {
            mPlayVideoPlayerView.setFullscreen(false);
        }
        else {
            finish();
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        // Reloads the favorite state on these three event codes. collectVideo also posts 100021,
        // so the activity refreshes after its own change as well as when another sender posts that
        // code.
        if(eventCenter.getEventCode() == 100021 || eventCenter.getEventCode() == 100001 || eventCenter.getEventCode() == 100002) {
            loadData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This release pairs with the acquire in onResume.
        wakeLock.release();
        resumed = false;
        // Queues the loading view for one second later so it is up on return; the refresh tick
        // hides it once playback runs again.
        handler.sendEmptyMessageDelayed(36867, 1000);
        if(handler.hasMessages(36866)) {
            handler.removeMessages(36866);
        }
        if(mPlayVideoPlayerView != null) {
            mPlayVideoPlayerView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();
        // resumed is false only after onPause. This keeps the first onResume from starting
        // playback again after initData already did.
        if(!resumed) {
            if(mPlayVideoPlayerView != null && !mPlayVideoPlayerView.isPlaying()) {
                mPlayVideoPlayerView.start();
                // Starts the tick directly, since updatePlayButton is not called on this path.
                handler.sendEmptyMessage(36866);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPlayVideoPlayerView != null) {
            // Suspends the player and drops any pending refresh and toggle messages so none run
            // after teardown.
            mPlayVideoPlayerView.suspend();
        }
        if(handler.hasMessages(36866)) {
            handler.removeMessages(36866);
        }
        if(handler.hasMessages(36865)) {
            handler.removeMessages(36865);
        }
    }

    private String formatTime(int timeMs) {
        // Integer division drops the milliseconds. 3,725,000 ms gives 1:02:05. Under an hour the
        // hours field is left out, so 65,000 ms gives 01:05.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // Clearing the shared builder is required because the Formatter appends to it on every
        // call.
        timeBuilder.setLength(0);
        return hours > 0 ? timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : timeFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    final void updatePlayButton() {
        // Sets the tag that the refresh tick reads, then starts the tick when playing or removes
        // it when not.
        if(mPlayVideoPlayerView != null && mPlayVideoPlayerView.isPlaying()) {
            mPlayVideoControlPlayBtn.setTag("pause");
            mPlayVideoControlPlayBtn.setImageResource(R.drawable.ic_video_control_pause);
            handler.sendEmptyMessage(36866);
        }
        else {
            mPlayVideoControlPlayBtn.setTag("play");
            mPlayVideoControlPlayBtn.setImageResource(R.drawable.ic_video_control_play);
            if(handler.hasMessages(36866)) {
                handler.removeMessages(36866);
            }
        }
    }

    /**
     * Assumed shown at start. Only toggleControls flips it; direct calls to showControls or
     * hideControls leave it unchanged.
     */
    private boolean controlsVisible = true;

    final void toggleControls() {
        if(mTopContainer == null) {
            return;
        }
        if(!controlsVisible) {
            showControls();
        }
        else {
            hideControls();
        }
        controlsVisible = !controlsVisible;
    }

    final void showControls() {
        // A running hide is cancelled and the show starts from the bars' current offset, so a
        // reversal continues smoothly. A show that is already running is left alone.
        if(hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        if(showAnimator != null && showAnimator.isRunning()) {
            return;
        }
        showAnimator = new AnimatorSet();
        // Both bars animate their translationY to 0 together over 500 ms.
        ObjectAnimator controlBarStickAnimator = ObjectAnimator.ofFloat(mTopContainer, "translationY", mTopContainer != null ? ViewHelper.getTranslationY(mTopContainer) : 0, 0);
        ObjectAnimator controlBarButtomAnimator = ObjectAnimator.ofFloat(mPlayVideoControlBar, "translationY", mPlayVideoControlBar != null ? ViewHelper.getTranslationY(mPlayVideoControlBar) : 0, 0);
        showAnimator.setDuration(500);
        showAnimator.playTogether(controlBarStickAnimator, controlBarButtomAnimator);
        showAnimator.start();
    }

    final void hideControls() {
        if(showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        if(hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }
        hideAnimator = new AnimatorSet();
        if(mTopContainer == null) {
            return;
        }
        // The top bar moves up by its own height and the bottom bar down by its own height: with
        // 120-pixel bars, to -120 and 120.
        ObjectAnimator controlBarStickAnimator = ObjectAnimator.ofFloat(mTopContainer, "translationY", ViewHelper.getTranslationY(mTopContainer), -mTopContainer.getHeight());
        ObjectAnimator controlBarButtomAnimator = ObjectAnimator.ofFloat(mPlayVideoControlBar, "translationY", ViewHelper.getTranslationY(mPlayVideoControlBar), mPlayVideoControlBar.getHeight());
        hideAnimator.setDuration(500);
        hideAnimator.playTogether(controlBarStickAnimator, controlBarButtomAnimator);
        hideAnimator.start();
    }

    private void collectVideo(final int type) {
        // Judging by the result handler, type 0 adds and type 1 removes. The request carries both
        // the group id and the material id.
        getApiAction().doCollection(className, type, materialGroupId, materialId, new ApiCallBackListener() {
            @Override
            public void onSuccess(Object data) {
                onCollectResult((ApiResponse<Object>) data);
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
            }

            public void onCollectResult(ApiResponse<Object> response) {
                // Posts event 100021 on every success, which onEventReceived answers by reloading
                // the state from the server.
                EventBus.getDefault().post(new EventCenter(100021));
                if(type == 0) {
                    showToast(getString(R.string.tips_collect_success));
                    mPlayVideoFavorButton.setImageResource(R.drawable.ic_material_favor_checked);
                    favored = 1;
                }
                else {
                    showToast(getString(R.string.tips_cancle_collect_success));
                    mPlayVideoFavorButton.setImageResource(R.drawable.ic_material_favor_unchecked);
                    favored = 0;
                }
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

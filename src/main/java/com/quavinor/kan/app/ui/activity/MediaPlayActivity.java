/*
 * Pages through the image and video materials of chat-room groups stored in LitePal, plays videos
 * through Player on a SurfaceView, and lists the current group's node messages as a short bullet
 * list. loadData queries the database off the UI thread, builds the pager and calls onPageChanged,
 * which sets the current material and group, toolbar, favourite icon and bullets through
 * renderNodeView. A main-looper Handler runs a 1.5-second image-bullet rotation, a one-second
 * video tick that updates controls and releases timed bullets, and single video-bullet inserts.
 * EventBus code 100005 feeds new node messages into the same three staging lists.
 */
package com.quavinor.kan.app.ui.activity;

import android.annotation.TargetApi;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.nineoldandroids.view.ViewHelper;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResShare;
import com.quavinor.kan.app.base.BaseActivity;
import com.quavinor.kan.app.ui.fragments.MediaPlayImageFragment;
import com.quavinor.kan.app.ui.fragments.MediaPlayVideoFragment;
import com.quavinor.kan.app.view.Player;
import com.quavinor.kan.app.view.VideoPlayBulletStatusBarView;
import com.quavinor.kan.chat.XmppConnectHelper;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.recycleranimator.animators.SlideInLeftAnimator;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.utils.InputMethodUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.HackyViewPager;
import com.quavinor.kan.library.widgets.NoneTouchRecyclerView;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.model.db.McgEntity;
import com.quavinor.kan.model.db.McgMaterialEntity;
import com.quavinor.kan.model.db.NodeMsgEntity;
import com.quavinor.kan.share.ShareHelper;
import com.quavinor.kan.utils.AnimatorUtils;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.UserDataHelper;
import com.quavinor.kan.widgets.PopupDialogShare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class MediaPlayActivity extends BaseActivity {

    /**
     * Extra keys read by readArguments. KEY_BUNDLE_SERIALIZABLE_DATA is different:
     * MediaPagerAdapter uses it as the argument key that hands each material to its page fragment.
     */
    public static final String KEY_BUNDLE_CURRENT_MATERIAL_ID = "KEY_BUNDLE_CURRENT_MATERIAL_ID";
    public static final String KEY_BUNDLE_CURRENT_MATERIAL_GROUP_ID = "KEY_BUNDLE_CURRENT_MATERIAL_GROUP_ID";
    public static final String KEY_BUNDLE_SERIALIZABLE_DATA = "KEY_BUNDLE_SERIALIZABLE_DATA";
    public static final String KEY_BUNDLE_CURRENT_TOPIC = "KEY_BUNDLE_CURRENT_TOPIC";
    public static final String KEY_BUNDLE_CURRENT_ROOM_JID = "KEY_BUNDLE_CURRENT_ROOM_JID";
    public static final String KEY_BUNDLE_CURRENT_PROJECT_ID = "KEY_BUNDLE_CURRENT_PROJECT_ID";
    public static final String KEY_BUNDLE_CURRENT_SESSION_ID = "KEY_BUNDLE_CURRENT_SESSION_ID";
    public static final String KEY_BUNDLE_SHOW_STATUS = "KEY_BUNDLE_SHOW_STATUS";
    /**
     * what code for one step of the image-bullet rotation. Each handled step adds one row and may
     * schedule the next step after SHOW_IMAGE_BULLET_DELAY_TIME milliseconds.
     */
    private static final int MSG_SHOW_IMAGE_BULLET = 100;
    private static final int SHOW_IMAGE_BULLET_DELAY_TIME = 1500;
    /**
     * Row cap for the bullet list. Video inserts drop the oldest row once four rows are shown.
     * Image steps drop it only when the rotation pool holds more than four messages.
     */
    private static final int MAX_NODE_SHOW_COUNT = 4;
    /**
     * what code for inserting one video bullet, whose NodeMsgEntity travels in Message.obj.
     */
    private static final int MSG_SHOW_VIDEO_BULLET = 200;
    /**
     * what code of the video tick. The tick reschedules itself every 1000 ms until something
     * removes it.
     */
    private static final int MSG_UPDATE_VIDEO_PLAY_INFO = 65537;
    @Bind(R.id.media_play_surface_view_mask)
    ImageView mMaskView;

    @Bind(R.id.media_play_play_logo)
    ImageView mPlayLogo;

    @Bind(R.id.media_play_video_view)
    SurfaceView mMediaPlayVideoView;

    @Bind(R.id.media_play_video_view_container)
    RelativeLayout mVideoViewContainer;

    @Bind(R.id.media_play_pager)
    HackyViewPager mMediaPlayPager;

    @Bind(R.id.media_play_bullet_recycler)
    NoneTouchRecyclerView mMediaPlayBulletRecycler;

    @Bind(R.id.media_play_desc)
    TextView mDesc;

    @Bind(R.id.media_play_desc_container)
    ScrollView mDescContainer;

    @Bind(R.id.media_play_bullet_status_bar)
    VideoPlayBulletStatusBarView mMediaPlayBulletStatusBar;

    @Bind(R.id.toolbar_video_play_back)
    ImageButton mToolbarVideoPlayBack;

    @Bind(R.id.toolbar_video_play_title)
    TextView mToolbarVideoPlayTitle;

    @Bind(R.id.toolbar_video_play_favor_btn)
    ImageButton mToolbarVideoPlayFavorBtn;

    @Bind(R.id.toolbar_video_play_share_btn)
    ImageButton mToolbarVideoPlayShareBtn;

    @Bind(R.id.toolbar_video_play)
    Toolbar mToolbarVideoPlay;

    @Bind(R.id.media_play_video_control_current_time)
    TextView mMediaPlayVideoControlCurrentTime;

    @Bind(R.id.media_play_video_control_seekbar)
    SeekBar mMediaPlayVideoControlSeekbar;

    @Bind(R.id.media_play_video_control_total_time)
    TextView mMediaPlayVideoControlTotalTime;

    @Bind(R.id.media_play_video_control_play_btn)
    ImageButton mMediaPlayVideoControlPlayBtn;

    @Bind(R.id.media_play_video_control_bar)
    LinearLayout mMediaPlayVideoControlBar;

    @Bind(R.id.media_play_video_view_root_container)
    RelativeLayout mMediaPlayVideoViewRootContainer;

    /**
     * Ids of the material and group to open; 0 means none was given. queryDataFromDB searches for
     * a start page only when the group id is non-zero. mCurrentPagerPos is the page that
     * onPageChanged last set up, and also the start page after loading.
     */
    private int mCurrentMaterialId = 0;
    private int mCurrentMaterialGroupId = 0;
    private int mCurrentPagerPos = 0;

    /**
     * Filters for queryDataFromDB. An empty topic loads every active group whose roomJid contains
     * mRoomJid.
     */
    private String mCurrentTopic = null;
    private String mRoomJid = null;
    /**
     * Sent along with the share request for the current group.
     */
    private int mProjectId = 0;
    private int mSessionId = 0;

    private int mShowStatus = 0;

    /**
     * Groups and their image or video materials, in query order. Pager positions index
     * mMaterialEntityList directly.
     */
    private List<McgEntity> mMcgEntityList = new ArrayList<>();
    private List<McgMaterialEntity> mMaterialEntityList = new ArrayList<>();

    /**
     * Group and material of the shown page, replaced in onPageChanged. The share, favourite,
     * publish and event code all read them.
     */
    private McgEntity mCurrentGroupEntity = null;
    private McgMaterialEntity mCurrentMaterialEntity = null;

    private MediaPagerAdapter mPagerAdapter = null;
    private BulletRecyclerViewAdapter mBulletRecyclerViewAdapter = null;

    private boolean isVerticalScreen = true;


    /**
     * Built in onCreate on the main looper, so every message it handles runs on the UI thread and
     * may touch views.
     */
    private Handler mHandler = null;

    /**
     * Created in initData, acquired in onResume and released in onPause. Wake locks are reference
     * counted by default, so each acquire needs its matching release.
     */
    private PowerManager.WakeLock mWakeLock = null;

    /**
     * Bullet staging shared by renderNodeView, the handler and onEventReceived. mPreShowList holds
     * video messages waiting for the second that equals their show time. mNowShowList is the
     * rotation pool on image pages, and on video pages the messages due this tick. mDelShowList
     * holds due video messages beyond the first, released one per tick.
     */
    private List<NodeMsgEntity> mPreShowList = new ArrayList<>();
    private List<NodeMsgEntity> mDelShowList = new ArrayList<>();
    private List<NodeMsgEntity> mNowShowList = new ArrayList<>();

    /**
     * Wraps the SurfaceView. Its listener starts the tick after preparation and cleans up on
     * completion.
     */
    private Player mPlayer;
    //当前显示的图片在显示消息列表中的下标
    private int mCurrnetImageBulletIndex;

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

    /**
     * Missing keys leave the ints at 0 and the strings null, because those are the defaults that
     * Bundle.getInt and getString return. A null bundle keeps every field at its initial value.
     */
    @Override
    protected void readArguments(Bundle extras) {
        if (extras != null) {
            mCurrentMaterialId = extras.getInt(KEY_BUNDLE_CURRENT_MATERIAL_ID);
            mCurrentMaterialGroupId = extras.getInt(KEY_BUNDLE_CURRENT_MATERIAL_GROUP_ID);
            mProjectId = extras.getInt(KEY_BUNDLE_CURRENT_PROJECT_ID);
            mSessionId = extras.getInt(KEY_BUNDLE_CURRENT_SESSION_ID);
            mShowStatus = extras.getInt(KEY_BUNDLE_SHOW_STATUS);
            mCurrentTopic = extras.getString(KEY_BUNDLE_CURRENT_TOPIC);
            mRoomJid = extras.getString(KEY_BUNDLE_CURRENT_ROOM_JID);

            logDebug("mat id --> " + mCurrentMaterialId);
            logDebug("mat group id --> " + mCurrentMaterialGroupId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_play;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        //设置状态栏透明
        setTranslucentStatus(true);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.video_play_primary_color);//通知栏所需颜色
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setNavigationBarTintResource(R.color.video_play_primary_color);
    }

    /**
     * Changes only FLAG_TRANSLUCENT_STATUS: OR sets the bit, and AND with its complement clears
     * it, leaving all other window flags as they were. The flag exists from API 19, which the
     * TargetApi annotation marks.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Shows one message of the rotation pool per step. A pool larger than four
                    // rotates endlessly every 1.5 s, replacing the oldest row. A smaller pool adds
                    // one row per step until every message is listed, then stops. For example, a
                    // pool of 3 adds rows at 0, 1.5 and 3 s and then ends.
                    case MSG_SHOW_IMAGE_BULLET: {
                        //将待显示列表图片添加到弹幕列表
                        if (mNowShowList != null && !mNowShowList.isEmpty()) {
                            int imageSize = mNowShowList.size();
                            // Restarts the walk when the index has passed the end, for example
                            // index 5 with a pool of 5 goes back to the first message.
                            if (mCurrnetImageBulletIndex >= imageSize) {
                                mCurrnetImageBulletIndex = 0;
                            }
                            NodeMsgEntity imageBullet = mNowShowList.get(mCurrnetImageBulletIndex);
                            // The oldest row is dropped only when the pool exceeds the cap, so a
                            // pool of up to four stays fully listed.
                            if (mBulletRecyclerViewAdapter.getItemCount() >= MAX_NODE_SHOW_COUNT && imageSize > MAX_NODE_SHOW_COUNT) {
                                mBulletRecyclerViewAdapter.remove(0);
                            }
                            mBulletRecyclerViewAdapter.add(imageBullet, mBulletRecyclerViewAdapter.getItemCount());
                            mCurrnetImageBulletIndex++;
                            if (imageSize > MAX_NODE_SHOW_COUNT) {
                                mHandler.sendEmptyMessageDelayed(MSG_SHOW_IMAGE_BULLET, SHOW_IMAGE_BULLET_DELAY_TIME);
                            } else {
                                if (mCurrnetImageBulletIndex < imageSize) {
                                    mHandler.sendEmptyMessageDelayed(MSG_SHOW_IMAGE_BULLET, SHOW_IMAGE_BULLET_DELAY_TIME);
                                } else {
                                    if (mHandler.hasMessages(MSG_SHOW_IMAGE_BULLET)) {
                                        mHandler.removeMessages(MSG_SHOW_IMAGE_BULLET);
                                    }
                                }
                            }
                        } else {
                            // With an empty pool, any queued step is dropped. The loop then waits
                            // until renderNodeView or a new image message restarts it.
                            if (mHandler.hasMessages(MSG_SHOW_IMAGE_BULLET)) {
                                mHandler.removeMessages(MSG_SHOW_IMAGE_BULLET);
                            }
                        }
                    }
                    break;
                    case MSG_SHOW_VIDEO_BULLET: {
                        // The tick supplies this message; a null payload is ignored. At four rows
                        // the oldest is removed before the append, so no more than four video
                        // bullets are listed.
                        NodeMsgEntity nodeMsgEntity = (NodeMsgEntity) msg.obj;
                        if (nodeMsgEntity != null) {
                            if (mBulletRecyclerViewAdapter.getItemCount() >= MAX_NODE_SHOW_COUNT) {
                                mBulletRecyclerViewAdapter.remove(0);
                            }
                            mBulletRecyclerViewAdapter.add(nodeMsgEntity, mBulletRecyclerViewAdapter.getItemCount());
                        }
                    }
                    break;
                    case MSG_UPDATE_VIDEO_PLAY_INFO: {
                        // The whole tick, rescheduling included, is skipped when the control bar
                        // field is null. Otherwise each tick re-shows the bar and the bullets and
                        // hides the mask, so a bar hidden by a tap returns within a second.
                        if (mMediaPlayVideoControlBar != null) {
                            if (mMediaPlayVideoControlBar.getVisibility() == View.GONE) {
                                mMediaPlayVideoControlBar.setVisibility(View.VISIBLE);
                            }
                            if (mMediaPlayBulletRecycler.getVisibility() == View.GONE) {
                                mMediaPlayBulletRecycler.setVisibility(View.VISIBLE);
                            }
                            if (mMaskView.getVisibility() == View.VISIBLE) {
                                mMaskView.setVisibility(View.GONE);
                            }
                            // Position and duration are in milliseconds. The seekbar uses them as
                            // they are, and the clock texts get whole seconds. From one second of
                            // playback on, every tick sets the pause icon and posts event code
                            // 4104.
                            int currPosition = mPlayer.getCurrentPosition();
                            int duration = mPlayer.getDuration();
                            if (currPosition >= 1 * 1000) {
                                mMediaPlayVideoControlPlayBtn.setImageResource(R.drawable.ic_video_control_pause);
                                EventBus.getDefault().post(new EventCenter<String>(4104));
                            }
                            DisplayUtils.setClockText(mMediaPlayVideoControlCurrentTime, currPosition / 1000);
                            DisplayUtils.setClockText(mMediaPlayVideoControlTotalTime, duration / 1000);
                            mMediaPlayVideoControlSeekbar.setMax(duration);
                            mMediaPlayVideoControlSeekbar.setProgress(currPosition);

                            // Releases the pre-show messages whose show time equals the current
                            // whole second. For example, at 12 700 ms only messages with show time
                            // 12 move, and all the others stay queued.
                            for (Iterator<NodeMsgEntity> iterator = mPreShowList.iterator(); iterator.hasNext(); ) {
                                NodeMsgEntity itemData = iterator.next();
                                if (itemData.getShowTime() == (currPosition / 1000)) {
                                    mNowShowList.add(itemData);
                                    iterator.remove();
                                }
                            }
                            // Sends the first due message for immediate display and parks the rest
                            // in mDelShowList. For example, three messages due together show one
                            // now and the other two on later ticks.
                            if (mNowShowList != null && !mNowShowList.isEmpty()) {
                                Message showVideoBulletMsg = new Message();
                                showVideoBulletMsg.what = MSG_SHOW_VIDEO_BULLET;
                                showVideoBulletMsg.obj = mNowShowList.get(0);
                                if (mNowShowList.size() > 1) {
                                    for (int i = 1; i < mNowShowList.size(); i++) {
                                        mDelShowList.add(mNowShowList.get(i));
                                    }
                                }
                                mNowShowList.clear();
                                mHandler.sendMessage(showVideoBulletMsg);
                            } else if (mDelShowList != null && !mDelShowList.isEmpty()) {
                                int[] deltaTime = new int[mDelShowList.size()];
                                for (int i = 0; i < mDelShowList.size(); i++) {
                                    deltaTime[i] = Math.abs(mDelShowList.get(i).getShowTime() - currPosition / 1000);
                                }
                                int minDeltaTime = deltaTime[0];
                                int index = 0;
                                for (int i = 1; i < deltaTime.length; i++) {
                                    if (minDeltaTime > deltaTime[i]) {
                                        minDeltaTime = deltaTime[i];
                                        index = i;
                                    }
                                }
                                Message showVideoBulletMsg = new Message();
                                showVideoBulletMsg.what = MSG_SHOW_VIDEO_BULLET;
                                showVideoBulletMsg.obj = mDelShowList.remove(index);
                                mHandler.sendMessage(showVideoBulletMsg);
                            } else {
                                if (mHandler.hasMessages(MSG_SHOW_VIDEO_BULLET)) {
                                    mHandler.removeMessages(MSG_SHOW_VIDEO_BULLET);
                                }
                            }
                            // Reschedules itself, so the tick keeps running until pauseVideo,
                            // onCompletion, onPageChanged or onDestroy removes it.
                            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_VIDEO_PLAY_INFO, 1000);
                        }
                    }
                    break;
                        default:
                            break;
                }
            }
        };
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mWakeLock = ((PowerManager) this.getSystemService(this.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "WakeLock");

        mPlayer = new Player(mMediaPlayVideoView, new Player.OnVideoPlayListener() {
            @Override
            public void onPreparing() {
                // Event codes 4103, 4104 and 4105 are posted for other components at preparation,
                // playback start and completion.
                EventBus.getDefault().post(new EventCenter<String>(4103));
            }

            @Override
            public void onPrepared() {
                // Sent under the tick id, so every place that cancels the tick also cancels this one.
                Message firstTick = Message.obtain(mHandler, new Runnable() {
                    @Override
                    public void run() {
                        // Enters the tick loop with no delay; from here on, each tick schedules
                        // the next one.
                        EventBus.getDefault().post(new EventCenter<String>(4104));
                        mHandler.sendEmptyMessage(MSG_UPDATE_VIDEO_PLAY_INFO);
                    }
                });
                firstTick.what = MSG_UPDATE_VIDEO_PLAY_INFO;
                mHandler.sendMessageDelayed(firstTick, 1000);
                //默认显示竖屏
                onScreenChanged(true);
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
            }

            @Override
            public void onCompletion() {
                // Resets the position display and hides the controls and bullets. It then cancels
                // the tick and any pending video bullet so nothing shows them again. The image
                // rotation is left running.
                mMediaPlayVideoControlSeekbar.setProgress(0);
                DisplayUtils.setClockText(mMediaPlayVideoControlCurrentTime, 0);
                mMediaPlayVideoControlBar.setVisibility(View.GONE);
                mMediaPlayBulletRecycler.setVisibility(View.GONE);
                if (mHandler.hasMessages(MSG_UPDATE_VIDEO_PLAY_INFO)) {
                    mHandler.removeMessages(MSG_UPDATE_VIDEO_PLAY_INFO);
                }
                if (mHandler.hasMessages(MSG_SHOW_VIDEO_BULLET)) {
                    mHandler.removeMessages(MSG_SHOW_VIDEO_BULLET);
                }
                EventBus.getDefault().post(new EventCenter<String>(4105));
            }
        });

        // The control button and the play logo share this toggle: pause when playing, otherwise
        // play.
        mMediaPlayVideoControlPlayBtn.setOnClickListener(new NoneFastClickListener(1000) {
            @Override
            public void OnNoneFastClick(View v) {
                if (mPlayer.isPlaying()) {
                    pauseVideo();
                } else {
                    playVideo();
                }
            }
        });
        mPlayLogo.setOnClickListener(new NoneFastClickListener(1000) {
            @Override
            public void OnNoneFastClick(View v) {
                if (mPlayer.isPlaying()) {
                    pauseVideo();
                } else {
                    playVideo();
                }
            }
        });
        // Hides the keyboard and re-sizes the video container with the screen's width and height
        // swapped, through onScreenChanged(false). No orientation change is requested here.
        mMediaPlayBulletStatusBar.getScreenControlButton().setOnClickListener(new NoneFastClickListener(800) {
            @Override
            public void OnNoneFastClick(View v) {
                InputMethodUtils.with(MediaPlayActivity.this).hideSoftInput();
                onScreenChanged(false);
            }
        });
        // A tap toggles only the control bar. While the tick runs, it shows the bar again within a
        // second.
        mMediaPlayVideoViewRootContainer.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                if (mMediaPlayVideoControlBar.getVisibility() == View.VISIBLE) {
                    mMediaPlayVideoControlBar.setVisibility(View.GONE);
                } else {
                    mMediaPlayVideoControlBar.setVisibility(View.VISIBLE);
                }
            }
        });
        mMediaPlayVideoControlSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the clock; the tick's own setProgress calls arrive with
                // fromUser false.
                if (fromUser) {
                    DisplayUtils.setClockText(mMediaPlayVideoControlCurrentTime, progress / 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing also stops the tick, so the thumb stays under the user's finger. On
                // release the player seeks to the chosen millisecond, and playVideo restarts the
                // tick.
                pauseVideo();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int seekBarProgress = seekBar.getProgress();
                mMediaPlayVideoControlSeekbar.setProgress(seekBarProgress);
                mPlayer.seekTo(seekBarProgress);
                playVideo();
            }
        });
        mMediaPlayBulletStatusBar.setOnPeopleCountClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {

            }
        });

        // Logged-out users are sent to login. Otherwise action 1 is sent when the current material
        // is marked collected, so a tap removes it, and action 0 when it is not, so a tap adds it.
        mToolbarVideoPlayFavorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserDataHelper.getInstance().getUser() == null) {
                    openActivity(LoginActivity.class);
                } else {
                    if (mCurrentMaterialEntity != null && mCurrentMaterialEntity.getIsCollected() == 1) {
                        doCollection(1);
                    } else {
                        doCollection(0);
                    }
                }
            }
        });
        mToolbarVideoPlayShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentGroupEntity != null) {
                    // Asks the API for share content for the current group, with the project and
                    // session ids. A failure shows its message as a toast.
                    getApiAction().shareChip(className, mCurrentGroupEntity.getMaterialGroupId(), mProjectId, mSessionId, new ApiCallBackListener<ApiResponse<ResShare>>() {
                        @Override
                        public void onRequestStart() {

                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            showToast(errorMsg);
                        }

                        @Override
                        public void onSuccess(final ApiResponse<ResShare> data) {
                            // The popup is rebuilt for each new share response, so it shares the
                            // group it was requested for.
                            if (mPopupDialogShare == null || mShareData != data) {
                                mShareData = data;
                                mPopupDialogShare = new PopupDialogShare(MediaPlayActivity.this, new PopupDialogShare.onShareModelSelectedListener() {
                                    @Override
                                    public void onSelected(ShareHelper.ShareTo model) {
                                        // Each target gets the title, introduction, image url and
                                        // link of the response this popup was built for. Weibo,
                                        // WeChat and WeChat circle pass a listener that shows
                                        // errors through runOnUiThread, so the error dialog runs
                                        // on the UI thread whichever thread reports it. QQ and
                                        // QZone pass no listener.
                                        switch (model) {
                                            case WEIBO:
                                                ShareHelper.share(ShareHelper.ShareTo.WEIBO,
                                                        data.getData().getMshare().getTitle(),
                                                        data.getData().getMshare().getIntroduction(),
                                                        data.getData().getMshare().getImageUrl(),
                                                        data.getData().getMshare().getUrl(),
                                                        new PlatformActionListener() {
                                                            @Override
                                                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                            }

                                                            @Override
                                                            public void onError(Platform platform, final int action, final Throwable throwable) {
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        ShareHelper.showShareError(MediaPlayActivity.this, throwable, action);
                                                                    }
                                                                });
                                                            }

                                                            @Override
                                                            public void onCancel(Platform platform, int i) {
                                                            }
                                                        });
                                                break;
                                            case QQ:
                                                ShareHelper.share(
                                                        ShareHelper.ShareTo.QQ,
                                                        data.getData().getMshare().getTitle(),
                                                        data.getData().getMshare().getIntroduction(),
                                                        data.getData().getMshare().getImageUrl(),
                                                        data.getData().getMshare().getUrl());
                                                break;
                                            case QZONE:
                                                ShareHelper.share(ShareHelper.ShareTo.QZONE,
                                                        data.getData().getMshare().getTitle(),
                                                        data.getData().getMshare().getIntroduction(),
                                                        data.getData().getMshare().getImageUrl(),
                                                        data.getData().getMshare().getUrl());
                                                break;
                                            case WECHAT:
                                                ShareHelper.share(ShareHelper.ShareTo.WECHAT,
                                                        data.getData().getMshare().getTitle(),
                                                        data.getData().getMshare().getIntroduction(),
                                                        data.getData().getMshare().getImageUrl(),
                                                        data.getData().getMshare().getUrl(),
                                                        new PlatformActionListener() {
                                                            @Override
                                                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                            }

                                                            @Override
                                                            public void onError(Platform platform, final int action, final Throwable throwable) {
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        ShareHelper.showShareError(MediaPlayActivity.this, throwable, action);
                                                                    }
                                                                });
                                                            }

                                                            @Override
                                                            public void onCancel(Platform platform, int i) {
                                                            }
                                                        });
                                                break;
                                            case WECHAT_CIRCLE:
                                                ShareHelper.share(ShareHelper.ShareTo.WECHAT_CIRCLE,
                                                        data.getData().getMshare().getTitle(),
                                                        data.getData().getMshare().getIntroduction(),
                                                        data.getData().getMshare().getImageUrl(),
                                                        data.getData().getMshare().getUrl(),
                                                        new PlatformActionListener() {
                                                            @Override
                                                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                            }

                                                            @Override
                                                            public void onError(Platform platform, final int action, final Throwable throwable) {
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        ShareHelper.showShareError(MediaPlayActivity.this, throwable, action);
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
                            mPopupDialogShare.showPopup(mToolbarVideoPlay);
                        }

                        @Override
                        public void onRequestEnd() {

                        }
                    });
                }
            }
        });
        mToolbarVideoPlayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackEvent is an empty hook here that a subclass can override; it runs before
                // finish.
                onBackEvent();
                finish();
            }
        });

        // Bullet input is capped at 40 characters, and the confirm button hands the text to
        // publishNodeMsg.
        mMediaPlayBulletStatusBar.setMaxLength(40);
        mMediaPlayBulletStatusBar.setOnConfirmBtnClickListener(new VideoPlayBulletStatusBarView.onConfirmBtnClickListener() {
            @Override
            public void onClicked(String editStr) {
                //发送节点消息到服务器
                publishNodeMsg(editStr);
            }
        });

        mMediaPlayBulletStatusBar.setOnSwitchChangedListener(new VideoPlayBulletStatusBarView.onSwitchChangedListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                // Slides the list from its current offset back to 0 when switched on, or to minus
                // its own width, off the left edge, when switched off. Rows keep arriving while it
                // is hidden.
                if (isChecked) {
                    AnimatorUtils.loadXAnimator(mMediaPlayBulletRecycler, ViewHelper.getTranslationX(mMediaPlayBulletRecycler), 0, null);
                } else {
                    AnimatorUtils.loadXAnimator(mMediaPlayBulletRecycler, ViewHelper.getTranslationX(mMediaPlayBulletRecycler), -mMediaPlayBulletRecycler.getWidth(), null);
                }
            }
        });
        // Vertical list whose new rows slide in from the left with a linear interpolator. The
        // adapter notifies single inserts and removals so that these animations run.
        mBulletRecyclerViewAdapter = new BulletRecyclerViewAdapter();
        mMediaPlayBulletRecycler.setLayoutManager(new LinearLayoutManager(this));
        mMediaPlayBulletRecycler.setItemAnimator(new SlideInLeftAnimator(new LinearInterpolator()));
        mMediaPlayBulletRecycler.setAdapter(mBulletRecyclerViewAdapter);

        mMediaPlayPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                logDebug("onPageScrolled --> " + position);
            }

            @Override
            public void onPageSelected(int position) {
                logDebug("onPageSelected --> " + position);
                // Every selected page goes through onPageChanged. loadData also calls it directly
                // for the start page.
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Moves all per-page state to the material at position, which must exist in
     * mMaterialEntityList. It first stops the video and cancels the tick and video bullets, so no
     * tick from the previous page updates this one. It then resolves the group, toolbar texts,
     * favourite icon and media-type handling, and finally decides whether to rebuild the bullets.
     */
    private void onPageChanged(int position) {
        mDescContainer.smoothScrollTo(0, 0);
        mCurrentPagerPos = position;
        mPlayLogo.setVisibility(View.GONE);
        DisplayUtils.setClockText(mMediaPlayVideoControlCurrentTime, 0);
        DisplayUtils.setClockText(mMediaPlayVideoControlTotalTime, 0);
        // Kept so the rebuild test below knows whether the page being left was a video.
        McgMaterialEntity previousMaterial = mCurrentMaterialEntity;
        mCurrentMaterialEntity = mMaterialEntityList.get(position);
        mCurrentMaterialId = mCurrentMaterialEntity.getMaterialId();
        // The mask covers the page until the first video tick hides it.
        mMaskView.setVisibility(View.VISIBLE);
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
        }
        if (mMediaPlayVideoView.getVisibility() == View.VISIBLE) {
            mMediaPlayVideoView.setVisibility(View.GONE);
        }
        if (mHandler.hasMessages(MSG_UPDATE_VIDEO_PLAY_INFO)) {
            mHandler.removeMessages(MSG_UPDATE_VIDEO_PLAY_INFO);
        }
        if (mHandler.hasMessages(MSG_SHOW_VIDEO_BULLET)) {
            mHandler.removeMessages(MSG_SHOW_VIDEO_BULLET);
        }

        // Picks the first group with the material's group id. If none matches, the previous group
        // stays current.
        for (McgEntity mcgEntity : mMcgEntityList) {
            if (mcgEntity.getMaterialGroupId() == mCurrentMaterialEntity.getMaterialGroupId()) {
                mCurrentMaterialGroupId = mcgEntity.getMaterialGroupId();
                mCurrentGroupEntity = mcgEntity;
                break;
            }
        }

        // A missing topic or description clears the text rather than leaving the previous page's
        // value.
        if(mCurrentGroupEntity != null){
            if(!CommonUtils.isEmpty(mCurrentGroupEntity.getTopic())){
                mToolbarVideoPlayTitle.setText(mCurrentGroupEntity.getTopic());
            }else{
                mToolbarVideoPlayTitle.setText("");
            }
            if(!CommonUtils.isEmpty(mCurrentGroupEntity.getDesc())){
                mDesc.setText(mCurrentGroupEntity.getDesc());
            }else{
                mDesc.setText("");
            }
        }

        // The filled icon appears only when the material is marked collected, a user is logged in
        // and that user is the stored collector. Every other case shows the empty icon.
        if (mCurrentMaterialEntity != null && mCurrentMaterialEntity.getIsCollected() == 1 && UserDataHelper.getInstance().getUser() != null && UserDataHelper.getInstance().getUser().getId() == mCurrentMaterialEntity.getCollectUserId()) {
            mToolbarVideoPlayFavorBtn.setImageResource(R.drawable.ic_video_play_favor_pressed);
        } else {
            mToolbarVideoPlayFavorBtn.setImageResource(R.drawable.ic_video_play_favor_normal);
        }


        // Mime types match case-insensitively by substring, so "video/mp4" counts as VIDEO. Video
        // pages show the surface here, but playUrl is called only when event 4106 reaches
        // onEventReceived.
        if (mCurrentMaterialEntity != null && mCurrentMaterialEntity.getMimeType().toUpperCase().contains("IMAGE")) {
            if (mMediaPlayVideoControlBar.getVisibility() == View.VISIBLE) {
                mMediaPlayVideoControlBar.setVisibility(View.GONE);
            }
        } else if (mCurrentMaterialEntity != null && mCurrentMaterialEntity.getMimeType().toUpperCase().contains("VIDEO")) {
            startPlayVideo();
        }

        // Bullets are rebuilt for every video page, when leaving a video page and whenever the
        // listed group changes. An empty list reports -1, which forces a rebuild. Image pages
        // reached from an image page of the same group keep their running rotation.
        if (mBulletRecyclerViewAdapter.getNodeMatGroupId() != mCurrentGroupEntity.getMaterialGroupId() || mCurrentMaterialEntity == null || mCurrentMaterialEntity.getMimeType().toUpperCase().contains("VIDEO")
                || (previousMaterial != null && previousMaterial.getMimeType().toUpperCase().contains("VIDEO"))) {
            // Restarts the rotation from the first message and drops the pending step before
            // renderNodeView refills the lists.
            mCurrnetImageBulletIndex = 0;
            if (mHandler.hasMessages(MSG_SHOW_IMAGE_BULLET)) {
                mHandler.removeMessages(MSG_SHOW_IMAGE_BULLET);
            }
            renderNodeView();
        }
    }

    /**
     * Posts event code 4105, shows the surface and keeps the control bar hidden until the first
     * tick shows it.
     */
    private void startPlayVideo() {
        EventBus.getDefault().post(new EventCenter<String>(4105));
        mMediaPlayVideoView.setVisibility(View.VISIBLE);
        mMediaPlayVideoControlBar.setVisibility(View.GONE);
    }

    /**
     * The tick is removed before pausing. Once past one second, each tick sets the pause icon and
     * would undo the play icon set here.
     */
    private void pauseVideo() {
        if (mHandler.hasMessages(MSG_UPDATE_VIDEO_PLAY_INFO)) {
            mHandler.removeMessages(MSG_UPDATE_VIDEO_PLAY_INFO);
        }
        if (mHandler.hasMessages(MSG_SHOW_VIDEO_BULLET)) {
            mHandler.removeMessages(MSG_SHOW_VIDEO_BULLET);
        }
        mPlayer.pause();
        mPlayLogo.setVisibility(View.VISIBLE);
        mMediaPlayVideoControlPlayBtn.setImageResource(R.drawable.ic_video_control_play);
    }

    /**
     * Any queued tick is removed before sending a fresh one, so only one self-rescheduling loop
     * exists. Two loops would each reschedule themselves, and controls and bullets would advance
     * twice per second.
     */
    private void playVideo() {
        mPlayer.play();
        if (mHandler.hasMessages(MSG_UPDATE_VIDEO_PLAY_INFO)) {
            mHandler.removeMessages(MSG_UPDATE_VIDEO_PLAY_INFO);
        }
        mHandler.sendEmptyMessage(MSG_UPDATE_VIDEO_PLAY_INFO);
        mPlayLogo.setVisibility(View.GONE);
        mMediaPlayVideoControlPlayBtn.setImageResource(R.drawable.ic_video_control_pause);
    }

    /**
     * Releases the wake lock taken in onResume. On a video page it also hides the control bar and
     * pauses if playing, which stops the tick as well.
     */
    @Override
    protected void onPause() {
        super.onPause();
        logDebug("onPause");
        mWakeLock.release();
        logDebug("isSurfaceViewOnDestroyed onPause --> " + Player.isSurfaceViewOnDestroyed);
        if (mCurrentMaterialEntity != null && mCurrentMaterialEntity.getMimeType().toUpperCase().contains("VIDEO")) {
            mMediaPlayVideoControlBar.setVisibility(View.GONE);
            if (mPlayer != null && mPlayer.isPlaying()) {
                pauseVideo();
            }
        }
    }

    /**
     * Player.isSurfaceViewOnDestroyed is a static flag on Player. While it is set the control bar
     * stays hidden; otherwise the bar is shown when playback has a position above zero.
     */
    @Override
    protected void onResume() {
        super.onResume();
        logDebug("onResume");
        mWakeLock.acquire();
        logDebug("isSurfaceViewOnDestroyed onResume --> " + Player.isSurfaceViewOnDestroyed);
        if (Player.isSurfaceViewOnDestroyed) {
            mMediaPlayVideoControlBar.setVisibility(View.GONE);
        } else {
            if (mPlayer != null && mPlayer.getCurrentPosition() > 0) {
                mMediaPlayVideoControlBar.setVisibility(View.VISIBLE);
            }
            logDebug("MediaPlayVideoFragment isSurfaceViewOnDestroyed onResume --> " + MediaPlayVideoFragment.isSurfaceViewDestroyed);
        }
    }

    /**
     * Stops playback and removes all three kinds of handler message, so nothing queued runs
     * against the destroyed activity's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        logDebug("onDestroy");
        mPlayer.stop();
        logDebug("isSurfaceViewOnDestroyed onDestroy --> " + Player.isSurfaceViewOnDestroyed);
        if (mHandler.hasMessages(MSG_UPDATE_VIDEO_PLAY_INFO)) {
            mHandler.removeMessages(MSG_UPDATE_VIDEO_PLAY_INFO);
        }
        if (mHandler.hasMessages(MSG_SHOW_IMAGE_BULLET)) {
            mHandler.removeMessages(MSG_SHOW_IMAGE_BULLET);
        }
        if (mHandler.hasMessages(MSG_SHOW_VIDEO_BULLET)) {
            mHandler.removeMessages(MSG_SHOW_VIDEO_BULLET);
        }
    }

    /**
     * The query runs in doInBackground, and the pager is built in onPostExecute on the UI thread.
     * An empty result leaves the pager without an adapter, and onPageChanged is not called.
     */
    @Override
    protected void loadData() {
        new AsyncTask<Void, Integer, Void>() {

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected Void doInBackground(Void... voids) {
                queryDataFromDB();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (mMaterialEntityList != null && !mMaterialEntityList.isEmpty() && mMediaPlayPager != null) {
                    mPagerAdapter = new MediaPagerAdapter(getSupportFragmentManager(), mMaterialEntityList);
                    mMediaPlayPager.setAdapter(mPagerAdapter);
                    // The off-screen limit equals the page count, so every page's fragment stays
                    // alive while paging.
                    mMediaPlayPager.setOffscreenPageLimit(mMaterialEntityList.size());
                    mMediaPlayPager.setCurrentItem(mCurrentPagerPos);
                    // Called explicitly after setCurrentItem, so the start page is set up even
                    // when no page-selected callback fires for it.
                    onPageChanged(mCurrentPagerPos);
                }
            }
        }.execute();
    }

    /**
     * Fills both lists from LitePal and finds the start page. Groups need status 1 and a roomJid
     * containing mRoomJid, matched with LIKE and % on both sides, plus an exact topic when one was
     * given, ordered by ascending time. Each group's materials are then appended in that group
     * order.
     */
    private void queryDataFromDB() {
        if (mMcgEntityList == null) {
            mMcgEntityList = new ArrayList<>();
        }
        mMcgEntityList.clear();
        if (mMaterialEntityList == null) {
            mMaterialEntityList = new ArrayList<>();
        }
        mMaterialEntityList.clear();

        if (!CommonUtils.isEmpty(mCurrentTopic)) {
            mMcgEntityList.addAll(DataSupport.where("status = 1 and topic = ? and roomJid like ?", mCurrentTopic, "%" + mRoomJid + "%").order("time asc").find(McgEntity.class));
        } else {
            mMcgEntityList.addAll(DataSupport.where("roomJid like ? and status = 1", "%" + mRoomJid + "%").order("time asc").find(McgEntity.class));
        }

        if (mMcgEntityList != null && !mMcgEntityList.isEmpty()) {
            for (int i = 0; i < mMcgEntityList.size(); i++) {
                int materialGroupId = mMcgEntityList.get(i).getMaterialGroupId();
                mMaterialEntityList.addAll(DataSupport.where("materialGroupId = ?", String.valueOf(materialGroupId)).find(McgMaterialEntity.class));
            }
        }
        // Drops materials whose mime type is empty or contains AUDIO or TEXT. Only the remaining
        // types become pages.
        for (Iterator<McgMaterialEntity> iterator = mMaterialEntityList.iterator(); iterator.hasNext(); ) {
            McgMaterialEntity itemData = iterator.next();
            if (!CommonUtils.isEmpty(itemData.getMimeType())) {
                if (itemData.getMimeType().toUpperCase().contains("AUDIO") || itemData.getMimeType().toUpperCase().contains("TEXT")) {
                    iterator.remove();
                }
            } else {
                iterator.remove();
            }
        }

        // The last matching group and the last material matching both requested ids win. If none
        // matches, mCurrentPagerPos keeps its value, which is 0 on the first load. For example,
        // group 12 with material 40 at list index 3 opens page 3.
        if (mCurrentMaterialGroupId != 0) {
            for (int i = 0; i < mMcgEntityList.size(); i++) {
                if (mCurrentMaterialGroupId == mMcgEntityList.get(i).getMaterialGroupId()) {
                    mCurrentGroupEntity = mMcgEntityList.get(i);
                }
            }
            if (mCurrentMaterialId != 0) {
                for (int i = 0; i < mMaterialEntityList.size(); i++) {
                    if (mCurrentMaterialId == mMaterialEntityList.get(i).getMaterialId() && mCurrentMaterialGroupId == mMaterialEntityList.get(i).getMaterialGroupId()) {
                        mCurrentMaterialEntity = mMaterialEntityList.get(i);
                        mCurrentPagerPos = i;
                    }
                }
            }
        }
    }

    protected void onBackEvent() {
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Handles EventBus events, which isEventBusEnabled switches on. Code 100005 carries a
     * NodeMsgEntity, 4106 restarts the current material's url, and 4107 is ignored.
     */
    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 100005) {
            NodeMsgEntity msgEntity = (NodeMsgEntity) eventCenter.getData();
            if (msgEntity != null && mCurrentMaterialEntity != null) {
                String mimeType = mCurrentMaterialEntity.getMimeType();
                // Only messages for the shown group are staged. On an image page the message joins
                // the rotation pool, and the rotation restarts at once; removing the pending step
                // first keeps a single loop. On a video page the user's own message goes to
                // mNowShowList for the next tick, and other messages wait in mPreShowList for
                // their show time.
                if(msgEntity.getGroupId() == mCurrentGroupEntity.getMaterialGroupId()){
                    if (mimeType.toUpperCase().contains("IMAGE")) {
                        mNowShowList.add(msgEntity);
                        if (mHandler.hasMessages(MSG_SHOW_IMAGE_BULLET)) {
                            mHandler.removeMessages(MSG_SHOW_IMAGE_BULLET);
                        }
                        mHandler.sendEmptyMessage(MSG_SHOW_IMAGE_BULLET);
                    } else if (mimeType.toUpperCase().contains("VIDEO")) {
                        if (UserDataHelper.getInstance().getUser() != null && msgEntity.getUserId() == UserDataHelper.getInstance().getUser().getId()) {
                            mNowShowList.add(msgEntity);
                        } else {
                            mPreShowList.add(msgEntity);
                        }
                    }
                }
                // Recounts distinct senders for the shown group from the database, even when the
                // message belonged to another group. Duplicates by id go first, then duplicates by
                // user id. Rows (id 1, user 7), (id 1, user 7), (id 2, user 7) and (id 3, user 9)
                // leave three rows and then two users, so the bar shows 2.
                List<NodeMsgEntity> nodeMsgEntities = DataSupport.where("groupId = ?", String.valueOf(mCurrentGroupEntity.getMaterialGroupId())).find(NodeMsgEntity.class);
                if (nodeMsgEntities != null && !nodeMsgEntities.isEmpty()) {
                    // The inner loop walks backwards and removes later copies of entry i, keeping
                    // the first occurrence. Going downwards keeps the remaining indices valid
                    // after each removal.
                    for (int i = 0; i < nodeMsgEntities.size() - 1; i++) {
                        for (int j = nodeMsgEntities.size() - 1; j > i; j--) {
                            if (nodeMsgEntities.get(j).getId() == nodeMsgEntities.get(i).getId()) {
                                nodeMsgEntities.remove(j);
                            }
                        }
                    }
                    List<NodeMsgEntity> tmpList = new ArrayList<>();
                    tmpList.addAll(nodeMsgEntities);
                    for (int i = 0; i < tmpList.size() - 1; i++) {
                        for (int j = tmpList.size() - 1; j > i; j--) {
                            if (tmpList.get(j).getUserId() == tmpList.get(i).getUserId()) {
                                tmpList.remove(j);
                            }
                        }
                    }
                    mMediaPlayBulletStatusBar.display(tmpList.size());
                }
            }
        } else if (eventCenter.getEventCode() == 4106) {
            // Stops any current playback, shows the surface, starts the current material's url,
            // and rebuilds the bullets for it.
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            if (mMediaPlayVideoView.getVisibility() == View.GONE) {
                mMediaPlayVideoView.setVisibility(View.VISIBLE);
            }
            mPlayer.playUrl(mCurrentMaterialEntity.getUrl());
            renderNodeView();
        } else if (eventCenter.getEventCode() == 4107) {

        }
    }

    /**
     * Fits the video container into the space left by the status bar, toolbar, bullet status bar
     * and description. With init false the screen's width and height swap roles. The ratio is
     * width over height: a wider video fills the width, otherwise the height. An area of 1080 by
     * 1200 (ratio 0.9) with a 16:9 video (about 1.78) gives width 1080 and height 607.
     */
    private void onScreenChanged(boolean init) {
        float screenWidth = DensityUtils.getScreenWidth(this);
        float screenHeight = DensityUtils.getScreenHeight(this);
        int offsexY = 0;
        float targetH;
        float targetW;
        if (init) {
            targetH = screenHeight -
                    DeviceUtils.getStatusBarHeight(this) -
                    getResources().getDimensionPixelSize(R.dimen.toolbar_height) -
                    getResources().getDimensionPixelSize(R.dimen.bullet_status_bar_height) -
                    getResources().getDimensionPixelSize(R.dimen.media_play_desc_height) -
                    offsexY;
            targetW = screenWidth;
        } else {
            targetH = screenWidth -
                    DeviceUtils.getStatusBarHeight(this) -
                    getResources().getDimensionPixelSize(R.dimen.toolbar_height) -
                    getResources().getDimensionPixelSize(R.dimen.bullet_status_bar_height) -
                    getResources().getDimensionPixelSize(R.dimen.media_play_desc_height) -
                    offsexY;
            targetW = screenHeight;
        }
        float screenRatio = targetW / targetH;
        if (mPlayer.getRatio() > screenRatio) {
            mVideoViewContainer.getLayoutParams().width = (int) targetW;
            mVideoViewContainer.getLayoutParams().height = (int) (mVideoViewContainer.getLayoutParams().width / mPlayer.getRatio());
        } else {
            mVideoViewContainer.getLayoutParams().height = (int) targetH;
            mVideoViewContainer.getLayoutParams().width = (int) (mVideoViewContainer.getLayoutParams().height * mPlayer.getRatio());
        }
        // Passing the modified LayoutParams back applies the new size.
        mVideoViewContainer.setLayoutParams(mVideoViewContainer.getLayoutParams());
    }

    private void landScape() {
    }

    private void portrait() {
    }

    /**
     * Rebuilds the bullet state for the current group from scratch, and needs both the current
     * material and the current group set. It cancels both bullet messages and empties the three
     * lists and the list view. It then sets the list's bottom margin for the media type, loads the
     * stored messages, and either restarts the image rotation or stages video messages for their
     * show times.
     */
    private void renderNodeView() {
        if (mHandler.hasMessages(MSG_SHOW_IMAGE_BULLET)) {
            mHandler.removeMessages(MSG_SHOW_IMAGE_BULLET);
        }
        if (mHandler.hasMessages(MSG_SHOW_VIDEO_BULLET)) {
            mHandler.removeMessages(MSG_SHOW_VIDEO_BULLET);
        }

        mPreShowList.clear();
        mDelShowList.clear();
        mNowShowList.clear();

        mBulletRecyclerViewAdapter.clear();

        String mimeType = mCurrentMaterialEntity.getMimeType();
        //更新BulletRecyclerView高度
        if (mimeType.toUpperCase().contains("IMAGE")) {
            updateBulletRecyclerViewHeight(0);
        } else if (mimeType.toUpperCase().contains("VIDEO")) {
            updateBulletRecyclerViewHeight(1);
        }

        logDebug("c g id1 --> " + mCurrentMaterialGroupId);
        logDebug("c g id2 --> " + mCurrentGroupEntity.getMaterialGroupId());
        List<NodeMsgEntity> nodeMsgEntities = DataSupport.where("groupId = ?", String.valueOf(mCurrentGroupEntity.getMaterialGroupId())).find(NodeMsgEntity.class);

        for(NodeMsgEntity node : nodeMsgEntities){
            logDebug("node ---> " + node.getMsg());
        }

        if (nodeMsgEntities != null && !nodeMsgEntities.isEmpty()) {
            // Keeps one message per node id, the first occurrence; onEventReceived instead
            // deduplicates by message id.
            for (int i = 0; i < nodeMsgEntities.size() - 1; i++) {
                for (int j = nodeMsgEntities.size() - 1; j > i; j--) {
                    if (nodeMsgEntities.get(j).getNodeId() == nodeMsgEntities.get(i).getNodeId()) {
                        nodeMsgEntities.remove(j);
                    }
                }
            }
            // Image pages put the whole set into the rotation at once. Video pages wait for the
            // tick to release each message at its show time.
            if (mimeType.toUpperCase().contains("IMAGE")) {
                mNowShowList.addAll(nodeMsgEntities);
                if (mNowShowList != null && !mNowShowList.isEmpty()) {
                    mHandler.sendEmptyMessage(MSG_SHOW_IMAGE_BULLET);
                }
            } else if (mimeType.toUpperCase().contains("VIDEO")) {
                mPreShowList.addAll(nodeMsgEntities);
            }
            // The sender count works on a copy, so the staged lists keep every message. An empty
            // query shows 0.
            List<NodeMsgEntity> tmpList = new ArrayList<>();
            tmpList.addAll(nodeMsgEntities);
            for (int i = 0; i < tmpList.size() - 1; i++) {
                for (int j = tmpList.size() - 1; j > i; j--) {
                    if (tmpList.get(j).getUserId() == tmpList.get(i).getUserId()) {
                        tmpList.remove(j);
                    }
                }
            }
            mMediaPlayBulletStatusBar.display(tmpList.size());
        } else {
            mMediaPlayBulletStatusBar.display(0);
        }
    }

    /**
     * Sends the bullet text as a node message over XMPP. Without a logged-in user it opens login;
     * without a current group and material it sends nothing. The time field is in Unix seconds.
     * The show time is the playback second while playing and 0 otherwise, which covers image pages
     * and paused videos.
     */
    private void publishNodeMsg(String msg) {
        InputMethodUtils.with(this).hideSoftInput();
        UserEntity userEntity = UserDataHelper.getInstance().getUser();
        if (userEntity == null) {
            openActivity(LoginActivity.class);
        } else {
            if (mCurrentGroupEntity != null && mCurrentMaterialEntity != null) {
                NodeMsgEntity nodeMsgEntity = new NodeMsgEntity();
                nodeMsgEntity.setTopic(mCurrentGroupEntity.getTopic());
                nodeMsgEntity.setUserId(userEntity.getId());
                if (!CommonUtils.isEmpty(userEntity.getImgPath())) {
                    nodeMsgEntity.setUserIcon(userEntity.getImgPath());
                } else {
                    nodeMsgEntity.setUserIcon("");
                }
                nodeMsgEntity.setUsername(userEntity.getNickName());
                nodeMsgEntity.setT(1);
                nodeMsgEntity.setMsg(msg);
                nodeMsgEntity.setClaName(mCurrentGroupEntity.getTopicType());
                nodeMsgEntity.setTime(System.currentTimeMillis() / 1000);
                String roomJid = NiceLookApplication.getInstance().getRoomName();
                // Room names containing dev.openfire are cut at the first @, and only the part
                // before it is stored as the project jid.
                if (roomJid.contains("dev.openfire")) {
                    roomJid = roomJid.split("@")[0];
                }
                nodeMsgEntity.setProjectJid(roomJid);
                nodeMsgEntity.setGroupId(mCurrentGroupEntity.getMaterialGroupId());
                nodeMsgEntity.setChipId(mCurrentMaterialEntity.getMaterialId());
                if (mPlayer != null && mPlayer.isPlaying()) {
                    nodeMsgEntity.setShowTime(mPlayer.getCurrentPosition() / 1000);
                } else {
                    nodeMsgEntity.setShowTime(0);
                }
                // Success needs no local action. A failure is logged and shown as a toast on the
                // UI thread, using the exception message or, when that is null, its toString.
                XmppConnectHelper.getInstance().publishNodeMsg(nodeMsgEntity, new XmppConnectHelper.XmppResponseCallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(Exception e) {
                        logDebug(e.getMessage());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(e.getMessage() != null ? e.getMessage() : e.toString());
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Action 0 collects the current material and action 1 removes it. Nothing is sent without a
     * group, or when the material id is 0. On success it posts event code 100021, switches the
     * icon, sets isCollected, and saves that flag through LitePal updateAll to every stored row
     * with the same materialId.
     */
    private void doCollection(int action) {
        if (mCurrentGroupEntity != null && mCurrentMaterialId != 0) {
            int groupId = mCurrentGroupEntity.getMaterialGroupId();
            getApiAction().doCollection(className, action, groupId, mCurrentMaterialId, new ApiCallBackListener<ApiResponse<Object>>() {
                @Override
                public void onRequestStart() {

                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    showToast(errorMsg);
                }

                @Override
                public void onSuccess(ApiResponse<Object> data) {
                    EventBus.getDefault().post(new EventCenter<Integer>(100021));
                    if (action == 0) {
                        showToast(getString(R.string.tips_collect_success));
                        mToolbarVideoPlayFavorBtn.setImageResource(R.drawable.ic_video_play_favor_pressed);
                        mCurrentMaterialEntity.setIsCollected(1);
                    } else {
                        showToast(getString(R.string.tips_cancle_collect_success));
                        mToolbarVideoPlayFavorBtn.setImageResource(R.drawable.ic_video_play_favor_normal);
                        mCurrentMaterialEntity.setIsCollected(0);
                    }
                    mCurrentMaterialEntity.updateAll("materialId = ?", String.valueOf(mCurrentMaterialEntity.getMaterialId()));
                }

                @Override
                public void onRequestEnd() {

                }
            });
        }
    }

    /**
     * Type 0, used for images, lifts the bullet list above the bullet status bar and the
     * description. Any other type also clears the video control bar height. requestLayout applies
     * the margin, which was changed in place on the existing LayoutParams.
     */
    private void updateBulletRecyclerViewHeight(int type) {
        int margin = getResources().getDimensionPixelSize(R.dimen.bullet_status_bar_height) + getResources().getDimensionPixelSize(R.dimen.media_play_desc_height);
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) mMediaPlayBulletRecycler.getLayoutParams();
        if (type == 0) {
            lps.bottomMargin = margin;
        } else {
            lps.bottomMargin = getResources().getDimensionPixelSize(R.dimen.video_play_control_bar_height) + margin;
        }
        mMediaPlayBulletRecycler.requestLayout();
    }

    /**
     * Builds one fragment per material from its own copy of the list, taken at construction, so
     * later changes to mMaterialEntityList do not reach the pager. Each fragment receives its
     * material as a Serializable under KEY_BUNDLE_SERIALIZABLE_DATA. Image types get
     * MediaPlayImageFragment, video types get MediaPlayVideoFragment, and other types get null.
     */
    private class MediaPagerAdapter extends FragmentStatePagerAdapter {

        private List<McgMaterialEntity> mListData = null;

        public MediaPagerAdapter(FragmentManager fm, List<McgMaterialEntity> listData) {
            super(fm);
            if (mListData == null) {
                mListData = new ArrayList<>();
            }
            mListData.clear();
            if (listData != null && !listData.isEmpty()) {
                mListData.addAll(listData);
            }
        }

        @Override
        public int getCount() {
            return mListData != null ? mListData.size() : 0;
        }

        @Override
        public Fragment getItem(int index) {
            Fragment fragment = null;
            if (mListData != null && !mListData.isEmpty()) {
                Bundle args = new Bundle();
                args.putSerializable(KEY_BUNDLE_SERIALIZABLE_DATA, mListData.get(index));
                String mimeType = mListData.get(index).getMimeType();
                if (mimeType.toUpperCase().contains("IMAGE")) {
                    fragment = new MediaPlayImageFragment();
                } else if (mimeType.toUpperCase().contains("VIDEO")) {
                    fragment = new MediaPlayVideoFragment();
                }
                if (fragment != null) {
                    fragment.setArguments(args);
                }
            }
            return fragment;
        }
    }

    /**
     * Rows of the bullet list. The handler appends rows at the end and removes them from the
     * front, and renderNodeView empties the list.
     */
    private class BulletRecyclerViewAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater = LayoutInflater.from(MediaPlayActivity.this);
        private List<NodeMsgEntity> listData = new ArrayList<>();

        public BulletRecyclerViewAdapter() {

        }

        /**
         * Returns the group of the first row, or -1 when the list is empty; onPageChanged compares
         * it with the current group to decide on a rebuild.
         */
        public int getNodeMatGroupId(){
            return (listData != null && !listData.isEmpty()) ? listData.get(0).getGroupId() : -1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DataViewHolder(inflater.inflate(R.layout.item_video_play_bullet, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            TextView content = ((DataViewHolder) holder).content;

            NodeMsgEntity itemData = listData.get(position);
            if (itemData != null) {
                String msg = itemData.getMsg();
                if (!CommonUtils.isEmpty(msg)) {
                    // Messages containing @ are drawn in the primary color, and all others in
                    // white.
                    if (msg.contains("@")) {
                        content.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        content.setTextColor(getResources().getColor(R.color.white));
                    }
                    DisplayUtils.setTextOrEmpty(content, msg);
                }
            }
        }

        @Override
        public int getItemCount() {
            return listData.size();
        }

        /**
         * Single-item notifications let SlideInLeftAnimator animate each insert and removal; clear
         * refreshes the whole list at once.
         */
        public void remove(int position) {
            listData.remove(position);
            notifyItemRemoved(position);
        }

        public void add(NodeMsgEntity data, int position) {
            listData.add(position, data);
            notifyItemInserted(position);
        }

        public void clear() {
            listData.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * ButterKnife.bind resolves to the generated DataViewHolder binder, which fills content from
     * the row view.
     */
    class DataViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_video_play_bullet_content)
        TextView content;

        public DataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Share popup cached together with the response object it was built for. onSuccess reuses it
     * only while mShareData is that same object.
     */
    PopupDialogShare mPopupDialogShare;
    private ApiResponse<ResShare> mShareData = null;
}

/*
 * Plays a list of locally stored items in a media container and shows a list of chat-style bullet
 * messages next to it, switching between a portrait layout with a playlist and an input bar and a
 * landscape layout without them. loadData reads the stored entries on a background thread through
 * queryDataFromDB, drops entries without materials or whose first material is audio, finds the
 * requested item again by group id, and hands the list to the container. Bullet messages arrive
 * through the event bus in onEventReceived and are appended to mBulletListData, which
 * BulletRecyclerViewAdapter renders. Orientation callbacks and configuration changes call
 * portrait() or landScape(), which size the container from the screen metrics.
 */
package com.quavinor.kan.app.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nineoldandroids.view.ViewHelper;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.app.base.BaseActivity;
import com.quavinor.kan.app.view.BottomInputBarView;
import com.quavinor.kan.app.view.VideoPlayBulletStatusBarView;
import com.quavinor.kan.app.view.VideoPlayContainer;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.DeviceOrientationHelper;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.utils.InputMethodUtils;
import com.quavinor.kan.model.ServerMcgEntity;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.model.db.McgEntity;
import com.quavinor.kan.model.db.McgMaterialEntity;
import com.quavinor.kan.model.db.McgUserEntity;
import com.quavinor.kan.model.db.NodeMsgEntity;
import com.quavinor.kan.utils.AnimatorUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.UserDataHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Answers BaseActivity's hooks with a custom layout, no title text, a visible back control and
 * event-bus delivery turned on.
 */
public class VideoPlayContainerActivity extends BaseActivity {

    @Bind(R.id.video_play_media_container)
    VideoPlayContainer mVideoPlayMediaContainer;
    @Bind(R.id.video_play_bullet_status_bar)
    VideoPlayBulletStatusBarView mVideoPlayBulletStatusBar;
    @Bind(R.id.video_play_list_view)
    ListView mVideoPlayListView;
    @Bind(R.id.video_play_input_bar_view)
    BottomInputBarView mVideoPlayInputBarView;
    @Bind(R.id.toolbar_video_play_back)
    ImageButton mToolbarVideoPlayBack;
    @Bind(R.id.toolbar_video_play_title)
    TextView mToolbarVideoPlayTitle;
    @Bind(R.id.toolbar_video_play_status)
    TextView mToolbarVideoPlayStatus;
    @Bind(R.id.toolbar_video_play_favor_btn)
    ImageButton mToolbarVideoPlayFavorBtn;
    @Bind(R.id.toolbar_video_play_share_btn)
    ImageButton mToolbarVideoPlayShareBtn;
    @Bind(R.id.toolbar_video_play)
    Toolbar mToolbarVideoPlay;
    @Bind(R.id.video_play_bullet_recycler)
    RecyclerView mBulletRecyclerView;
    /**
     * 弹幕状态栏高度初始化为零
     */
    private int mBulletStatusBarHeight = 0;
    /**
     * 播放列表数据
     */
    private List<ServerMcgEntity> mListData = new ArrayList<>();
    /**
     * 当前播放第几个
     */
    private int mCurrentPosition = 0;
    /**
     * 从Intent获取的值的Key
     */
    public static final String KEY_BUNDLE_POSITION = "KEY_BUNDLE_POSITION";
    /**
     * 主线程的Handler
     */
    private Handler mHandler;
    /**
     * 弹幕数据源
     */
    private List<NodeMsgEntity> mBulletListData = new ArrayList<>();
    /**
     * 弹幕的Adapter
     */
    private BulletRecyclerViewAdapter mBulletRecyclerViewAdapter = null;
    /**
     * 监听横竖屏幕的变化
     */
    private DeviceOrientationHelper mDeviceOrientationHelper = null;
    /**
     * 竖屏/全屏时 ToolBar是否显示
     */
    private boolean isToolBarShow = true;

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
     * Without extras, or without the key, the start position stays 0. The value indexes the
     * unfiltered list that queryDataFromDB returns, in its time order, so it has to be in range
     * for that list.
     */
    @Override
    protected void readArguments(Bundle extras) {
        if (extras != null) {
            mCurrentPosition = extras.getInt(KEY_BUNDLE_POSITION);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created and enabled before super.onCreate runs. port2Land and land2Port lock the
        // requested orientation to the sensor's landscape or portrait pair and relayout at once;
        // the two reverse cases only reopen the full sensor range and do not call portrait() or
        // landScape() themselves.
        mDeviceOrientationHelper = new DeviceOrientationHelper(this, new DeviceOrientationHelper.OrientationChangeCallback() {

            @Override
            public void port2Land() {
                logDebug("port2Land");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                landScape();
            }

            @Override
            public void land2Port() {
                logDebug("land2Port");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                portrait();
            }

            @Override
            public void reverseLand() {
                logDebug("reverseLand");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            }

            @Override
            public void reversePort() {
                logDebug("reversePort");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            }


            @Override
            public void onFullScreenPlayComplete() {

            }
        });

        mDeviceOrientationHelper.enableListener();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        // Read here because landScape() subtracts it from the screen height; until this runs it is
        // 0.
        mBulletStatusBarHeight = getResources().getDimensionPixelSize(R.dimen.bullet_status_bar_height);
        mVideoPlayInputBarView.setAddButtonVisible(false);
        mVideoPlayInputBarView.setVoiceButtonVisible(false);
        mToolbarVideoPlayBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackEvent runs before finish(), while the activity is still fully alive.
                onBackEvent();
                finish();
            }
        });

        // The full-screen button only swaps its icon and changes the requested orientation; see
        // onFullScreenBtnClickListener.
        mVideoPlayMediaContainer.setOnFullScreenButtoClickListener(new onFullScreenBtnClickListener());
        /**
         * 弹幕状态栏中编辑框确认按钮事件
         */
        mVideoPlayBulletStatusBar.setOnConfirmBtnClickListener(new VideoPlayBulletStatusBarView.onConfirmBtnClickListener() {
            @Override
            public void onClicked(String editStr) {
                //隐藏键盘
                InputMethodUtils.with(VideoPlayContainerActivity.this).hideSoftInput();
                //获取登录用户的信息
                UserEntity userEntity = UserDataHelper.getInstance().getUser();
                // With no logged-in user the viewer is sent to LoginActivity. Otherwise a message
                // is built for the item now playing, but only once loadData has filled mListData.
                if (userEntity == null) {
                    openActivity(LoginActivity.class);
                } else {
                    if (mListData != null && !mListData.isEmpty()) {
                        // Builds the same message as the input bar's confirm handler below, from
                        // the current item and the logged-in user.
                        NodeMsgEntity nodeMsgEntity = new NodeMsgEntity();
                        nodeMsgEntity.setTopic(mListData.get(mCurrentPosition).getTopic());
                        nodeMsgEntity.setUserId(userEntity.getId());
                        nodeMsgEntity.setUserIcon(userEntity.getImgPath());
                        nodeMsgEntity.setUsername(userEntity.getNickName());
                        nodeMsgEntity.setT(1);
                        nodeMsgEntity.setMsg(editStr);
                        nodeMsgEntity.setClaName("幕前幕后");
                        nodeMsgEntity.setTime(System.currentTimeMillis() / 1000);
                        nodeMsgEntity.setProjectJid(NiceLookApplication.getInstance().getRoomName().split("@")[0]);
                        nodeMsgEntity.setGroupId(mListData.get(mCurrentPosition).getMatGroupId());
                        nodeMsgEntity.setChipId(mListData.get(mCurrentPosition).getMatIdList().get(0).getId());
                        nodeMsgEntity.setShowTime(0);

                    }
                }
            }
        });

        // The switch decides whether the bullet list is laid out at all; GONE removes it from the
        // layout, not just from sight.
        mVideoPlayBulletStatusBar.setOnSwitchChangedListener(new VideoPlayBulletStatusBarView.onSwitchChangedListener() {
            @Override
            public void onSwitchChanged(boolean isChecked) {
                if (isChecked) {
                    mBulletRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mBulletRecyclerView.setVisibility(View.GONE);
                }
            }
        });
        /**
         * MCG详情页面下部集成的聊天框的确认按钮的点击事件
         */
        mVideoPlayInputBarView.setOnConfirmBtnClickListener(new BottomInputBarView.onConfirmBtnClickListener() {
            @Override
            public void onConfirm(String editStr) {
                //隐藏键盘
                InputMethodUtils.with(VideoPlayContainerActivity.this).hideSoftInput();
                //获取登录用户的信息
                UserEntity userEntity = UserDataHelper.getInstance().getUser();
                if (userEntity == null) {
                    openActivity(LoginActivity.class);
                } else {
                    if (mListData != null && !mListData.isEmpty()) {
                        // Fills a message from the item at mCurrentPosition and the logged-in
                        // user, with t set to 1 and the typed text as msg.
                        NodeMsgEntity nodeMsgEntity = new NodeMsgEntity();
                        nodeMsgEntity.setTopic(mListData.get(mCurrentPosition).getTopic());
                        nodeMsgEntity.setUserId(userEntity.getId());
                        nodeMsgEntity.setUserIcon(userEntity.getImgPath());
                        nodeMsgEntity.setUsername(userEntity.getNickName());
                        nodeMsgEntity.setT(1);
                        nodeMsgEntity.setMsg(editStr);
                        nodeMsgEntity.setClaName("幕前幕后");
                        // Time is stored in whole seconds; for example 12,345 ms gives 12.
                        nodeMsgEntity.setTime(System.currentTimeMillis() / 1000);
                        // Keeps the room name up to the first '@', so "room@host" gives "room"; a
                        // name with no '@' is kept whole.
                        nodeMsgEntity.setProjectJid(NiceLookApplication.getInstance().getRoomName().split("@")[0]);
                        nodeMsgEntity.setGroupId(mListData.get(mCurrentPosition).getMatGroupId());
                        // A first material always exists here, because loadData removes every
                        // entry whose material list is null or empty before it reaches mListData.
                        nodeMsgEntity.setChipId(mListData.get(mCurrentPosition).getMatIdList().get(0).getId());
                        nodeMsgEntity.setShowTime(0);

                    }
                }
            }
        });

        // The adapter reads mBulletListData directly, so onEventReceived adds to that list and
        // then notifies the adapter instead of handing data over.
        mBulletRecyclerViewAdapter = new BulletRecyclerViewAdapter();
        mBulletRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBulletRecyclerView.setAdapter(mBulletRecyclerViewAdapter);
        mBulletRecyclerView.setOnTouchListener(null);
    }

    @Override
    protected void loadData() {
        // Reads the database off the main thread; onPostExecute then runs on the main thread,
        // where mListData and the container views are touched.
        new AsyncTask<Void, Integer, List<ServerMcgEntity>>() {

            @Override
            protected List<ServerMcgEntity> doInBackground(Void... params) {
                /**
                 * 从数据库获取List<ServerMcgEntity>
                 */
                return queryDataFromDB();
            }

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected void onPostExecute(List<ServerMcgEntity> mcgEntities) {
                // An empty result leaves the player untouched and mListData empty, which also
                // stops both confirm handlers from building messages.
                if (mcgEntities == null || mcgEntities.isEmpty()) {
                    return;
                } else {
                    /**
                     * 找出当前播放的MCG，后续用于 判断当前播放的是第几个对象
                     */
                    ServerMcgEntity currentMcgData = mcgEntities.get(mCurrentPosition);
                    /**
                     * 过滤数据：去掉没有素材的对象和音频对象
                     */
                    Iterator<ServerMcgEntity> iterator = mcgEntities.iterator();
                    // The current item was taken from the unfiltered list just above, because
                    // removals shift the indexes. An entry is removed when it has no materials, or
                    // when its first material's MIME type contains "AUDIO" in any letter case,
                    // such as "audio/mpeg"; only the first material is checked.
                    while (iterator.hasNext()) {
                        ServerMcgEntity itemData = iterator.next();
                        List<ServerMcgEntity.MatIdListEntity> matList = itemData.getMatIdList();
                        if (matList == null || matList.isEmpty()) {
                            iterator.remove();
                        } else {
                            if (matList.get(0).getMimeType().toUpperCase().contains("AUDIO")) {
                                iterator.remove();
                                continue;
                            }
                        }
                    }

                    /**
                     * 从过滤后的数据源重新定位当前播放对象的位置
                     */
                    mCurrentPosition = 0;
                    // For example, with entries A (video), B (audio), C (video) and start position
                    // 2, filtering leaves A and C and C's group id is found at index 1; with start
                    // position 1, B is gone and playback starts at 0.
                    for (int i = 0; i < mcgEntities.size(); i++) {
                        // Matched by group id, first match wins. If the current entry was itself
                        // filtered out, nothing matches and playback starts at the first entry.
                        if (mcgEntities.get(i).getMatGroupId() == currentMcgData.getMatGroupId()) {
                            mCurrentPosition = i;
                            break;
                        }
                    }

                    // mListData receives the same filtered entries in the same order as the
                    // container, so mCurrentPosition indexes both.
                    mListData.addAll(mcgEntities);

                    /**
                     * 刷新MediaContainer的界面
                     */
                    mVideoPlayMediaContainer.initData(mcgEntities, mCurrentPosition);
                }
            }
        }.execute();
    }

    /**
     * 从数据库获取数据
     *
     * @return
     */
    private List<ServerMcgEntity> queryDataFromDB() {
        List<ServerMcgEntity> result = new ArrayList<>();
        // Only rows with status 1, oldest time first; this order is the one the start position
        // from the extras refers to.
        List<McgEntity> list = DataSupport.where("status = 1").order("time asc").find(McgEntity.class);
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                int materialGroupId = list.get(i).getMaterialGroupId();
                int userId = list.get(i).getUserId();
                ServerMcgEntity mcgData = new ServerMcgEntity();
                mcgData.setMatGroupId(materialGroupId);
                mcgData.setTopic(list.get(i).getTopic());
                mcgData.setTopicType(list.get(i).getTopicType());
                mcgData.setDesc(list.get(i).getDesc());
                mcgData.setStatus(list.get(i).getStatus());
                mcgData.setTime(list.get(i).getTime());
                // Only the first matching user row is used; with none, userInfo is left unset.
                List<McgUserEntity> userList = DataSupport.where("userId = ?", String.valueOf(userId)).find(McgUserEntity.class);
                if (userList != null && !userList.isEmpty()) {
                    ServerMcgEntity.UserInfoEntity userInfoEntity = new ServerMcgEntity.UserInfoEntity();
                    userInfoEntity.setUserId(userId);
                    userInfoEntity.setUserName(userList.get(0).getUserName());
                    userInfoEntity.setUserIcon(userList.get(0).getUserIcon());
                    mcgData.setUserInfo(userInfoEntity);
                }
                // Every material of the group is kept in query order; with none, matIdList stays
                // unset and loadData later drops the entry.
                List<McgMaterialEntity> matList = DataSupport.where("materialGroupId = ?", String.valueOf(materialGroupId)).find(McgMaterialEntity.class);
                if (matList != null && !matList.isEmpty()) {
                    List<ServerMcgEntity.MatIdListEntity> matIdListEntities = new ArrayList<>();
                    for (McgMaterialEntity matItem : matList) {
                        ServerMcgEntity.MatIdListEntity matIdListEntity = new ServerMcgEntity.MatIdListEntity();
                        matIdListEntity.setDuration(matItem.getDuration());
                        matIdListEntity.setId(matItem.getMaterialId());
                        matIdListEntity.setMimeType(matItem.getMimeType());
                        matIdListEntity.setThumbnail(matItem.getThumbnail());
                        matIdListEntity.setUrl(matItem.getUrl());
                        matIdListEntities.add(matIdListEntity);
                    }
                    mcgData.setMatIdList(matIdListEntities);
                }
                result.add(mcgData);
            }
        }
        // Never null: an empty list comes back when no rows match.
        return result;
    }

    protected void onBackEvent() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        if (eventCenter == null) {
            return;
        }
        // Only event code 4101 is handled; any other code is ignored.
        if (eventCenter.getEventCode() == 4101) {
            mVideoPlayBulletStatusBar.display(12939);
            /**
             * 收到节点消息，刷新弹幕列表
             */
            final NodeMsgEntity msgEntity = (NodeMsgEntity) eventCenter.getData();
            // A null payload still updates the status bar but adds no row.
            if (msgEntity != null) {
                mBulletListData.add(msgEntity);
                if (mBulletRecyclerViewAdapter != null && mBulletRecyclerView != null) {
                    // Notifies the inserted last position, getItemCount() - 1.
                    mBulletRecyclerViewAdapter.notifyItemInserted(mBulletRecyclerViewAdapter.getItemCount() - 1);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // The container is resumed before the base class; the null check lets this run when the
        // view fields are not bound.
        if (mVideoPlayMediaContainer != null) {
            mVideoPlayMediaContainer.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The container is paused before the base class, mirroring onResume.
        if (mVideoPlayMediaContainer != null) {
            mVideoPlayMediaContainer.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The container is torn down before super.onDestroy; afterwards the orientation listener
        // is stopped and its callback cleared, so the helper no longer holds a callback into this
        // activity.
        if (mVideoPlayMediaContainer != null) {
            mVideoPlayMediaContainer.onDestroy();
        }
        super.onDestroy();

        if (mDeviceOrientationHelper != null) {
            mDeviceOrientationHelper.disableListener();
            mDeviceOrientationHelper.setCallback(null);
            mDeviceOrientationHelper = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the orientation from the current resources rather than from newConfig; square or
        // undefined orientations reach default and change nothing.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                //竖屏
                logDebug("ORIENTATION_PORTRAIT");
                portrait();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                //横屏
                logDebug("ORIENTATION_LANDSCAPE");
                landScape();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the playlist and the input bar, then sizes the container to the full screen width and
     * to the height left after the status bar and the bullet status bar.
     */
    private void landScape() {
        mVideoPlayListView.setVisibility(View.GONE);
        mVideoPlayInputBarView.setVisibility(View.GONE);
        mToolbarVideoPlay.setBackgroundColor(getResources().getColor(R.color.video_play_primary_color_alpha_75));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // For example, a 1080-pixel-high display with a 60-pixel status bar and a 120-pixel bullet
        // status bar gives 1080 - 60 - 120 = 900.
        int mediaContainerHeight = screenHeight - DeviceUtils.getStatusBarHeight(VideoPlayContainerActivity.this) - mBulletStatusBarHeight;

        RelativeLayout.LayoutParams landScapeLayoutParams = new RelativeLayout.LayoutParams(screenWidth , mediaContainerHeight);
        // A top margin of 0 removes the toolbar-height offset that portrait() sets, so the
        // container starts at the top of its parent.
        landScapeLayoutParams.topMargin = 0;
        mVideoPlayMediaContainer.setLayoutParams(landScapeLayoutParams);
        //更新播放容器的尺寸
        mVideoPlayMediaContainer.updateContainerLayoutParams(screenWidth, mediaContainerHeight);
        //关闭滑动功能
        mVideoPlayMediaContainer.setIsEnableScroll(false);
        //打开EditText
        mVideoPlayBulletStatusBar.showEditText(true);
    }

    private void toggleToolBar() {
        if (!isToolBarShow) {
            AnimatorUtils.loadYAnimator(mToolbarVideoPlay, ViewHelper.getTranslationY(mToolbarVideoPlay), 0, null);
        }else {
            AnimatorUtils.loadYAnimator(mToolbarVideoPlay, ViewHelper.getTranslationY(mToolbarVideoPlay), mToolbarVideoPlay.getHeight(), null);
        }

        isToolBarShow = !isToolBarShow;
    }

    private void portrait() {
        // Restores what landScape() hid; both methods set the same properties, so either can
        // safely follow the other in any order.
        mVideoPlayListView.setVisibility(View.VISIBLE);
        mVideoPlayInputBarView.setVisibility(View.VISIBLE);
        mToolbarVideoPlay.setBackgroundColor(getResources().getColor(R.color.video_play_primary_color));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // A 16:9 box from the width, rounded down by integer division; for example 1080 wide gives
        // 1080*9/16 = 607.
        int mediaContainerHeight = (screenWidth*9)/16;
        RelativeLayout.LayoutParams portraitLayoutParams = new RelativeLayout.LayoutParams(screenWidth, mediaContainerHeight);
        // One toolbar height of top margin keeps the container below the toolbar.
        portraitLayoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.toolbar_height);
        mVideoPlayMediaContainer.setLayoutParams(portraitLayoutParams);
        //更新播放容器的尺寸
        mVideoPlayMediaContainer.updateContainerLayoutParams(screenWidth, mediaContainerHeight);
        //打开滑动功能
        mVideoPlayMediaContainer.setIsEnableScroll(true);
        //隐藏EditText
        mVideoPlayBulletStatusBar.showEditText(false);

    }


    /**
     * 弹幕recycler的ViewHolder
     */
    class DataViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_video_play_bullet_content)
        TextView content;

        /**
         * Binding in the constructor resolves the text view once per inflated row and reuses it on
         * every later rebind.
         */
        public DataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Draws one row per entry of mBulletListData, reading the activity's list directly, so every
     * change to that list needs a matching notify call, as onEventReceived does.
     */
    private class BulletRecyclerViewAdapter extends RecyclerView.Adapter {
        LayoutInflater inflater = LayoutInflater.from(VideoPlayContainerActivity.this);

        public BulletRecyclerViewAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, since the RecyclerView attaches the row itself.
            return new DataViewHolder(inflater.inflate(R.layout.item_video_play_bullet, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView content = ((DataViewHolder) holder).content;
            NodeMsgEntity itemData = mBulletListData.get(position);
            // Null items and empty messages show an empty row.
            content.setText("");
            if (itemData != null) {
                String msg = itemData.getMsg();
                if (!CommonUtils.isEmpty(msg)) {
                    // A message containing '@' anywhere is drawn in the primary color and any
                    // other in white; for example "hi @x" uses the primary color.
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
            return mBulletListData.size();
        }
    }

    private class onFullScreenBtnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Decides by the current orientation: in landscape it shows the ic_v_2_h icon and asks
            // for sensor portrait, otherwise it shows ic_h_2_v and asks for sensor landscape;
            // resizing is not done here.
            if (DensityUtils.isLandscape(VideoPlayContainerActivity.this)) {
                mVideoPlayMediaContainer.updateFullScreenResouce(R.drawable.ic_v_2_h);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }else {
                mVideoPlayMediaContainer.updateFullScreenResouce(R.drawable.ic_h_2_v);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
    }

}

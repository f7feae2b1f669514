/*
 * Fills the header card of a live list: title, recommendation text, favor and browser counts,
 * landscape image, and a time label that either counts down to the show's start or counts up from
 * it. The count-down runs on an XCountdownTimer, and the count-up is a Handler that reposts one
 * message kind to itself every second; when the countdown finishes, it hands over to the count-up
 * from zero. display takes a server time in seconds and picks the mode from the entity's live
 * status. Detach and reattach pause and resume the count-up, onDestroy stops the countdown, and a
 * click opens a screen chosen from the same status.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.ui.activity.LiveChatActivity;
import com.quavinor.kan.app.ui.activity.LiveReviewActivity;
import com.quavinor.kan.app.ui.activity.ProjectDetailActivity;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.utils.XCountdownTimer;
import com.quavinor.kan.library.widgets.DrawableText;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.UserDataHelper;

import org.greenrobot.eventbus.EventBus;

public class LiveListTopView extends RelativeLayout {
    private static final String TAG = LiveListTopView.class.getSimpleName();

    @Bind(R.id.view_live_list_top_show_name)
    TextView mViewLiveListTopShowName;
    @Bind(R.id.view_live_list_top_show_image)
    ImageView mViewLiveListTopShowImage;
    @Bind(R.id.view_live_list_top_show_count_down_time)
    TextView mViewLiveListTopShowCountDownTime;
    @Bind(R.id.view_live_list_top_show_desc)
    TextView mViewLiveListTopShowDesc;
    @Bind(R.id.view_live_list_top_show_browser_count)
    DrawableText mViewLiveListTopShowBrowserCount;
    @Bind(R.id.view_live_list_top_show_favor_count)
    DrawableText mViewLiveListTopShowFavorCount;

    private XCountdownTimer mCountdownTimer;
    private String mCountDownStr;

    private Handler mHandler;
    /**
     * The only message kind the handler posts. Whether one is queued also serves as the "count-up
     * running" test in the click handler and on detach.
     */
    private static final int MSG_CHANGE_LIVE_TIME = 66112;
    /**
     * Milliseconds since the show started, as the next count-up tick will show them; each tick
     * displays this value and then adds 1000.
     */
    private long mHasStartedTime = 0;
    /**
     * True when the ticker was running as the view left the window, so it resumes on reattach.
     */
    private boolean mTickerPaused = false;

    private LiveShowEntity liveShowEntity;

    public LiveShowEntity getLiveShowEntity() {
        return liveShowEntity;
    }

    public void setLiveShowEntity(LiveShowEntity liveShowEntity) {
        this.liveShowEntity = liveShowEntity;
    }

    public LiveListTopView(Context context) {
        super(context);
        init(context);
        onFinishInflate();
    }

    public LiveListTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        setBackgroundResource(R.drawable.drawablePrimary);
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Each message shows the current elapsed value, adds a second and queues the next
                // message. The loop therefore keeps running until someone removes
                // MSG_CHANGE_LIVE_TIME.
                String time = DateUtils.getInstance(DateUtils.MillisType.JAVA).getFormatHHmmss(mHasStartedTime);
                if (!CommonUtils.isEmpty(time)) {
                    mViewLiveListTopShowCountDownTime.setText("围观中 " + time);
                }
                mHasStartedTime += 1000;
                // Because each message queues its own successor, two queued messages would form
                // two chains, each adding 1000 per second, and the label would advance two seconds
                // every second. For that reason every place that starts the count-up removes
                // pending messages first.
                mHandler.sendEmptyMessageDelayed(MSG_CHANGE_LIVE_TIME, 1000);
            }
        };

        inflate(getContext(), R.layout.view_live_list_top, this);
        ButterKnife.bind(this, this);
    }

    public void display(long serverTimeSeconds, LiveShowEntity data) {
        setLiveShowEntity(data);
        // Cleared so that a count-up paused on detach is not restarted on the next attach after
        // display has moved the view into another state, such as ended.
        mTickerPaused = false;
        // Posts event 4102 carrying the entity on the default EventBus on every display call,
        // before any of the view is updated.
        EventBus.getDefault().post(new EventCenter(4102, data));

        int liveStatus = liveShowEntity.getLiveStatus();
        if (liveStatus == 2) { // 直播已经结束
            // Stops the countdown here, and the count-up just below, so the ended label stays
            // fixed.
            onDestroy();
            DisplayUtils.setTextOrEmpty(mViewLiveListTopShowCountDownTime, "围观结束");
            if (mHandler.hasMessages(MSG_CHANGE_LIVE_TIME)) {
                mHandler.removeMessages(MSG_CHANGE_LIVE_TIME);
            }
        } else if (liveStatus == 0) { // 直播尚未开始
            long liveTime = liveShowEntity.getLiveTime();
            // Example: liveTime 1090 and serverTimeSeconds 1000 leave 90 seconds, so the timer
            // gets 90000 ms and ticks every 1000 ms.
            if (liveTime > serverTimeSeconds) {
                long residueCountTotalTime = liveTime - serverTimeSeconds;
                // Replaces a running countdown so that two timers never write to the same label at
                // once.
                if (mCountdownTimer != null && mCountdownTimer.isRunning()) {
                    mCountdownTimer.destroy();
                }
                mCountdownTimer = new XCountdownTimer(residueCountTotalTime * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished, int progress) {
                        // Drops any queued count-up message so that it cannot overwrite the
                        // countdown text on its next tick.
                        if (mHandler.hasMessages(MSG_CHANGE_LIVE_TIME)) {
                            mHandler.removeMessages(MSG_CHANGE_LIVE_TIME);
                        }
                        mCountDownStr = DateUtils.getInstance(DateUtils.MillisType.JAVA).getFormatHHmmss(millisUntilFinished);
                        DisplayUtils.setTextOrEmpty(mViewLiveListTopShowCountDownTime, "倒计时 " + mCountDownStr);
                    }

                    @Override
                    public void onFinish() {
                        // Resolves to the timer's own destroy, not the view's onDestroy.
                        destroy();
                        // Restarts the count-up from zero at the moment the countdown reaches the
                        // start time.
                        mHasStartedTime = 0;
                        if (mHandler.hasMessages(MSG_CHANGE_LIVE_TIME)) {
                            mHandler.removeMessages(MSG_CHANGE_LIVE_TIME);
                        }
                        mHandler.sendEmptyMessage(MSG_CHANGE_LIVE_TIME);
                    }
                }.start();
            } else {
                // The start time has already passed although the status still says not started, so
                // this branch behaves like the live case and counts up from the gap.
                onDestroy();
                mHasStartedTime = Math.abs(serverTimeSeconds - liveShowEntity.getLiveTime()) * 1000;
                if (mHandler.hasMessages(MSG_CHANGE_LIVE_TIME)) {
                    mHandler.removeMessages(MSG_CHANGE_LIVE_TIME);
                }
                mHandler.sendEmptyMessage(MSG_CHANGE_LIVE_TIME);
            }
        } else if (liveStatus == 1) { // 直播正在进行
            onDestroy();
            // Example: serverTimeSeconds 1000 and liveTime 940 give 60 seconds, so the first tick
            // shows 60000 ms. Math.abs keeps the value positive even if liveTime is the later one.
            mHasStartedTime = Math.abs(serverTimeSeconds - liveShowEntity.getLiveTime()) * 1000;
            if (mHandler.hasMessages(MSG_CHANGE_LIVE_TIME)) {
                mHandler.removeMessages(MSG_CHANGE_LIVE_TIME);
            }
            mHandler.sendEmptyMessage(MSG_CHANGE_LIVE_TIME);
        }
        // Texts, counts and the image are filled for every status, after the timer setup.
        DisplayUtils.setTextOrEmpty(mViewLiveListTopShowName, data.getSubtitle());
        DisplayUtils.setTextOrEmpty(mViewLiveListTopShowDesc, data.getRecWord());
        DisplayUtils.setCountText(mViewLiveListTopShowFavorCount, data.getPraiseNum());
        DisplayUtils.setCountText(mViewLiveListTopShowBrowserCount, data.getBrowseNum());
        String imageUrl = data.getLandscapeUrl();
        // With an empty URL no load happens, and the image view keeps whatever it showed before.
        if (!CommonUtils.isEmpty(imageUrl)) {
            ImageLoaderProxy.getInstance().loadImage(getContext(), mViewLiveListTopShowImage, imageUrl);
        }
        // Each display call replaces the previous listener, and the new one captures this call's
        // data.
        setOnClickListener(new NoneFastClickListener(1500) {
            @Override
            public void OnNoneFastClick(View v) {
                if (data != null) {
                    Bundle bundle = new Bundle();
                    int liveStatus = data.getLiveStatus();
                    if (liveStatus == 1) {// 直播正在进行
                        bundle.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", data);
                        getContext().startActivity(new Intent(getContext(), LiveChatActivity.class).putExtras(bundle));
                    } else if (liveStatus == 2) {// 直播已经结束
                        bundle.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", data);
                        getContext().startActivity(new Intent(getContext(), LiveReviewActivity.class).putExtras(bundle));
                    } else {// 直播尚未开始
                        UserEntity userEntity = UserDataHelper.getInstance().getUser();
                        // For a show that has not started, users with user type 10, or a show
                        // whose count-up is queued because its start time has passed, go to the
                        // chat screen. Everyone else gets the project detail screen, keyed by
                        // session and project id.
                        if ((userEntity != null && userEntity.getUserType() == 10) || mHandler.hasMessages(MSG_CHANGE_LIVE_TIME)){
                            bundle.putParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL", data);
                            getContext().startActivity(new Intent(getContext(), LiveChatActivity.class).putExtras(bundle));
                        } else {
                            bundle.putInt("KEY_BUNDLE_SESSION_ID", data.getId());
                            bundle.putInt("KEY_BUNDLE_PROJECT_ID", data.getProjectId());
                            getContext().startActivity(new Intent(getContext(), ProjectDetailActivity.class).putExtras(bundle));
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes with an immediate tick. mHasStartedTime continues from its stored value, so the
        // time spent detached is not added.
        if (mTickerPaused) {
            mTickerPaused = false;
            mHandler.removeMessages(MSG_CHANGE_LIVE_TIME);
            mHandler.sendEmptyMessage(MSG_CHANGE_LIVE_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pause is flagged only when a tick was queued, so a view in countdown or ended mode is
        // not switched to count-up on reattach. The countdown timer is not touched here.
        if (mHandler.hasMessages(MSG_CHANGE_LIVE_TIME)) {
            mHandler.removeMessages(MSG_CHANGE_LIVE_TIME);
            mTickerPaused = true;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Stops only the countdown timer and keeps the reference; the count-up handler and its queued
     * message are left as they are.
     */
    public void onDestroy() {
        if (mCountdownTimer != null) {
            mCountdownTimer.destroy();
        }
    }
}

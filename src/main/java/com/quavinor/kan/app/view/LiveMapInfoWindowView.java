/*
 * Fills a map info window with a project name, up to three poster thumbnails and a time label for
 * a live show. display sets the title and rebuilds the thumbnails from a poster URL that may be
 * pipe-separated. updateCountDownTimer drives the time label separately, either counting down to
 * the start with an XCountdownTimer or counting up elapsed time with a self-reposting Handler
 * message. Both rely on init having inflated and bound the layout, which both constructors do.
 * onDestroy stops and drops the countdown timer but leaves the count-up handler running.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.XCountdownTimer;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

public class LiveMapInfoWindowView extends FrameLayout implements IBaseView<LiveShowEntity> {
    @Bind(R.id.view_live_map_infowindow_title)
    TextView mViewLiveMapInfowindowTitle;
    @Bind(R.id.view_live_map_infowindow_image_container)
    LinearLayout mViewLiveMapInfowindowImageContainer;
    @Bind(R.id.view_live_map_infowindow_time)
    TextView mViewLiveMapInfowindowTime;

    private XCountdownTimer mCountdownTimer;
    private String[] mImageUrls = null;
    private Handler mHandler;
    private String mCountDownStr = null;
    private long mHasStartedTime = 0;
    private int mItemImageSize;
    private int mLeftMargin;

    public static final int MSG_CHANGE_LIVE_TIME = 66112;

    public LiveMapInfoWindowView(Context context) {
        super(context);
        init(context);
        onFinishInflate();
    }

    public LiveMapInfoWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Returns the count-up handler rather than the one View would supply, so anything posted
     * through getHandler lands in the same queue as the count-up messages.
     */
    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void init(Context context) {
        inflate(context, R.layout.view_live_map_info_window, this);
        ButterKnife.bind(this, this);

        // Same self-reposting loop as the list header: show the elapsed time, add a second, queue
        // the next message. It runs until MSG_CHANGE_LIVE_TIME is removed.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String time = DateUtils.getInstance(DateUtils.MillisType.JAVA).getFormatHHmmss(mHasStartedTime);
                if (!CommonUtils.isEmpty(time)) {
                    mViewLiveMapInfowindowTime.setText("围观中 " + time);
                }
                mHasStartedTime += 1000;
                mHandler.sendEmptyMessageDelayed(MSG_CHANGE_LIVE_TIME, 1000);
            }
        };
        // Starts as three empty slots; display replaces it.
        mImageUrls = new String[3];
        // Thumbnail side of 50 dp and gap of 4 dp, converted to pixels once. At density 2.0 these
        // are 100 px and 8 px; the int cast truncates fractions.
        mItemImageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        mLeftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    @Override
    public void display(LiveShowEntity data) {
        if (data != null) {
            DisplayUtils.setTextOrEmpty(mViewLiveMapInfowindowTitle, data.getProjectName());
            String imageUrl = data.getPosterUrl();
            if (!CommonUtils.isEmpty(imageUrl)) {
                // Example: "a|b|c|d" splits into four parts and is capped to three below. "a|"
                // gives only ["a"], because split drops trailing empty strings. A URL without a
                // pipe fills slot 0 and leaves the other two empty.
                if (imageUrl.contains("|")) {
                    mImageUrls = imageUrl.split("\\|");
                } else {
                    mImageUrls = new String[3];
                    mImageUrls[0] = imageUrl;
                }
                int length = Math.min(mImageUrls.length, 3);
                // Clearing here keeps repeated display calls from piling up thumbnails. This
                // happens only when a URL is present; with an empty URL the previous thumbnails
                // stay.
                mViewLiveMapInfowindowImageContainer.removeAllViews();
                for (int i = 0; i < length; i++) {
                    ImageView imageView = new ImageView(getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mItemImageSize, mItemImageSize);
                    // Only the thumbnails after the first get the left gap.
                    if (i != 0) {
                        layoutParams.leftMargin = mLeftMargin;
                    }
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setBackgroundResource(R.drawable.drawableImagePlaceHolder);
                    // Empty slots still add a view, but GONE, so they take no space in the row.
                    if (!CommonUtils.isEmpty(mImageUrls[i])) {
                        imageView.setVisibility(VISIBLE);
                        ImageLoaderProxy.getInstance().loadImage(getContext(), imageView, mImageUrls[i]);
                    } else {
                        imageView.setVisibility(GONE);
                    }
                    mViewLiveMapInfowindowImageContainer.addView(imageView, layoutParams);
                }
            }
        }
    }

    /**
     * Setting the field to null lets the next updateCountDownTimer treat the timer as absent.
     */
    public void onDestroy() {
        if (mCountdownTimer != null) {
            mCountdownTimer.destroy();
            mCountdownTimer = null;
        }
    }

    /**
     * Picks the label mode from the live status, with serverTimeSeconds in the same unit as
     * liveTime. Example: server 1000 with liveTime 1090 counts down 90000 ms, while liveTime 940
     * counts up starting at 60000 ms. A status other than 0, 1 or 2 leaves the label and timers
     * unchanged.
     */
    public void updateCountDownTimer(long serverTimeSeconds, LiveShowEntity liveShowEntity) {
        int liveStatus = liveShowEntity.getLiveStatus();
        if (liveStatus == 2) { // 直播已经结束
            onDestroy();
            DisplayUtils.setTextOrEmpty(mViewLiveMapInfowindowTime, "围观结束");
            if (mHandler.hasMessages(MSG_CHANGE_LIVE_TIME)) {
                mHandler.removeMessages(MSG_CHANGE_LIVE_TIME);
            }
        } else if (liveStatus == 0) { // 直播尚未开始
            long liveTime = liveShowEntity.getLiveTime();
            if (liveTime > serverTimeSeconds) {
                long residueCountTotalTime = liveTime - serverTimeSeconds;
                // Replaces a running countdown so that two timers never write to the label at
                // once.
                if (mCountdownTimer != null && mCountdownTimer.isRunning()) {
                    mCountdownTimer.destroy();
                }
                mCountdownTimer = new XCountdownTimer(residueCountTotalTime * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished, int progress) {
                        // Drops a queued count-up tick so that it cannot overwrite the countdown
                        // text.
                        if (mHandler.hasMessages(MSG_CHANGE_LIVE_TIME)) {
                            mHandler.removeMessages(MSG_CHANGE_LIVE_TIME);
                        }
                        mCountDownStr = DateUtils.getInstance(DateUtils.MillisType.JAVA).getFormatHHmmss(millisUntilFinished);
                        DisplayUtils.setTextOrEmpty(mViewLiveMapInfowindowTime, "倒计时 " + mCountDownStr);
                    }

                    @Override
                    public void onFinish() {
                        // Inside the anonymous timer, this resolves to the timer's own destroy,
                        // not the view's onDestroy.
                        destroy();
                        // Restarts the count-up from zero once the countdown reaches the start
                        // time.
                        mHasStartedTime = 0;
                        if (mHandler.hasMessages(MSG_CHANGE_LIVE_TIME)) {
                            mHandler.removeMessages(MSG_CHANGE_LIVE_TIME);
                        }
                        mHandler.sendEmptyMessage(MSG_CHANGE_LIVE_TIME);
                    }
                }.start();
            } else {
                // The start time has already passed while the status still says not started, so
                // this branch counts up from the gap, as in the live case.
                onDestroy();
                mHasStartedTime = Math.abs(serverTimeSeconds - liveShowEntity.getLiveTime()) * 1000;
                if (mHandler.hasMessages(MSG_CHANGE_LIVE_TIME)) {
                    mHandler.removeMessages(MSG_CHANGE_LIVE_TIME);
                }
                mHandler.sendEmptyMessage(MSG_CHANGE_LIVE_TIME);
            }
        } else if (liveStatus == 1) { // 直播正在进行
            onDestroy();
            mHasStartedTime = Math.abs(serverTimeSeconds - liveShowEntity.getLiveTime()) * 1000;
            if (mHandler.hasMessages(MSG_CHANGE_LIVE_TIME)) {
                mHandler.removeMessages(MSG_CHANGE_LIVE_TIME);
            }
            mHandler.sendEmptyMessage(MSG_CHANGE_LIVE_TIME);
        }
    }
}

/*
 * Records a video to a path taken from the launch arguments and returns the video's size and
 * duration as the activity result. initData creates a main-looper timer Handler and a
 * VideoRecordingManager that draws into the bound surface view, then wires the toggle button. The
 * manager calls back through recordingHandler, whose onPrepareRecording picks previewSize and
 * whose getVideoSize hands that size back. The first press starts recording and the one-second
 * tick; the next press stops both, fills the result intent and finishes. onDestroy disposes the
 * manager and cancels pending ticks.
 */
package com.quavinor.kan.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.recorder.AdaptiveSurfaceView;
import com.quavinor.kan.library.recorder.CameraHelper;
import com.quavinor.kan.library.recorder.VideoRecordingHandler;
import com.quavinor.kan.library.recorder.VideoRecordingManager;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;

public class VideoRecorderActivity extends BaseSwipeBackActivity {

    @Bind(R.id.video_recorder_surface_view)
    AdaptiveSurfaceView mVideoRecorderSurfaceView;

    @Bind(R.id.video_recorder_toggle_btn)
    ImageButton mVideoRecorderToggleBtn;

    @Bind(R.id.video_recorder_time)
    TextView mVideoRecorderTime;

    /**
     * Read from KEY_BUNDLE_RECORD_PATH; when it is empty, initData shows a toast and returns
     * before the manager and the button listener are set up.
     */
    String recordPath = null;
    VideoRecordingManager recordingManager = null;
    /**
     * Set only by choosePreviewSize and shared by startRecording, getVideoSize and the width and
     * height result extras.
     */
    Camera.Size previewSize = null;
    /**
     * Flipped at the end of each click, after the branch for the old state has run.
     */
    boolean isRecording = false;
    /**
     * Rewritten on every tick, so the result carries the value formatted at the most recent tick.
     */
    String recordDuration = null;
    long recordStartTime = 0;
    Handler timerHandler = null;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_video_recorder);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // With null arguments recordPath stays null, which leads to the empty-path toast in
        // initData.
        if (arguments != null)
            recordPath = arguments.getString("KEY_BUNDLE_RECORD_PATH");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_recorder;
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        toolbar.setBackgroundResource(R.color.color_alpha_10_white);
        // Bound to the main looper so each tick updates mVideoRecorderTime on the UI thread.
        timerHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100:
                        // Elapsed time is recomputed from recordStartTime on each tick rather than
                        // counted, so a late tick still shows the true elapsed time.
                        recordDuration = DateUtils.getInstance(DateUtils.MillisType.JAVA)
                                .formatDuration(System.currentTimeMillis() - recordStartTime);
                        DisplayUtils.setTextOrEmpty(mVideoRecorderTime, recordDuration);

                        // The tick reschedules itself, so the timer only stops when message 100 is
                        // removed in the stop branch or in onDestroy.
                        timerHandler.sendEmptyMessageDelayed(100, 1000);
                        break;
                    default:
                        break;
                }
            }
        };
        if (CommonUtils.isEmpty(recordPath)) {
            showToast("文件路径不存在");
            return;
        }

        recordingManager = new VideoRecordingManager(this, mVideoRecorderSurfaceView, recordingHandler, new VideoRecordingManager.OnCameraOpenListener() {
            @Override
            public void onCameraOpenFailed() {
                showToast(getString(R.string.tips_plz_open_camera));
                finish();
            }
        });
        mVideoRecorderToggleBtn.setOnClickListener(new NoneFastClickListener(2000) {
            @Override
            public void OnNoneFastClick(View v) {
                if (isRecording) {
                    // Removing the pending tick stops the self-rescheduling timer before the
                    // result is built.
                    if (timerHandler.hasMessages(100))
                        timerHandler.removeMessages(100);
                    recordingManager.stopRecording();
                    mVideoRecorderToggleBtn.setImageResource(R.drawable.record_video_start_btn);
                    Intent intent = new Intent();
                    int cameraDisplayOrientation = recordingManager.getCameraManager().getCameraDisplayOrientation();
                    // A quarter-turn camera orientation swaps width and height; for example, a
                    // 1280x720 preview at orientation 90 is reported as width 720 and height 1280.
                    if (cameraDisplayOrientation == 90 || cameraDisplayOrientation == 270) {
                        intent.putExtra("BUNDLE_KEY_RESULT_VIDEO_WIDTH", previewSize.height);
                        intent.putExtra("BUNDLE_KEY_RESULT_VIDEO_HEIGHT", previewSize.width);
                    } else {
                        intent.putExtra("BUNDLE_KEY_RESULT_VIDEO_WIDTH", previewSize.width);
                        intent.putExtra("BUNDLE_KEY_RESULT_VIDEO_HEIGHT", previewSize.height);
                    }
                    intent.putExtra("BUNDLE_KEY_RESULT_VIDEO_DURATION", recordDuration);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    recordStartTime = System.currentTimeMillis();
                    mVideoRecorderToggleBtn.setImageResource(R.drawable.record_video_stop_btn);
                    recordingManager.startRecording(recordPath, previewSize);
                    // The first tick runs at once, so the label shows roughly zero before the
                    // one-second repeats begin.
                    timerHandler.sendEmptyMessage(100);
                }
                isRecording = !isRecording;
            }
        });
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
    }

    @Override
    protected void onDestroy() {
        // recordingManager is null when initData returned early on an empty path, which is why it
        // is checked here.
        if (recordingManager != null)
            recordingManager.dispose();
        if (timerHandler != null)
            timerHandler.removeMessages(100);
        recordingHandler = null;
        super.onDestroy();
    }

    /**
     * 根据屏幕宽高比选取合适的预览尺寸
     */
    @SuppressLint("NewApi")
    final void choosePreviewSize() {
        // ABOVE API 11
        if (Build.VERSION.SDK_INT >= 11) {
            // Height divided by width, for example 1920/1080 ≈ 1.78; this ratio and 800 go to
            // CameraHelper.getPropPreviewSize along with the manager's camera.
            float screenRatio = DensityUtils.getScreenHeight(VideoRecorderActivity.this) / (float) DensityUtils.getScreenWidth(VideoRecorderActivity.this);
            previewSize = CameraHelper.getPropPreviewSize(recordingManager.getCameraManager().getCamera(), screenRatio, 800);
            // On a null size the activity shows a toast and finishes instead of recording.
            if (previewSize != null) {
                recordingManager.setPreviewSize(previewSize);
            } else {
                showToast("请确保允许录像权限");
                finish();
            }
        }
    }

    /**
     * A field initializer, so this object already exists when initData passes it to the manager.
     */
    private VideoRecordingHandler recordingHandler = new VideoRecordingHandler() {
        @Override
        public boolean onPrepareRecording() {
            // The preview size is chosen here, so previewSize is set whenever the manager invokes
            // this callback.
            choosePreviewSize();
            return false;
        }

        @Override
        public Camera.Size getVideoSize() {
            return previewSize;
        }

        @Override
        public int getDisplayRotation() {
            // Returns the display's Surface rotation constant, ROTATION_0 through ROTATION_270,
            // not degrees.
            return getWindowManager().getDefaultDisplay().getRotation();
        }
    };
}

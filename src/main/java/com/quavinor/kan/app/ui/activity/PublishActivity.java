/*
 * Screen for composing a post in one of three modes: video, images or audio. readArguments reads
 * the mode from the launch bundle, and initData applies it and sets the upload type sent with the
 * post. Each mode shows its own views and wires its own listeners. Media comes from camera, picker
 * or recorder activities behind runtime-permission methods, and their results return through
 * onActivityResult, keyed by the request code used to start them. Images live in mediaList, and
 * syncSelectedImages and onPhotoCaptured keep the application-wide selected-image list in step.
 * uploadFiles sends the joined uploadPaths with the text, session id, record duration and type.
 */
package com.quavinor.kan.app.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.czt.mp3recorder.MP3Recorder;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.app.base.BaseActivity;
import com.quavinor.kan.app.ui.picker.CommonMediaPickerListActivity;
import com.quavinor.kan.config.Constants;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.circleprogress.CircleProgressView;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.picker.MediaDataImage;
import com.quavinor.kan.library.storage.StorageUtils;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.VideoThumbnailLoader;
import com.quavinor.kan.library.utils.XCountdownTimer;
import com.quavinor.kan.utils.AudioHelper;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.HaokanDlgUtil;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.utils.SkinUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PublishActivity extends BaseActivity {
    @Bind(R.id.toolbar_publish_confirm)
    TextView mConfirmBtn;
    @Bind(R.id.toolbar_publish_cancel)
    TextView mCancelBtn;
    @Bind(R.id.toolbar_publish)
    Toolbar mPublishToolbar;
    @Bind(R.id.publish_audio_record_result)
    TextView mPublishAudioRecordResult;
    @Bind(R.id.publish_add)
    ImageButton mPublishAdd;
    @Bind(R.id.publish_edit)
    EditText mPublishEdit;
    @Bind(R.id.publish_video_thumbnail)
    ImageView mPublishVideoThumbnail;
    @Bind(R.id.publish_video_time)
    TextView mPublishVideoTime;
    @Bind(R.id.publish_video_container)
    FrameLayout mPublishVideoContainer;
    @Bind(R.id.publish_grid_view)
    GridView mPublishGridView;
    @Bind(R.id.publish_audio_record_circle_progress)
    CircleProgressView mPublishAudioRecordCircleProgress;
    @Bind(R.id.publish_audio_record_circle_container)
    FrameLayout mPublishAudioRecordCircleContainer;
    @Bind(R.id.publish_audio_record_container)
    LinearLayout mPublishAudioRecordContainer;

    /**
     * This default applies only when readArguments receives no bundle.
     */
    int publishMode = 4097;
    /**
     * Taken from the launch bundle and passed unchanged to the upload request; it stays 0 when no
     * bundle is given.
     */
    private int sessionId = 0;

    /**
     * Post text that uploadFiles sends along with the files.
     */
    String content = null;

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
        return true;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            publishMode = bundle.getInt("KEY_BUNDLE_PUBLISH_MODE");
            sessionId = bundle.getInt("KEY_BUNDLE_PUBLISH_SESSION_ID");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initData(Bundle bundle) {
        // The thumbnail loader and the loading dialog are created here because the branches of
        // onActivityResult use both without null checks. The confirm listener is built with the
        // activity and the value 1500.
        SkinUtil.applyTopBackground(mPublishToolbar);
        thumbnailLoader = new VideoThumbnailLoader(this);
        loadingDialog = HaokanDlgUtil.createProgressDialog(this, getString(R.string.dialog_image_compress_waiting), null);
        mCancelBtn.setOnClickListener(new PublishActivity$1(this));

        mPublishEdit.addTextChangedListener(new PublishActivity$2(this));

        mConfirmBtn.setOnClickListener(new PublishActivity$3(this, 1500));
        // 4097: video, 4098: images, 4099: audio
        switch (publishMode) {
            // The uploadType chosen here is what uploadFiles later sends. For example, mode 4099
            // shows the audio views and sends type 3.
            case 4097:
                showVideoMode();
                uploadType = 4;
                break;
            case 4098:
                showImageMode();
                uploadType = 2;
                break;
            case 4099:
                showAudioMode();
                uploadType = 3;
                break;
            default:
                break;
        }
    }

    /**
     * 上传文件
     */
    final void uploadFiles() {
        // Joins the paths with commas and no trailing separator, so [a.jpg, b.jpg] gives
        // "a.jpg,b.jpg". recordDuration is divided by 1000 with integer division, so 4500 is sent
        // as 4. A null or empty list only shows a toast and sends nothing.
        if (uploadPaths != null && !uploadPaths.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < uploadPaths.size(); i++) {
                sb.append(uploadPaths.get(i));
                if (i != uploadPaths.size() - 1) {
                    sb.append(",");
                }
            }
            getApiAction().queryOssUploadChipInfo(className, sb.toString().trim(), content, sessionId, recordDuration / 1000, uploadType,
                    new PublishActivity$4(this));
        } else {
            showToast("上传文件不能为空");
        }
    }

    /****************************************************************
     ************************* 视频录制模式 开始 ********************
     */
    //视频录制
    String videoRecordPath;

    /**
     * Shows only the video container and the add button, and wires the add button and thumbnail
     * listeners. The add button is hidden again once a video result arrives in onActivityResult.
     */
    private void showVideoMode() {
        mPublishGridView.setVisibility(View.GONE);
        mPublishVideoContainer.setVisibility(View.VISIBLE);
        mPublishAudioRecordContainer.setVisibility(View.GONE);
        mPublishAudioRecordResult.setVisibility(View.GONE);
        mPublishAdd.setVisibility(View.VISIBLE);
        mPublishAdd.setOnClickListener(new PublishActivity$5(this));
        mPublishVideoThumbnail.setOnClickListener(new PublishActivity$6(this));
    }

    /**
     * Probes the camera by opening it; any exception from Camera.open counts as unavailable. A
     * camera that was obtained is released straight away, because only one client can hold it and
     * the recorder screen opened next needs it.
     */
    public static boolean canOpenCamera() {
        boolean canReadCamera = true;
        Camera cam = null;
        try {
            cam = Camera.open();
        } catch (Exception e) {
            canReadCamera = false;
        }
        // 释放
        if (canReadCamera && cam != null) {
            cam.release();
        }
        return canReadCamera;
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void recordVideo() {
        // The output path is created here and kept in videoRecordPath, because the 12289 branch of
        // onActivityResult reads only size and duration from the result and takes the file
        // location from this field.
        if (!canOpenCamera()) {
            showToast("请确保录像权限已开启");
        } else {
            Bundle bundle = new Bundle();
            videoRecordPath = CommonUtils.createVideoPath(Constants.StorageDirConfig.videoDir);
            bundle.putString("KEY_BUNDLE_RECORD_PATH", videoRecordPath);
            openActivityForResult(VideoRecorderActivity.class, 12289, bundle);
        }
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void pickVideo() {
        // The picker returns under 12290, with the chosen file in BUNDLE_KEY_RESULT_VIDEO_PATH.
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_MEDIA_DATA_TYPE", 131073);
        openActivityForResult(CommonMediaPickerListActivity.class, 12290, bundle);
    }

    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void recordAudio() {
        // All recording logic sits in toggleRecording; this method only adds the permission gate
        // in front of it.
        toggleRecording();
    }

    @OnShowRationale({Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showAudioRationale(final PermissionRequest request) {
        showRationale(R.string.permission_audio_rationale, request);
    }

    @OnPermissionDenied({Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onAudioPermissionDenied() {
        showToast(getString(R.string.permission_audio_denied));
    }

    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onAudioPermissionNeverAskAgain() {
        showToast(getString(R.string.permission_audio_never_askagain));
    }

    /**
     * 视频录制模式 结束
     *************************************************************
     *************************************************************
     */

    /****************************************************************
     ************************* 语音录制模式 开始 ********************
     */
    //语音录制
    private MP3Recorder recorder = null;
    /**
     * The file the recorder writes to. It is fixed once in showAudioMode, so later recordings in
     * the same screen reuse this path.
     */
    String audioPath = null;
    /**
     * Length of the current recording. It is reset to 0 on each start and checked in
     * finishRecording against 1000 to 300000, the same upper bound as the countdown's total.
     */
    int recordDuration = 0;
    /**
     * The recorder is built only here. toggleRecording and finishRecording use it without a null
     * check, so they depend on audio mode having been set up. The result view is made INVISIBLE
     * rather than GONE, so it keeps its space before any recording exists.
     */
    private void showAudioMode() {
        mPublishGridView.setVisibility(View.GONE);
        mPublishVideoContainer.setVisibility(View.GONE);
        mPublishAudioRecordResult.setVisibility(View.INVISIBLE);
        mPublishAudioRecordContainer.setVisibility(View.VISIBLE);
        mPublishAdd.setVisibility(View.GONE);
        audioPath = Constants.StorageDirConfig.audioDir + File.separator + AudioHelper.getInstance().generateRecordPath();
        recorder = new MP3Recorder(new File(audioPath));
        mPublishAudioRecordCircleContainer.setOnTouchListener(new PublishActivity$7(this));
        mPublishAudioRecordResult.setOnClickListener(new PublishActivity$8(this));
    }

    /**
     * Created on the first recording and reused after that. cancel stops it between recordings,
     * and destroy is called only in onDestroy.
     */
    XCountdownTimer countdownTimer = null;
    private void toggleRecording() {
        // When CommonUtils.isFastDoubleClick(1200L) returns true, the recording is ended: progress
        // goes to 0, the countdown is cancelled, and the recorder is stopped if running, with stop
        // errors only printed. Otherwise a new recording begins with recordDuration reset.
        if(CommonUtils.isFastDoubleClick(1200L)) {
            mPublishAudioRecordCircleProgress.setPercent(0.0F);
            if(countdownTimer != null) {
                countdownTimer.cancel();
            }
            try {
                if (recorder.isRecording()) {
                    recorder.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            recordDuration = 0;
            mPublishAudioRecordResult.setVisibility(View.INVISIBLE);
            try {
                // If start throws, the method returns before the countdown starts, so no timer
                // runs without a recording behind it.
                recorder.start();
            } catch (Exception e) {
                e.printStackTrace();
                showToast("录音失败");
                return;
            }
            // Only the first recording builds the timer; later recordings restart the same
            // instance with the same total and tick.
            if (countdownTimer == null) {
                // at most five minutes, ticking every second
                countdownTimer = new PublishActivity$9(this, 300000L, 1000L).start();
            } else {
                countdownTimer.start();
            }
        }
    }

    /**
     * Resets progress, cancels the countdown and stops the recorder, as the ending branch of
     * toggleRecording does, and then judges the length of what was recorded.
     */
    final void finishRecording() {
        mPublishAudioRecordCircleProgress.setPercent(0.0F);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        try {
            if (recorder.isRecording()) {
                recorder.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bounds are inclusive: 800 is rejected with the too-short toast, while 65000 is shown
        // as a formatted duration. A rejected recording hides the result view.
        if (recordDuration >= 1000 && recordDuration <= 300000) {
            mPublishAudioRecordResult.setVisibility(View.VISIBLE);
            mPublishAudioRecordResult.setText(DateUtils.getInstance(DateUtils.MillisType.JAVA).formatDuration(recordDuration));
        } else {
            mPublishAudioRecordResult.setVisibility(View.INVISIBLE);
            showToast("录音时间太短");
        }
    }

    /**
     * 语音录制模式 结束
     *************************************************************
     *************************************************************
     */

    /*********************************************************************************
     *****************************************************************************
     **************************图片上传模式 开始**********************************
     */
    private AbsListViewAdapterBase<MediaDataImage> adapter = null;
    /**
     * Only image mode creates the adapter. The 8194 branch of onActivityResult and onPhotoCaptured
     * call adapter.setData without a null check, so they rely on this having run.
     */
    private void showImageMode() {
        mPublishGridView.setVisibility(View.VISIBLE);
        mPublishVideoContainer.setVisibility(View.GONE);
        mPublishAudioRecordResult.setVisibility(View.GONE);
        mPublishAudioRecordContainer.setVisibility(View.GONE);
        mPublishAdd.setVisibility(View.VISIBLE);
        adapter = new PublishActivity$10(this, this);
        mPublishGridView.setAdapter(adapter);
        mPublishAdd.setOnClickListener(new PublishActivity$11(this));
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void pickImages() {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_LIMIT", 9);
        bundle.putInt("BUNDLE_KEY_SELECT_MODE", 65538);
        bundle.putInt("BUNDLE_KEY_MEDIA_DATA_TYPE", 131074);
        openActivityForResult(CommonMediaPickerListActivity.class, 8194, bundle);
    }

    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showStorageRationale(final PermissionRequest request) {
        showRationale(R.string.permission_storage_rationale, request);
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onStoragePermissionDenied() {
        showToast(getString(R.string.permission_storage_denied));
    }

    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onStoragePermissionNeverAskAgain() {
        showToast(getString(R.string.permission_storage_never_askagain));
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void capturePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoPath = CommonUtils.generateImagePath(Constants.StorageDirConfig.imageDir);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(StorageUtils.createFile(photoPath)));
        startActivityForResult(intent, 8193);
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showCameraRationale(final PermissionRequest request) {
        showRationale(R.string.permission_video_rationale, request);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onCameraPermissionDenied() {
        showToast(getString(R.string.permission_video_denied));
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onCameraPermissionNeverAskAgain() {
        showToast(getString(R.string.permission_video_never_askagain));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PublishActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void showRationale(@StringRes int resId, final PermissionRequest request) {
        // The PermissionRequest is handed to the dialog's listener. PermissionsDispatcher
        // continues only once proceed or cancel is called on that request.
        Dialog dialog = HaokanDlgUtil.createConfirmDialog(this, getString(R.string.permission_title), getString(resId),
                getString(R.string.button_allow), getString(R.string.button_deny), false, new PublishActivity$12(this, request));
        dialog.show();
    }

    /**
     * 图像上传模式 结束
     */

    @Override
    protected void loadData() {

    }

    protected void clearAppCache() {
        // Called by the cancel button's handler just before the activity finishes.
        NiceLookApplication.getInstance().clearCache();
    }

    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }

    @Override
    protected void onDestroy() {
        // recorder exists only in audio mode, hence the null check. Stopping here keeps a running
        // recording from outliving the screen, and any error from stop is only printed.
        super.onDestroy();

        if (countdownTimer != null) {
            countdownTimer.destroy();
        }
        try {
            if (recorder != null) {
                if (recorder.isRecording()) {
                    recorder.stop();
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by capturePhoto and read when the camera returns; onPhotoCaptured adds it to both image
     * lists.
     */
    String photoPath;
    /**
     * Adapter data: the real images, followed by a single placeholder whose data is "[ADD]" while
     * fewer than 9 real images are present.
     */
    List<MediaDataImage> mediaList = new ArrayList<>();
    String videoPath = null;
    private VideoThumbnailLoader thumbnailLoader = null;
    /**
     * Shown by the 8193 branch while the captured photo loads; the isShowing check avoids showing
     * it twice.
     */
    Dialog loadingDialog = null;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled camera, recorder or picker leaves the current
        // selection as it was.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 12289:
                    if (data != null) {
                        int videoWidth = data.getIntExtra("BUNDLE_KEY_RESULT_VIDEO_WIDTH", 480);
                        int videoHeight = data.getIntExtra("BUNDLE_KEY_RESULT_VIDEO_HEIGHT", 800);
                        String videoDurationText = data.getStringExtra("BUNDLE_KEY_RESULT_VIDEO_DURATION");
                        if(!CommonUtils.isEmpty(videoRecordPath)) {
                            // Only the path saved by recordVideo is used; when it is empty, the
                            // views stay unchanged even though the result was OK.
                            videoPath = videoRecordPath;
                            mPublishAdd.setVisibility(View.GONE);
                            mPublishVideoTime.setVisibility(View.VISIBLE);
                            // thumbnail takes two thirds of the screen width, height follows the video's aspect ratio
                            int width = screenWidth * 2 / 3;
                            int height = width * 9 / 16;
                            if (videoHeight != 0) {
                                height = videoHeight;
                            }
                            // On a 1080-pixel-wide screen, width is 720 and the fallback height is
                            // 405. With the 480 by 800 defaults, height becomes 800 * 720 / 480 =
                            // 1200. A videoWidth of 0 divides by width instead, leaving height as
                            // it was.
                            height = height * width / (videoWidth == 0 ? width : videoWidth);
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPublishVideoThumbnail.getLayoutParams();
                            layoutParams.width = width;
                            layoutParams.height = height;
                            mPublishVideoThumbnail.requestLayout();
                            thumbnailLoader.loadThumbnail(videoRecordPath, width, height, new PublishActivity$15(this));
                            if(!CommonUtils.isEmpty(videoDurationText)) {
                                DisplayUtils.setTextOrEmpty(mPublishVideoTime, videoDurationText);
                            }
                        }
                    }
                    break;
                case 12290:
                    if (data != null) {
                        videoPath = data.getStringExtra("BUNDLE_KEY_RESULT_VIDEO_PATH");
                        int videoWidth = data.getIntExtra("BUNDLE_KEY_RESULT_VIDEO_WIDTH", 480);
                        int videoHeight = data.getIntExtra("BUNDLE_KEY_RESULT_VIDEO_HEIGHT", 800);
                        int videoDuration = data.getIntExtra("BUNDLE_KEY_RESULT_VIDEO_DURATION", 0);
                        int width = screenWidth * 2 / 3;
                        int height = 9 * width / 16;
                        if (videoHeight != 0) {
                            height = videoHeight;
                        }
                        // Here the thumbnail is resized before the path is checked, unlike the
                        // 12289 branch. The duration arrives as an int and is divided by 1000 for
                        // setDurationText, while 12289 receives ready-made text.
                        height = height * width / (videoWidth == 0 ? width : videoWidth);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPublishVideoThumbnail.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        mPublishVideoThumbnail.requestLayout();
                        if(!CommonUtils.isEmpty(videoPath)) {
                            mPublishAdd.setVisibility(View.GONE);
                            mPublishVideoTime.setVisibility(View.VISIBLE);
                            thumbnailLoader.loadThumbnail(videoPath, width, height, new PublishActivity$14(this));
                            DateUtils.getInstance(DateUtils.MillisType.JAVA).setDurationText(mPublishVideoTime, videoDuration / 1000);
                        }
                    }
                    break;
                case 8194:
                    // Rebuilds mediaList from the application's selected images, removes every
                    // placeholder, then appends one while room remains: 3 picked images give 4
                    // entries, and 9 give 9 with no placeholder. A null or empty selection leaves
                    // the grid as it was.
                    if (NiceLookApplication.getInstance().getSelectedImages() != null && !NiceLookApplication.getInstance().getSelectedImages().isEmpty()) {
                        mediaList.clear();
                        mediaList.addAll(NiceLookApplication.getInstance().getSelectedImages());
                        mPublishAdd.setVisibility(View.GONE);
                        mPublishGridView.setVisibility(View.VISIBLE);
                        Iterator<MediaDataImage> iterator = mediaList.iterator();
                        while(iterator.hasNext()) {
                            if(iterator.next().getData().equalsIgnoreCase("[ADD]")) {
                                iterator.remove();
                            }
                        }
                        // Exactly one placeholder goes last, and only while fewer than 9 real
                        // images are present. This matches the limit passed in pickImages.
                        if(mediaList.size() < 9) {
                            MediaDataImage addDataImage = new MediaDataImage();
                            addDataImage.setData("[ADD]");
                            mediaList.add(addDataImage);
                        }
                        adapter.setData(mediaList);
                    }
                    break;
                case 8193:
                    if (!CommonUtils.isEmpty(photoPath)) {
                        if (loadingDialog != null) {
                            if (!loadingDialog.isShowing()) {
                                loadingDialog.show();
                            }
                        }
                        final String uri = "file://" + photoPath;
                        ImageLoaderProxy.getInstance().loadBitmap(this, uri, new PublishActivity$13(this));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Paths that uploadFiles joins and sends; when the list is empty, no upload is sent.
     */
    List<String> uploadPaths = new ArrayList<>();
    /**
     * Sent with the upload; it stays 2 unless initData picks another mode's value.
     */
    int uploadType = 2;

    /**
     * Copies mediaList back into the application's selected-image list without the placeholder, so
     * [a, b, ADD] leaves [a, b]. It acts only when that list already holds something: a null or
     * empty list is left alone, and an empty mediaList then empties it.
     */
    final void syncSelectedImages() {
        if (NiceLookApplication.getInstance().getSelectedImages() != null && !NiceLookApplication.getInstance().getSelectedImages().isEmpty()) {
            NiceLookApplication.getInstance().getSelectedImages().clear();
            if (mediaList != null && !mediaList.isEmpty()) {
                for (int i = 0; i < mediaList.size(); i++) {
                    if (!mediaList.get(i).getData().equalsIgnoreCase("[ADD]")) {
                        NiceLookApplication.getInstance().getSelectedImages().add(mediaList.get(i));
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any audio playing through AudioHelper whenever the screen leaves the foreground.
        AudioHelper.getInstance().stopAudio();
    }

    /**
     * The photo is appended after any existing placeholder, so the placeholder is removed and
     * added again to keep it last: [a, b, ADD] becomes [a, b, ADD, p], then [a, b, p], then [a, b,
     * p, ADD]. The photo also goes into the application's selected-image list, which must not be
     * null here, and CommonUtils.scanFile is given the new path.
     */
    final void onPhotoCaptured() {
        mPublishAdd.setVisibility(View.GONE);
        mPublishGridView.setVisibility(View.VISIBLE);
        CommonUtils.scanFile(PublishActivity.this, photoPath);
        MediaDataImage photoImage = new MediaDataImage();
        photoImage.setData(photoPath);
        mediaList.add(photoImage);
        NiceLookApplication.getInstance().getSelectedImages().add(photoImage);
        Iterator<MediaDataImage> iterator = mediaList.iterator();
        while(iterator.hasNext()) {
            if(iterator.next().getData().equalsIgnoreCase("[ADD]")) {
                iterator.remove();
            }
        }
        if(mediaList.size() < 9) {
            MediaDataImage addImage = new MediaDataImage();
            addImage.setData("[ADD]");
            mediaList.add(addImage);
        }
        adapter.setData(mediaList);
    }
}

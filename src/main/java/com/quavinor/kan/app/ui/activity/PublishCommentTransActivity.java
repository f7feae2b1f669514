/*
 * Runs a translucent comment composer that takes either a voice recording or typed text and sends
 * it as a comment on an info item, a long post or a project. initData wires the views. A two-tab
 * bar flips between voice and text mode by sliding the two input panels. The record button drives
 * a small state machine (none, recording, recorded, playing) kept in recordState, recordFile and
 * recordDuration. The publish button reads that state and the arguments to pick one of three
 * publish methods. Each one uploads either audio alone or text with an attached file behind the
 * waiting dialog, and on success posts an EventBus event, sets RESULT_OK and finishes. Recording
 * starts only after the permission dispatcher has obtained microphone and storage access.
 */
package com.quavinor.kan.app.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.czt.mp3recorder.MP3Recorder;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiCallBackProgressListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResCommentInfo;
import com.quavinor.kan.api.response.ResCommentLong;
import com.quavinor.kan.api.response.ResCommentShow;
import com.quavinor.kan.api.response.ResProjectScore;
import com.quavinor.kan.api.request.okhttp.OkHttpClientManager;
import com.quavinor.kan.app.base.BaseNoneStatucBarCompatActivity;
import com.quavinor.kan.config.Constants;
import com.quavinor.kan.library.eventbus.EventCenter;
import org.greenrobot.eventbus.EventBus;
import com.quavinor.kan.library.storage.StorageUtils;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.InputMethodUtils;
import com.quavinor.kan.library.utils.NoDoubleClick;
import com.quavinor.kan.library.widgets.FlexibleRatingBar;
import com.quavinor.kan.library.widgets.NavigationTabBar;
import com.quavinor.kan.library.widgets.ResizeLayout;
import com.quavinor.kan.library.widgets.VisualizerView;
import com.quavinor.kan.library.widgets.VisualizerViewTimerSubscriber;
import com.quavinor.kan.utils.AudioHelper;
import com.quavinor.kan.utils.HaokanDlgUtil;
import com.quavinor.kan.utils.UploadHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PublishCommentTransActivity extends BaseNoneStatucBarCompatActivity {

  /**
   * Argument keys read by readArguments. The ids they carry decide which of the three publish
   * targets the screen uses.
   */
  private static final String KEY_BUNDLE_LONG_ID = "KEY_BUNDLE_LONG_ID";
  private static final String KEY_BUNDLE_MY_SCORE = "KEY_BUNDLE_MY_SCORE";
  private static final String KEY_BUNDLE_IS_FEEDBACK = "KEY_BUNDLE_IS_FEEDBACK";
  private static final String KEY_BUNDLE_PROJECT_ID = "KEY_BUNDLE_PROJECT_ID";
  private static final String KEY_BUNDLE_RECEIVE_ROOT_ID = "KEY_BUNDLE_RECEIVE_ROOT_ID";
  private static final String KEY_BUNDLE_RECEIVE_ID = "KEY_BUNDLE_RECEIVE_ID";
  private static final String KEY_BUNDLE_RECEIVE_NAME = "KEY_BUNDLE_RECEIVE_NAME";
  private static final String KEY_BUNDLE_HINT = "KEY_BUNDLE_HINT";
  private static final String KEY_BUNDLE_INFO_ID = "KEY_BUNDLE_INFO_ID";

  /* record / playback states */
  private static final int AUDIO_STATE_NONE = 10;
  /**
   * Values of recordState, only ever compared for equality. NONE moves to RECORDING on the first
   * record tap. RECORDING moves to PLAY_STOP when recording ends. PLAY_STOP and PLAYING then
   * alternate on later taps, or when playback completes or fails.
   */
  private static final int AUDIO_STATE_RECORDING = 20;
  private static final int AUDIO_STATE_PLAY_STOP = 30;
  private static final int AUDIO_STATE_PLAYING = 40;

  /**
   * Passed to the visualizer as the recording limit: 300000 ms is five minutes, after which its
   * timer calls stopRecording.
   */
  private static final long MAX_AUDIO_RECORD_TIME_IN_MILI_SECONDS = 300000L;

  @Override
  protected boolean hasCustomLayout() {
    return true;
  }

  /**
   * Missing keys fall back to the Bundle defaults: 0 for most ints, 0f for myScore, false for
   * isFeedback and null for strings, but -1 for longId and infoId. An infoId of -1 therefore means
   * there is no info target, and a longId of -1 fails the longId > 0 tests used later. When
   * arguments is null, every field keeps its initializer.
   */
  @Override
  protected void readArguments(Bundle arguments) {
    if (arguments != null) {
      longId = arguments.getInt(KEY_BUNDLE_LONG_ID, -1);
      myScore = arguments.getFloat(KEY_BUNDLE_MY_SCORE);
      isFeedback = arguments.getBoolean(KEY_BUNDLE_IS_FEEDBACK);
      projectId = arguments.getInt(KEY_BUNDLE_PROJECT_ID);
      receiveRootId = arguments.getInt(KEY_BUNDLE_RECEIVE_ROOT_ID);
      receiveId = arguments.getInt(KEY_BUNDLE_RECEIVE_ID);
      receiveName = arguments.getString(KEY_BUNDLE_RECEIVE_NAME);
      hint = arguments.getString(KEY_BUNDLE_HINT);
      infoId = arguments.getInt(KEY_BUNDLE_INFO_ID, -1);
      if(infoId == -1) {
        hasInfo = false;
      } else {
        hasInfo = true;
      }
    }
  }

  /**
   * Current record or playback step, one of the AUDIO_STATE values. It is read by the record
   * button, the publish button and the resize listener.
   */
  int recordState = AUDIO_STATE_NONE;

  /**
   * These fields are filled by the view binder during setup and cleared on unbind, so they are not
   * usable before binding.
   */
  @Bind(R.id.publish_comments_resize_layout)
  ResizeLayout mResizeLayout;

  @Bind(R.id.publish_comments_cancel)
  TextView mPublishCommentsCancel;
  @Bind(R.id.publish_comments_action_button_container)
  LinearLayout mPublishCommentsActionButtonContainer;
  @Bind(R.id.publish_comments_input_place_holder)
  FrameLayout mPublishCommentsInputPlaceHolder;
  @Bind(R.id.publish_comments_publish)
  TextView mPublishCommentsPublish;
  @Bind(R.id.publish_comments_mask)
  ListView mPublishCommentsMask;

  @Bind(R.id.publish_comments_audio_container)
  RelativeLayout mPublishCommentsAudioContainer;
  @Bind(R.id.publish_comments_audio_record_btn)
  ImageButton mPublishCommentsAudioRecordBtn;
  @Bind(R.id.publish_comments_visualizer_view)
  VisualizerView mPublishCommentsVisualizerView;
  @Bind(R.id.publish_comments_audio_tips)
  TextView mPublishCommentsAudioTips;
  @Bind(R.id.publish_comments_text_edit)
  EditText mPublishCommentsTextEdit;
  @Bind(R.id.publish_comments_navigation_tab_bar)
  NavigationTabBar mPublishCommentsNavigationTabBar;
  @Bind(R.id.publish_comments_navigation_title)
  TextView mPublishCommentsNavigationTitle;
  @Bind(R.id.publish_comments_rating_bar)
  FlexibleRatingBar mPublishCommentsRatingBar;
  @Bind(R.id.publish_comments_score_container)
  LinearLayout mPublishCommentsScoreContainer;

  String text;
  MP3Recorder recorder = null;
  /**
   * File the recorder writes to. It is created on the first record tap and kept for the life of
   * the screen, and publishing sends whatever it holds.
   */
  File recordFile = null;
  int maxElementFractor = 0;
  /**
   * Recording length in milliseconds, read from the visualizer's clock in stopRecording and cast
   * to int when uploaded.
   */
  long recordDuration = 0;
  Random random = null;
  int sequence = 2;
  /**
   * Progress dialog shown while a comment request runs. Its visibility also blocks repeated
   * publish taps.
   */
  Dialog waitingDialog = null;
  /**
   * Score to send with a project comment. A value above 0 hides the rating input and is used
   * instead of the rating bar. publishScoredComment overwrites it with the score it posts.
   */
  float myScore = 0;
  private boolean isFeedback = false;
  private int projectId = 0;
  private int receiveId = 0;
  private String receiveName = null;
  private int receiveRootId = 0;

  private String hint = null;

  /* comments for long  */
  int longId = 0;
  /**
   * False in voice mode, true in text mode. switchInputMode flips it on every tab change, and the
   * publish button reads it to pick the comment type.
   */
  private boolean isTextMode = false;

  private int infoId = -1;
  /**
   * True when readArguments found an infoId other than -1. This target takes precedence over
   * longId and projectId.
   */
  boolean hasInfo = false;

  Handler handler = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Created before super.onCreate so it is already set if the base onCreate runs initData.
    // initData posts delayed work through this handler.
    handler = new Handler(getMainLooper());
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    // Stops a recording still in progress so it is not left running after the screen goes away.
    // Any exception is only logged, so super.onDestroy still runs.
    try {
      if (recorder != null && recorder.isRecording()) {
        recorder.stop();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onDestroy();
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    random = new Random();
    // Cancelling the dialog cancels every request tagged with className, which is the tag each
    // publish call below passes.
    waitingDialog = HaokanDlgUtil.createProgressDialog(this,
        getString(R.string.dialog_waiting),
        new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            OkHttpClientManager.getInstance().cancelTag(className);
          }
        });
    maxElementFractor = mPublishCommentsVisualizerView.getElementCount();

    // Score input applies only to project comments. For a long-id or info target, the rating bar
    // is disabled and its container hidden. For a project, a score already passed in (myScore > 0)
    // also hides the container, because that score is sent instead of the bar's.
    mPublishCommentsRatingBar.setEnabled(true);

    if (longId > 0) {
      mPublishCommentsRatingBar.setEnabled(false);
      mPublishCommentsScoreContainer.setVisibility(View.GONE);
    } else if(hasInfo) {
      mPublishCommentsRatingBar.setEnabled(false);
      mPublishCommentsScoreContainer.setVisibility(View.GONE);
    } else {
      if (myScore > 0) {
        mPublishCommentsScoreContainer.setVisibility(View.GONE);
      } else {
        mPublishCommentsScoreContainer.setVisibility(View.VISIBLE);
      }
    }

    // The screen starts in voice mode: the audio panel sits in place and the text field is shifted
    // one screen width to the left, off screen. The animate methods slide both panels between
    // these two positions.
    ViewHelper.setTranslationX(mPublishCommentsAudioContainer, 0);
    ViewHelper.setTranslationX(mPublishCommentsTextEdit, -screenWidth);

    // Tab 0 is voice and tab 1 is text, matching isTextMode starting as false.
    ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
    models.add(
        new NavigationTabBar.Model(getResources().getDrawable(R.drawable.ic_tab_voice), 0xFF4BBDF8));
    models.add(
        new NavigationTabBar.Model(getResources().getDrawable(R.drawable.ic_tab_text), 0xFF4BBDF8));
    mPublishCommentsNavigationTabBar.setModels(models);
    mPublishCommentsNavigationTabBar.setModelIndex(0, true);

    if (!CommonUtils.isEmpty(hint)) {
      mPublishCommentsTextEdit.setHint(hint);
    }

    mPublishCommentsTextEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      // Re-checked after every edit, so the publish button is clickable only while the text is
      // non-empty.
      @Override
      public void afterTextChanged(Editable editable) {
        if (CommonUtils.isEmpty(editable.toString())) {
          mPublishCommentsPublish.setClickable(false);
        } else {
          mPublishCommentsPublish.setClickable(true);
        }
      }
    });

    // Each start of a tab change calls switchInputMode, which flips the mode whatever the index
    // is. It therefore relies on the two tabs alternating.
    mPublishCommentsNavigationTabBar.setOnTabBarSelectedIndexListener(new NavigationTabBar.OnTabBarSelectedIndexListener() {
      @Override
      public void onStartTabSelected(NavigationTabBar.Model model, int index) {
        switchInputMode();
      }

      @Override
      public void onEndTabSelected(NavigationTabBar.Model model, int index) {
      }
    });

    // Returning true consumes every touch on the mask, so touches there never reach the views
    // beneath it.
    mPublishCommentsMask.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });

    mPublishCommentsCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Closing is ignored while the shared audio player is playing or the recorder is
        // recording.
        if (!AudioHelper.getInstance().getPlayer().isPlaying() && !(recorder != null && recorder.isRecording())) {
          finish();
        }
      }
    });

    // Clicks within 1500 ms are dropped. The dispatcher runs toggleRecording only once both
    // RECORD_AUDIO and WRITE_EXTERNAL_STORAGE are granted.
    mPublishCommentsAudioRecordBtn.setOnClickListener(new NoDoubleClick(1500) {
      @Override
      public void onNoDoubleClick() {
        PublishCommentTransActivityPermissionsDispatcher.toggleRecordingWithCheck(PublishCommentTransActivity.this);
      }
    });

    mPublishCommentsPublish.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // While a request is in flight the dialog stays visible, so a second tap returns here
        // without sending again.
        if (waitingDialog != null && waitingDialog.isShowing()) {
          return;
        }
        InputMethodUtils.with(PublishCommentTransActivity.this).toggleSoftInput();
        int commentType = 0;
        switch (recordState) {
          case AUDIO_STATE_NONE: {
            commentType = 0;
          }
          break;
          case AUDIO_STATE_RECORDING: {
            stopRecording();
            commentType = 1;
          }
          break;
          case AUDIO_STATE_PLAY_STOP: {
            commentType = 1;
          }
          break;
          case AUDIO_STATE_PLAYING: {
            AudioHelper.getInstance().stopAudio();
            commentType = 1;
          }
          break;
        }
        // The final commentType depends only on the current tab: the API's comment type 1 (text) in
        // text mode, 2 (audio) in voice mode. The switch above still matters because it stops an
        // active recording or playback before anything is sent.
        if (isTextMode) {
          commentType = 1;
        } else {
          commentType = 2;
        }
        logDebug("CommentRecord, record state:" + recordState);
        logDebug("CommentRecord, record file:" + recordFile);
        // The text is read even in voice mode. The publish methods send audio alone only when the
        // text is empty, so text typed before switching to voice goes out with the recording under
        // comment type 2.
        final String commentString = mPublishCommentsTextEdit.getText().toString();
        logDebug("commentString = " + commentString);
        // Text mode needs non-empty text, and the file check below applies only in voice mode.
        // Example: in voice mode with no recording yet, recordFile is still null, so a toast is
        // shown and nothing is sent.
        if (commentType == 1) {
          if (CommonUtils.isEmpty(commentString)) {
            showToast("点评内容为空");
            return;
          }
        }

        if (commentType == 2) {
          if (!isTextMode) {
            if (recordFile == null || !recordFile.exists()) {
              logDebug("commentString is empty and audio file is empty");
              showToast("点评内容为空");
              return;
            }
          }
        }
        // Routing order: an info comment wins over a long-id comment, which wins over a project
        // comment. Only the project path posts a score: myScore when one was passed in, else the
        // rating bar's, when it is above 0.
        if (hasInfo) {
          publishComment(commentType, recordFile, recordDuration, commentString, myScore);
        } else if (longId > 0) {
          publishLongChildComment(commentType, recordFile, recordDuration, commentString);
        } else {
          if (myScore > 0) {
            publishScoredComment(commentType, recordFile, recordDuration, commentString, myScore);
          } else {
            logDebug("mPublishCommentsPublish.setOnClickListener");
            // Example: with no score passed in and the bar set to 3.5, publishScoredComment
            // receives 3.5 and also posts it as the project score.
            publishScoredComment(commentType, recordFile, recordDuration, commentString, mPublishCommentsRatingBar.getRating());
          }
        }
      }
    });
    mResizeLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {
      @Override
      public void OnResize(int w, int h, int oldw, int oldh) {
        logDebug("CommentRecord mResizeLayout.setOnResizeListener");
        // A shrinking height is taken as the keyboard opening, and the score row is hidden to make
        // room. A growing height restores the row only under the same project-without-score test
        // used in initData.
        if (h < oldh) {
          logDebug("CommentRecord keyboardshow");
          mPublishCommentsScoreContainer.setVisibility(View.GONE);
        } else {
          logDebug("CommentRecord keyboardhidden");
          if (longId <= 0 && !hasInfo && myScore <= 0) {
            mPublishCommentsScoreContainer.setVisibility(View.VISIBLE);
          }
          // The action buttons appear only once a recording exists, that is in PLAY_STOP or
          // PLAYING.
          switch (recordState) {
            case AUDIO_STATE_NONE: {
              mPublishCommentsActionButtonContainer.setVisibility(View.GONE);
            }
            break;
            case AUDIO_STATE_RECORDING: {
              mPublishCommentsActionButtonContainer.setVisibility(View.GONE);
            }
            break;
            case AUDIO_STATE_PLAY_STOP: {
              mPublishCommentsActionButtonContainer.setVisibility(View.VISIBLE);
            }
            break;
            case AUDIO_STATE_PLAYING: {
              mPublishCommentsActionButtonContainer.setVisibility(View.VISIBLE);
            }
            break;
          }
        }
      }
    });
    // Focus waits 500 ms and the keyboard waits another 100 ms after that, so the keyboard opens
    // about 600 ms after initData.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        mPublishCommentsTextEdit.setFocusable(true);
        mPublishCommentsTextEdit.setFocusableInTouchMode(true);
        mPublishCommentsTextEdit.requestFocus();
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            InputMethodUtils.with(PublishCommentTransActivity.this).showSoftInput(mPublishCommentsTextEdit);
          }
        }, 100);
      }
    }, 500);
    mPublishCommentsTextEdit.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                 int oldTop, int oldRight, int oldBottom) {
        // A focused field with more than one line is left-aligned, and an unfocused field is
        // centred. A focused single-line field keeps whatever gravity it already had.
        if (mPublishCommentsTextEdit.isFocused()) {
          int line = mPublishCommentsTextEdit.getLineCount();
          if (line > 1) {
            mPublishCommentsTextEdit.setGravity(Gravity.LEFT);
          }
        } else {
          mPublishCommentsTextEdit.setGravity(Gravity.CENTER_HORIZONTAL);
        }
      }
    });
  }


  /**
   * Publishes a comment on an info item (infoId). With empty text it sends an audio-only upload
   * and shows the waiting dialog. Otherwise it posts text plus the audio part, also behind the
   * waiting dialog. When there is no recording, an empty file is created in the cache dir so the multipart
   * request always carries a file.
   */
  final void publishComment(int commentType, File recordFile, long recordDuration, String commentString, float myScore) {
    File audioFile = null;
    if (recordFile != null && recordFile.exists()) {
      audioFile = recordFile;
    } else {
      audioFile = new File(getCacheDir(), AudioHelper.getInstance().generateRecordPath());
      StorageUtils.createFile(audioFile);
    }
    // Both callbacks close the waiting dialog. On upload success with a non-null response, it
    // posts the event, returns RESULT_OK and finishes. A null response only shows the
    // network-failure toast, and an upload error only logs, leaving the screen open for another
    // try.
    UploadHelper.IUploadListener callback = new UploadHelper.IUploadListener() {
      @Override
      public void onError(int status, String responseMsg) {
        logDebug("Publish long comment failed, info id:" + infoId + " receiveId:" + receiveId +
            " receiveRootId:" + receiveRootId + " receiveName" + receiveName);
        if (waitingDialog != null && waitingDialog.isShowing()) {
          waitingDialog.dismiss();
        }
      }

      @Override
      public void onSuccess(ApiResponse response) {
        if (waitingDialog != null && waitingDialog.isShowing()) {
          waitingDialog.dismiss();
        }
        if (response != null) {
          // the info detail screens reload their comments on 100035
          EventBus.getDefault().post(new EventCenter(100035));
          setResult(RESULT_OK, null);
          finish();
        } else {
          showToast(getString(R.string.network_fail_tips));
        }
      }

      @Override
      public void onProgress(long current, long total) {
      }
    };
    if (CommonUtils.isEmpty(commentString)) {
      if (waitingDialog != null && !waitingDialog.isShowing()) {
        waitingDialog.show();
      }
      UploadHelper.getInstance(this).uploadAudioComment(className,
          5,
          infoId,
          (int) recordDuration,
          receiveRootId,
          receiveId,
          receiveName,
          audioFile,
          callback);
    } else {
      if (waitingDialog != null && !waitingDialog.isShowing()) {
        waitingDialog.show();
      }
      // The receiver arguments go in the order receiveRootId, receiveId, receiveName, and the file
      // travels under the part name uploadFiles.
      getApiAction().postAppCommentInfo(className,
          isFeedback,
          infoId,
          commentType,
          commentString,
          (int) recordDuration,
          new Pair<String, File>("uploadFiles", audioFile),
          receiveRootId,
          receiveId,
          receiveName,
          new ApiCallBackProgressListener<ApiResponse<ResCommentInfo>>() {
            // Unlike the upload path, this success resets the visualizer before finishing. A
            // failure shows the server's message and keeps the screen open.
            @Override
            public void onSuccess(ApiResponse<ResCommentInfo> response) {
              if (waitingDialog != null && waitingDialog.isShowing()) {
                waitingDialog.dismiss();
              }
              mPublishCommentsVisualizerView.resetAllViews();
              EventBus.getDefault().post(new EventCenter(100035));
              setResult(RESULT_OK, null);
              finish();
            }

            @Override
            public void onFailure(int code, String msg) {
              if (waitingDialog != null && waitingDialog.isShowing()) {
                waitingDialog.dismiss();
              }
              showToast(msg);
            }
          });
    }
  }

  /**
   * Reached only through the permission dispatcher, once both permissions are granted. The file
   * and recorder are made on the first call and reused afterwards. Each call advances the state
   * machine: it starts recording, stops it, or starts or stops playback.
   */
  @NeedsPermission({Manifest.permission.RECORD_AUDIO,
      Manifest.permission.WRITE_EXTERNAL_STORAGE})
  void toggleRecording() {
    if (recordFile == null) {
      recordFile = new File(Constants.StorageDirConfig.audioDir + File.separator + AudioHelper.getInstance().generateRecordPath());
    }
    if (recorder == null) {
      recorder = new MP3Recorder(recordFile);
    }
    switch (recordState) {
      case AUDIO_STATE_NONE: {
        beginRecording();
      }
      break;
      case AUDIO_STATE_RECORDING: {
        stopRecording();
      }
      break;
      case AUDIO_STATE_PLAY_STOP: {
        playRecordedAudio();
      }
      break;
      case AUDIO_STATE_PLAYING: {
        playRecordedAudio();
      }
      default:
        break;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards the result to the dispatcher. Without this call, a grant from the system dialog
    // would never lead on to toggleRecording.
    PublishCommentTransActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
  }

  @OnShowRationale({Manifest.permission.RECORD_AUDIO,
      Manifest.permission.WRITE_EXTERNAL_STORAGE})
  void showRecordAudioRationale(final PermissionRequest request) {
    // Shown when an explanation is due before the system prompt. The dialog below lets the user
    // continue the request.
    showRationaleDialog(R.string.permission_audio_rationale, request);
  }

  @OnPermissionDenied({Manifest.permission.RECORD_AUDIO,
      Manifest.permission.WRITE_EXTERNAL_STORAGE})
  void showPermissionDenied() {
    // The user refused, so only a toast is shown and toggleRecording does not run.
    showToast(getString(R.string.permission_audio_denied));
  }

  @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO,
      Manifest.permission.WRITE_EXTERNAL_STORAGE})
  void showPermissionNeverAskAgain() {
    // Only a toast is shown, and toggleRecording does not run.
    showToast(getString(R.string.permission_audio_never_askagain));
  }

  private void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
    HaokanDlgUtil.createConfirmDialog(this,
        getString(R.string.permission_title),
        getString(messageResId),
        getString(R.string.button_allow),
        getString(R.string.button_deny),
        false,
        new HaokanDlgUtil.onDialogButtonClickListener() {
          @Override
          public void onConfirm() {
            // Allow resumes the pending request through proceed. Deny does nothing, so the request
            // is neither continued nor cancelled.
            request.proceed();
          }

          @Override
          public void onCancel() {
          }
        }).show();
  }

  @Override
  protected boolean isBackHidden() {
    return false;
  }

  @Override
  protected String getTitleText() {
    return null;
  }

  @Override
  protected boolean isEventBusEnabled() {
    return false;
  }

  @Override
  protected void onEventReceived(EventCenter eventCenter) {

  }

  /**
   * The no-argument initData and initListeners are empty. All setup happens in initData(Bundle).
   */
  protected void initData() {

  }

  protected void initListeners() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_publish_comment_transparent;
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // On API 19 and above, the status bar becomes translucent and the layout root stops fitting
    // system windows, so the content draws under the status bar. The layout root is cast to
    // ViewGroup, so the layout must have a ViewGroup root.
    if (Build.VERSION.SDK_INT >= 19) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      ViewGroup mContentView = (ViewGroup) findViewById(android.R.id.content);
      ViewGroup mChildView = (ViewGroup) mContentView.getChildAt(0);
      mChildView.setFitsSystemWindows(false);
    }
  }


  /**
   * Returns the screen to the nothing-recorded step: start icon, hint text, hidden action buttons,
   * cleared visualizer and stopped playback. It leaves recordFile and recordDuration as they are.
   */
  final void resetRecordState() {
    recordState = AUDIO_STATE_NONE;
    mPublishCommentsAudioRecordBtn.setImageResource(R.drawable.ic_voice_record_start);
    mPublishCommentsAudioTips.setText(getResources().getString(R.string.label_project_comment_tips));
    mPublishCommentsActionButtonContainer.setVisibility(View.GONE);
    mPublishCommentsVisualizerView.stop();
    mPublishCommentsVisualizerView.resetAllViews();
    AudioHelper.getInstance().stopAudio();
  }

  /**
   * Record relative method
   */
  private void beginRecording() {
    // The duration is zeroed before the visualizer starts its own clock, which stopRecording later
    // reads back. The visualizer gets the five-minute limit and ends the recording itself when it
    // runs out. If recorder.start throws, a toast is shown and setPlayReadyState moves the screen
    // to PLAY_STOP, stopping the visualizer.
    recordState = AUDIO_STATE_RECORDING;
    mPublishCommentsAudioRecordBtn.setImageResource(R.drawable.ic_voice_recording);
    mPublishCommentsAudioTips.setText(getResources().getString(R.string.label_project_comment_audio_recording));
    mPublishCommentsActionButtonContainer.setVisibility(View.GONE);
    recordDuration = 0;
    mPublishCommentsVisualizerView.start(MAX_AUDIO_RECORD_TIME_IN_MILI_SECONDS,
        new VisualizerViewTimerSubscriber() {
          @Override
          public void onStop() {
            stopRecording();
          }
        });
    try {
      recorder.start();
    } catch (Exception e) {
      logDebug("录音权限未开启,录音异常");
      showToast("请确保允许了录音权限");
      setPlayReadyState();
    }

  }

  /**
   * Reached from a record tap, from the visualizer's time limit, or from publish while recording.
   * The duration is read after the visualizer stops, so it reflects the final clock. The recorder
   * is stopped only while it is still recording, so a second call does not stop it twice.
   */
  final void stopRecording() {
    recordState = AUDIO_STATE_PLAY_STOP;
    mPublishCommentsAudioRecordBtn.setImageResource(R.drawable.ic_voice_play_start);
    mPublishCommentsAudioTips.setText("");
    mPublishCommentsActionButtonContainer.setVisibility(View.VISIBLE);
    mPublishCommentsVisualizerView.stop();
    recordDuration = mPublishCommentsVisualizerView.getMilliSeconds();
    try {
      if (recorder.isRecording()) {
        recorder.stop();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void setPlayingState() {
    // Marks playback as running. It is called right after playback starts.
    recordState = AUDIO_STATE_PLAYING;
    mPublishCommentsAudioRecordBtn.setImageResource(R.drawable.ic_voice_play_stop);
    mPublishCommentsAudioTips.setText("");
    mPublishCommentsActionButtonContainer.setVisibility(View.VISIBLE);
  }

  /**
   * Common landing state after playback ends or errors, after a tap stops it, or when recording
   * fails to start. It shows recordDuration on the visualizer and stops the shared player, so
   * calling it during playback stops the audio.
   */
  final void setPlayReadyState() {
    recordState = AUDIO_STATE_PLAY_STOP;
    mPublishCommentsAudioRecordBtn.setImageResource(R.drawable.ic_voice_play_start);
    mPublishCommentsAudioTips.setText("");
    mPublishCommentsActionButtonContainer.setVisibility(View.VISIBLE);
    mPublishCommentsVisualizerView.setText(recordDuration);
    mPublishCommentsVisualizerView.stop();
    AudioHelper.getInstance().stopAudio();
  }

  private void playRecordedAudio() {
    // Does nothing if the file is missing. If the shared player is idle, it plays the recording,
    // and the completion and error listeners return the screen to PLAY_STOP. If the player is
    // already playing, the tap stops it instead.
    if (recordFile.exists()) {
      if (!AudioHelper.getInstance().getPlayer().isPlaying()) {
        AudioHelper.getInstance().playAudioWithCallback(recordFile.getAbsolutePath(),
            new MediaPlayer.OnCompletionListener() {
              @Override
              public void onCompletion(MediaPlayer mp) {
                setPlayReadyState();
              }
            },
            new MediaPlayer.OnErrorListener() {
              @Override
              public boolean onError(MediaPlayer mp, int what, int extra) {
                setPlayReadyState();
                return true;
              }
            });
        setPlayingState();
      } else {
        setPlayReadyState();
      }
    }
  }

  public void closeActivity() {
    finish();
  }

  /**
   * The branch reads the mode being left, because isTextMode flips only afterwards. Example:
   * starting in voice mode, the first call sets the text title, slides to text, focuses the field
   * and sets isTextMode to true, then toggles the soft keyboard.
   */
  final void switchInputMode() {
    if (!isTextMode) {
      mPublishCommentsNavigationTitle.setText("文字点评");
      animateToTextMode();
      mPublishCommentsTextEdit.requestFocus();
    } else {
      mPublishCommentsNavigationTitle.setText("语音点评");
      animateToVoiceMode();
      mPublishCommentsTextEdit.clearFocus();
    }
    isTextMode = !isTextMode;
    InputMethodUtils.with(this).toggleSoftInput();
  }

  /* animator set */
  AnimatorSet toTextAnimator;
  AnimatorSet toVoiceAnimator;

  private void animateToTextMode() {
    if (toVoiceAnimator != null && toVoiceAnimator.isRunning()) {
      toVoiceAnimator.cancel();
    }
    // Each slide starts from the views' current translationX, so a slide cut short by the opposite
    // one continues from where it stopped, over 500 ms. A new set is built only when this
    // direction is not already running, so repeated taps don't restart it.
    if (toTextAnimator == null || !toTextAnimator.isRunning()) {
      toTextAnimator = new AnimatorSet();
      ObjectAnimator voiceContainerAnimator =
          ObjectAnimator.ofFloat(mPublishCommentsAudioContainer,
              "translationX",
              ViewHelper.getTranslationX(mPublishCommentsAudioContainer),
              screenWidth);
      ObjectAnimator textEditAnimator =
          ObjectAnimator.ofFloat(mPublishCommentsTextEdit,
              "translationX",
              ViewHelper.getTranslationX(mPublishCommentsTextEdit),
              0);
      toTextAnimator.setDuration(500);
      toTextAnimator.playTogether(voiceContainerAnimator, textEditAnimator);
      toTextAnimator.start();
    }
  }

  /**
   * Mirror of animateToTextMode: the audio panel returns to 0 and the text field moves back to
   * -screenWidth.
   */
  private void animateToVoiceMode() {
    if (toTextAnimator != null && toTextAnimator.isRunning()) {
      toTextAnimator.cancel();
    }
    if (toVoiceAnimator == null || !toVoiceAnimator.isRunning()) {
      toVoiceAnimator = new AnimatorSet();
      ObjectAnimator voiceContainerAnimator =
          ObjectAnimator.ofFloat(mPublishCommentsAudioContainer,
              "translationX",
              ViewHelper.getTranslationX(mPublishCommentsAudioContainer),
              0);
      ObjectAnimator textEditAnimator =
          ObjectAnimator.ofFloat(mPublishCommentsTextEdit,
              "translationX",
              ViewHelper.getTranslationX(mPublishCommentsTextEdit),
              -screenWidth);
      toVoiceAnimator.setDuration(500);
      toVoiceAnimator.playTogether(voiceContainerAnimator, textEditAnimator);
      toVoiceAnimator.start();
    }
  }

  final void publishScoredComment(int contentType, File recordedFile, long duration, String commentString, float score) {
    // The score request is sent on its own, before the comment, and its failure is ignored.
    // Storing the score in myScore keeps the score row hidden after later keyboard changes, and
    // makes a later publish tap send that score again.
    if (score > 0) {
      this.myScore = score;
      getApiAction().postProjectScore(className,
          projectId,
          score,
          new ApiCallBackListener<ApiResponse<ResProjectScore>>() {
            @Override
            public void onSuccess(ApiResponse<ResProjectScore> result) {
              // The event carries the score doubled, so a 3.5 rating is posted as 7.0.
              EventBus.getDefault().post(new EventCenter<>(100036, score * 2));
            }

            @Override
            public void onFailure(int code, String msg) {
            }
          });
    }
    File audioFile = null;
    if (recordedFile != null && recordedFile.exists()) {
      audioFile = recordedFile;
    } else {
      audioFile = new File(getCacheDir(), AudioHelper.getInstance().generateRecordPath());
      StorageUtils.createFile(audioFile);
    }
    // Upload success casts the response data to ResCommentShow and posts its comment with the
    // event, so the audio upload for this target must return that type. Upload errors only log and
    // close the dialog.
    UploadHelper.IUploadListener callback = new UploadHelper.IUploadListener() {
      @Override
      public void onError(int status, String responseMsg) {
        logDebug("Publish long comment failed, info id:" + infoId + " receiveId:" + receiveId +
            " receiveRootId:" + receiveRootId + " receiveName" + receiveName);
        if (waitingDialog != null && waitingDialog.isShowing()) {
          waitingDialog.dismiss();
        }
      }

      @Override
      public void onSuccess(ApiResponse response) {
        if (waitingDialog != null && waitingDialog.isShowing()) {
          waitingDialog.dismiss();
        }
        if (response != null) {
          EventBus.getDefault().post(new EventCenter<>(100035, ((ResCommentShow) response.getData()).getCommentShow()));
          setResult(RESULT_OK, null);
          finish();
        } else {
          showToast(getString(R.string.network_fail_tips));
        }
      }

      @Override
      public void onProgress(long current, long total) {
      }
    };
    // The audio-only upload is keyed by projectId. The text path uses postUserComment, whose
    // receiver arguments come in a different order from the info call: receiveId, receiveName,
    // then receiveRootId.
    if (CommonUtils.isEmpty(commentString)) {
      if (waitingDialog != null && !waitingDialog.isShowing()) {
        waitingDialog.show();
      }
      UploadHelper.getInstance(this).uploadAudioComment(className,
          4,
          projectId,
          (int) duration,
          receiveRootId,
          receiveId,
          receiveName,
          audioFile,
          callback);
    } else {
      if (waitingDialog != null && !waitingDialog.isShowing()) {
        waitingDialog.show();
      }
      getApiAction().postUserComment(className,
          isFeedback,
          projectId,
          contentType,
          commentString,
          (int) duration,
          new Pair<String, File>("uploadFiles", audioFile),
          receiveId,
          receiveName,
          receiveRootId,
          new ApiCallBackProgressListener<ApiResponse<ResCommentShow>>() {
            // Posts the created comment with the event, then resets the visualizer, sets RESULT_OK
            // and finishes.
            @Override
            public void onSuccess(ApiResponse<ResCommentShow> response) {
              if (waitingDialog != null && waitingDialog.isShowing()) {
                waitingDialog.dismiss();
              }
              EventBus.getDefault().post(new EventCenter<>(100035, response.getData().getCommentShow()));
              mPublishCommentsVisualizerView.resetAllViews();
              setResult(RESULT_OK, null);
              finish();
            }

            @Override
            public void onFailure(int code, String msg) {
              if (waitingDialog != null && waitingDialog.isShowing()) {
                waitingDialog.dismiss();
              }
              showToast(msg);
            }
          });
    }
  }

  /**
   * Same flow as publishComment, but keyed by longId and posting event code 100038 on success.
   * Only the audio-only upload sends receiveRootId, since postAppCommentLongChild takes just
   * receiveId and receiveName.
   */
  final void publishLongChildComment(int contentType, File recordedFile, long duration, String commentString) {
    File audioFile;
    if (recordedFile != null && recordedFile.exists()) {
      audioFile = recordedFile;
    } else {
      audioFile = new File(getCacheDir(), AudioHelper.getInstance().generateRecordPath());
      StorageUtils.createFile(audioFile);
    }
    // An upload error only logs and closes the dialog. A null success response shows the
    // network-failure toast and keeps the screen open.
    UploadHelper.IUploadListener callback = new UploadHelper.IUploadListener() {
      @Override
      public void onError(int status, String responseMsg) {
        logDebug("Publish long comment failed, long id:" + longId + " receiveId:" + receiveId +
            " receiveRootId:" + receiveRootId + " receiveName" + receiveName);
        if (waitingDialog != null && waitingDialog.isShowing()) {
          waitingDialog.dismiss();
        }
      }

      @Override
      public void onSuccess(ApiResponse response) {
        if (waitingDialog != null && waitingDialog.isShowing()) {
          waitingDialog.dismiss();
        }
        if (response != null) {
          EventBus.getDefault().post(new EventCenter<>(100038));
          setResult(RESULT_OK, null);
          finish();
        } else {
          showToast(getString(R.string.network_fail_tips));
        }
      }

      @Override
      public void onProgress(long current, long total) {
      }
    };
    if (CommonUtils.isEmpty(commentString)) {
      if (waitingDialog != null && !waitingDialog.isShowing()) {
        waitingDialog.show();
      }
      UploadHelper.getInstance(this).uploadAudioComment(className,
          6,
          longId,
          (int) duration,
          receiveRootId,
          receiveId,
          receiveName,
          audioFile,
          callback);
    } else {
      if (waitingDialog != null && !waitingDialog.isShowing()) {
        waitingDialog.show();
      }
      getApiAction().postAppCommentLongChild(className,
          isFeedback,
          longId,
          contentType,
          commentString,
          (int) duration,
          new Pair<String, File>("uploadFiles", audioFile),
          receiveId,
          receiveName,
          new ApiCallBackProgressListener<ApiResponse<ResCommentLong>>() {
            // Success posts the event with no payload, resets the visualizer, sets RESULT_OK and
            // finishes. Failure shows the server's message.
            @Override
            public void onSuccess(ApiResponse<ResCommentLong> response) {
              if (waitingDialog != null && waitingDialog.isShowing()) {
                waitingDialog.dismiss();
              }
              EventBus.getDefault().post(new EventCenter<>(100038));
              mPublishCommentsVisualizerView.resetAllViews();
              setResult(RESULT_OK, null);
              finish();
            }

            @Override
            public void onFailure(int code, String msg) {
              if (waitingDialog != null && waitingDialog.isShowing()) {
                waitingDialog.dismiss();
              }
              showToast(msg);
            }
          });
    }
  }

  /**
   * First record and them come to edit.
   * by default, the comment will be audio.
   * <p/>
   * Then user come into edit mode, we should change the background layout, show the text edit
   */
}

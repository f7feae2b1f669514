package com.quavinor.kan.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

/**
 * A video player view over MediaPlayer, in the manner of VideoView: setVideoPath prepares the
 * video, start/pause/seekTo may be called before it is ready (they take effect once it is), and an
 * IMediaPlayerController is told of loading, buffering, errors and the end of the video. The view
 * keeps the video's aspect ratio. In fullscreen the host activity turns to landscape and hides the
 * status bar; with auto rotation, turning the device to landscape or back to portrait enters or
 * leaves fullscreen.
 */
public class MediaPlayerVideoView extends SurfaceView implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener {

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private String videoPath;
    private int currentState = STATE_IDLE;
    /** the state start/pause asked for, reached once the player is prepared */
    private int targetState = STATE_IDLE;
    /** a position to seek to once the player is prepared, in milliseconds */
    private int seekWhenPrepared;
    private int bufferPercentage;
    private int videoWidth;
    private int videoHeight;

    private IMediaPlayerController controller;
    private boolean fullscreen;
    private OrientationEventListener orientationListener;
    /** the way the device was last held: 0 not yet known, 1 portrait, 2 landscape, 3 reverse landscape */
    private int heldOrientation;

    public MediaPlayerVideoView(Context context) {
        this(context, null);
    }

    public MediaPlayerVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPlayerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setMediaPlayController(IMediaPlayerController controller) {
        this.controller = controller;
    }

    /**
     * Plays the file or URL at path from its start; playback begins once start is called.
     */
    public void setVideoPath(String path) {
        videoPath = path;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        if (videoPath == null) {
            return;
        }
        release(false);
        bufferPercentage = 0;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(videoPath);
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
            if (controller != null) {
                controller.enableControlBar(false);
                controller.showLoading();
            }
        } catch (Exception e) {
            // a path the player cannot open
            release(false);
            onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    /**
     * @param msec the position to play from, in milliseconds
     */
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /**
     * @return the playback position in milliseconds, 0 before the video is prepared
     */
    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * @return the video's length in milliseconds, 0 before it is prepared
     */
    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : 0;
    }

    /**
     * @return how much of a streamed video is buffered, 0 to 100
     */
    public int getBufferPercentage() {
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    /** stops playback and frees the player; setVideoPath starts anew */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        release(true);
    }

    /** frees the player, e.g. when its screen is destroyed */
    public void suspend() {
        release(false);
    }

    /**
     * Enters or leaves fullscreen: the host activity turns to landscape without the status bar,
     * or back to portrait with it.
     */
    public void setFullscreen(boolean fullscreen) {
        setFullscreen(fullscreen, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void setFullscreen(boolean fullscreen, int landscapeOrientation) {
        this.fullscreen = fullscreen;
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (fullscreen) {
                activity.setRequestedOrientation(landscapeOrientation);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        if (controller != null) {
            controller.updateFullScreenButtons(fullscreen);
        }
    }

    /**
     * With auto rotation, turning the device to landscape enters fullscreen and turning it back
     * to portrait leaves it.
     */
    public void setAutoRotation(boolean autoRotation) {
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        if (autoRotation) {
            orientationListener = new OrientationEventListener(getContext()) {
                @Override
                public void onOrientationChanged(int degrees) {
                    onDeviceTurned(degrees);
                }
            };
            if (isAttachedToWindow()) {
                orientationListener.enable();
            }
        }
    }

    /**
     * Acts only when the way the device is held changes, so leaving fullscreen with the back key
     * while the device is still held sideways does not enter it again.
     */
    private void onDeviceTurned(int degrees) {
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        int held;
        if (degrees <= 30 || degrees >= 330) {
            held = 1;
        } else if (degrees >= 240 && degrees <= 300) {
            held = 2;
        } else if (degrees >= 60 && degrees <= 120) {
            held = 3;
        } else {
            return;
        }
        if (held == heldOrientation) {
            return;
        }
        heldOrientation = held;
        if (held == 1) {
            if (fullscreen) {
                setFullscreen(false);
            }
        } else {
            setFullscreen(true, held == 2 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (orientationListener != null) {
            orientationListener.enable();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // a tap shows or hides the controls
        if (event.getAction() == MotionEvent.ACTION_UP && controller != null) {
            if (controller.isControllBarShowing()) {
                controller.hideControlBar();
            } else {
                controller.showControlBar();
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // the largest size with the video's aspect ratio that fits the space given
            if ((long) videoWidth * height > (long) width * videoHeight) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        currentState = STATE_PREPARED;
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        if (controller != null) {
            controller.enableControlBar(true);
            controller.hideLoading();
        }
        if (seekWhenPrepared != 0) {
            seekTo(seekWhenPrepared);
        }
        if (videoWidth > 0 && videoHeight > 0) {
            getHolder().setFixedSize(videoWidth, videoHeight);
            requestLayout();
        }
        if (targetState == STATE_PLAYING) {
            start();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        if (videoWidth > 0 && videoHeight > 0) {
            getHolder().setFixedSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        currentState = STATE_COMPLETED;
        targetState = STATE_COMPLETED;
        if (controller != null) {
            controller.showComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        currentState = STATE_ERROR;
        targetState = STATE_ERROR;
        if (controller != null) {
            controller.showError();
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (controller != null) {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                controller.showLoading();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                controller.hideLoading();
            }
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercentage = percent;
    }
}

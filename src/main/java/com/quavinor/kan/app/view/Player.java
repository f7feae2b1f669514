package com.quavinor.kan.app.view;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Plays a video URL on a SurfaceView with a MediaPlayer: playUrl prepares it and starts it once
 * prepared; the listener hears of the preparing, the start, buffering and the end. Whether the
 * surface is gone (its screen left) is kept in {@link #isSurfaceViewOnDestroyed} for the pages that
 * show the video's thumbnail again then.
 */
public class Player implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {

    public interface OnVideoPlayListener {
        void onPreparing();

        void onPrepared();

        void onBufferingUpdate(MediaPlayer mp, int percent);

        void onCompletion();
    }

    public static boolean isSurfaceViewOnDestroyed = false;

    private final OnVideoPlayListener listener;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private boolean prepared;

    public Player(SurfaceView surfaceView, OnVideoPlayListener listener) {
        this.listener = listener;
        surfaceView.getHolder().addCallback(this);
    }

    /** plays the video at url from its start, once it is prepared */
    public void playUrl(String url) {
        release();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnErrorListener(this);
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            listener.onPreparing();
        } catch (Exception e) {
            release();
            listener.onCompletion();
        }
    }

    public void play() {
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** stops the video and frees the player */
    public void stop() {
        if (isPlaying()) {
            mediaPlayer.stop();
        }
        release();
    }

    public void seekTo(int msec) {
        if (prepared) {
            mediaPlayer.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    /** @return the position in milliseconds, 0 before the video is prepared */
    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** @return the length in milliseconds, 0 before the video is prepared */
    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    /** @return the video's width over its height; 16:9 while its size is not known */
    public float getRatio() {
        if (prepared && mediaPlayer.getVideoWidth() > 0 && mediaPlayer.getVideoHeight() > 0) {
            return (float) mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight();
        }
        return 16f / 9f;
    }

    private void release() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        isSurfaceViewOnDestroyed = false;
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
        isSurfaceViewOnDestroyed = true;
        stop();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
        listener.onPrepared();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        listener.onBufferingUpdate(mp, percent);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        listener.onCompletion();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        release();
        listener.onCompletion();
        return true;
    }
}

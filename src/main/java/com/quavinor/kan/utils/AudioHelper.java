/*
 * Plays audio files through one MediaPlayer shared by the whole process, held in a lazily built
 * singleton. playAudioWithCallback does the work: it sets listeners on the shared player, resets
 * it, sets the file and prepares it asynchronously, and once prepared, playback starts and the
 * optional callback hears of it. The other play methods wrap it, and startPlayAudio turns start
 * and completion into ids sent to a single status listener. Because listeners live on the shared
 * player, each call replaces the error and prepared listeners of the last one.
 */
package com.quavinor.kan.utils;

import android.media.MediaPlayer;

import com.quavinor.kan.library.storage.StorageUtils;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.TLog;

import java.io.IOException;

public class AudioHelper {
    static final String logTag = AudioHelper.class.getSimpleName();

    /**
     * preparedPlay runs synchronously before preparing begins; startPlay runs after the player has
     * started.
     */
    public interface onMediaPlayCallBack {

        void preparedPlay();

        void startPlay();
    }

    // 单例实现
    private static class AudioHelperHolder {
        /**
         * Built on the first getInstance call, which is when the MediaPlayer is created.
         */
        private static AudioHelper instance = new AudioHelper();
    }

    public static AudioHelper getInstance() {
        return AudioHelperHolder.instance;
    }

    MediaPlayer player;

    private AudioHelper() {
        player = new MediaPlayer();
    }

    /**
     * 生成录音文件路径
     * @return 录音文件路径
     */
    public String generateRecordPath() {
        // The millisecond timestamp keeps names apart for calls made in different milliseconds.
        return StorageUtils.getFilePath("AudioRecord_NiceLookApp_" + System.currentTimeMillis()) + ".mp3";
    }

    public void playAudio(String audioPath, MediaPlayer.OnCompletionListener completionListener) {
        playAudioWithCallback(audioPath, null, completionListener);
    }

    /**
     * 播放音频并设置监听
     */
    public void playAudioWithCallback(String audioPath, final onMediaPlayCallBack callback, final MediaPlayer.OnCompletionListener completionListener) {
        // An empty path does nothing, and no callback or listener fires.
        if (!CommonUtils.isEmpty(audioPath)) {
            if (callback != null) {
                callback.preparedPlay();
            }
            if (player == null)
                player = new MediaPlayer();
            // A null listener leaves the earlier one on the shared player, so it may still fire
            // for this clip.
            if (completionListener != null)
                player.setOnCompletionListener(completionListener);
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    TLog.error(logTag, "AudioHelper Play Error --> " + what);
                    // Returning false makes MediaPlayer call the completion listener after an
                    // error, so callers also hear of failures as a completion.
                    return false;
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    stopAudio();
                    player.start();
                    if (callback != null) {
                        callback.startPlay();
                    }
                }
            });
            try {
                // reset returns the player to the idle state, where setDataSource is allowed,
                // whatever it was doing before.
                player.reset();
                player.setDataSource(audioPath);
                player.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                // A file that cannot be opened is reported to the listener as a completed clip.
                if (completionListener != null) {
                    completionListener.onCompletion(player);
                }
            }
        }
    }

    /**
     * 播放音频，结束和出错分别通知
     */
    public void playAudioWithCallback(String audioPath, MediaPlayer.OnCompletionListener completionListener,
                                      MediaPlayer.OnErrorListener errorListener) {
        playAudioWithCallback(audioPath, null, completionListener);
        // The error listener replaces the logging one only once a clip was started.
        if (!CommonUtils.isEmpty(audioPath) && errorListener != null) {
            player.setOnErrorListener(errorListener);
        }
    }

    public void stopAudio() {
        // Only a playing player is stopped; an idle or paused one is left as it is.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    /**
     * Told when a clip started with startPlayAudio plays (R.id.start_play) and when it ends
     * (R.id.stop_play). One listener for the process: setting one replaces the last.
     */
    public interface MyOnAudioStatusChangeListener {
        void onAudioStatusChange(int id);
    }

    /**
     * Read when a clip starts or ends, not when startPlayAudio is called.
     */
    private MyOnAudioStatusChangeListener statusListener;

    public void setOnAudioStatusChangeListener(MyOnAudioStatusChangeListener listener) {
        this.statusListener = listener;
    }

    /**
     * Plays a clip and reports its start and end to the status listener, which may be set right
     * after this call: the clip starts once it is prepared.
     */
    public void startPlayAudio(String audioPath) {
        playAudioWithCallback(audioPath, new onMediaPlayCallBack() {
            @Override
            public void preparedPlay() {
            }

            @Override
            public void startPlay() {
                if (statusListener != null) {
                    statusListener.onAudioStatusChange(com.quavinor.kan.R.id.start_play);
                }
            }
        }, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (statusListener != null) {
                    statusListener.onAudioStatusChange(com.quavinor.kan.R.id.stop_play);
                }
            }
        });
    }
}

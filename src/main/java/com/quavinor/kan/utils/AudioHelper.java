package com.quavinor.kan.utils;

import android.media.MediaPlayer;

import com.quavinor.kan.library.storage.StorageUtils;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.TLog;

import java.io.IOException;

/**
 * One MediaPlayer is shared by the whole process. Starting a clip resets whatever was loaded
 * before.
 */
public class AudioHelper {
    static final String logTag = AudioHelper.class.getSimpleName();

    public interface onMediaPlayCallBack {

        void preparedPlay();

        void startPlay();
    }

    // 单例实现
    private static class AudioHelperHolder {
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
        return StorageUtils.getFilePath("AudioRecord_NiceLookApp_" + System.currentTimeMillis()) + ".mp3";
    }

    public void playAudio(String audioPath, MediaPlayer.OnCompletionListener completionListener) {
        playAudioWithCallback(audioPath, null, completionListener);
    }

    /**
     * 播放音频并设置监听
     */
    public void playAudioWithCallback(String audioPath, final onMediaPlayCallBack callback, final MediaPlayer.OnCompletionListener completionListener) {
        // An empty path is ignored, and neither callback runs.
        if (!CommonUtils.isEmpty(audioPath)) {
            if (callback != null) {
                callback.preparedPlay();
            }
            if (player == null)
                player = new MediaPlayer();
            // A null listener keeps the one set by an earlier call, since the player is shared.
            if (completionListener != null)
                player.setOnCompletionListener(completionListener);
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    TLog.error(logTag, "AudioHelper Play Error --> " + i);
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
                // reset returns a player that already held a clip to the idle state so
                // setDataSource is accepted. Playback starts in the prepared listener.
                player.reset();
                player.setDataSource(audioPath);
                player.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopAudio() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public MediaPlayer getPlayer() {
        return player;
    }
}

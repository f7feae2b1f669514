package com.quavinor.kan.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Makes thumbnails of local video files: a frame of the video, cut to the asked size, on a
 * background thread, handed to the listener on the main thread. Thumbnails made once are kept
 * in memory (up to an eighth of the heap).
 */
public class VideoThumbnailLoader {

    public interface onVideoThumbnailLoadedListener {
        /**
         * @param path      the path the thumbnail was asked for
         * @param thumbnail the thumbnail, or null when no frame could be read
         */
        void onThumbnailLoaded(String path, Bitmap thumbnail);
    }

    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static LruCache<String, Bitmap> cache;

    private final Handler mainHandler;

    public VideoThumbnailLoader(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
        synchronized (VideoThumbnailLoader.class) {
            if (cache == null) {
                cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                    @Override
                    protected int sizeOf(String key, Bitmap value) {
                        return value.getRowBytes() * value.getHeight();
                    }
                };
            }
        }
    }

    /**
     * Loads the thumbnail of the video at path, width x height pixels (the frame's own size when
     * either is 0 or less).
     */
    public void loadThumbnail(final String path, final int width, final int height,
                              final onVideoThumbnailLoadedListener listener) {
        if (CommonUtils.isEmpty(path)) {
            deliver(path, null, listener);
            return;
        }
        final String key = path + "@" + width + "x" + height;
        Bitmap cached = cache.get(key);
        if (cached != null) {
            deliver(path, cached, listener);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap thumbnail = createThumbnail(path, width, height);
                if (thumbnail != null) {
                    cache.put(key, thumbnail);
                }
                deliver(path, thumbnail, listener);
            }
        });
    }

    private void deliver(final String path, final Bitmap thumbnail,
                         final onVideoThumbnailLoadedListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onThumbnailLoaded(path, thumbnail);
            }
        });
    }

    private static Bitmap createThumbnail(String path, int width, int height) {
        String file = path.startsWith("file://") ? path.substring("file://".length()) : path;
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file);
            frame = retriever.getFrameAtTime(-1);
        } catch (RuntimeException e) {
            frame = null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // release is declared to throw IOException from API 29 on
            }
        }
        if (frame == null || width <= 0 || height <= 0) {
            return frame;
        }
        return ThumbnailUtils.extractThumbnail(frame, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}

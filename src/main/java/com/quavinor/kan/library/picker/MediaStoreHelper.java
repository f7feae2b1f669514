/*
 * Scans the device's MediaStore for images, videos or audio and groups the rows into folder
 * objects: images and videos by bucket, audio by album. One shared instance holds the column
 * projections and a thumbnail cache. getImages and getVideos first refill that cache with the
 * matching thumbnail table, so each item can be paired with its thumbnail by media id.
 * loadMediaData runs one of the three scans on a new thread and reports the start and the result
 * through a callback posted to the activity's UI thread. A scan returns null when external storage
 * is unmounted, otherwise a list of folders that may be empty.
 */
package com.quavinor.kan.library.picker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one mutable thumbnail cache, so image and video scans must not interleave on the same
 * instance.
 */
public class MediaStoreHelper {

    /**
     * The nested holder class is loaded only on the first getInstance call, so the single instance
     * is created lazily and the JVM's class-initialisation lock keeps it thread-safe without
     * explicit locking.
     */
    private static class MediaStoreHelperHolder {
        private static MediaStoreHelper instance = new MediaStoreHelper();
    }

    /**
     * Always returns the same instance, so every caller shares the projections and the thumbnail
     * cache.
     */
    public static MediaStoreHelper getInstance() {
        return MediaStoreHelperHolder.instance;
    }


    /**
     * The callback receives onStart and then either onSuccess or onEmpty, all run on the UI thread
     * by loadMediaData.
     */
    public interface onMediaDataCallBack {
        void onStart();

        /**
         * The raw List holds MediaData folders whose element type follows the requested
         * MediaMimeType: MediaDataImage, MediaDataVideo or MediaDataAudio.
         */
        void onSuccess(List mediaFolders);

        /**
         * Called both when storage is unmounted and when the scan produced no folders, including
         * when it failed and was caught.
         */
        void onEmpty();
    }


    /**
     * Private so that the holder's instance is the only one created.
     */
    private MediaStoreHelper() {
        // These five columns are shared by the image and video thumbnail queries; loadThumbnails
        // appends the media id column for the type being loaded.
        thumbnailProjection = new String[]{
                MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.KIND,
                MediaStore.Images.Thumbnails.WIDTH,
                MediaStore.Images.Thumbnails.HEIGHT,
                MediaStore.Images.Thumbnails.DATA
        };

        // Every column named here is looked up with getColumnIndexOrThrow in getImages, so
        // removing one from this array makes that scan throw and return an empty list.
        imageProjection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.LATITUDE,
                MediaStore.Images.Media.LONGITUDE,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.DESCRIPTION,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };

        // Two columns are given as literal names, and getAudios looks them up by those same
        // literals, so both places must change together.
        audioProjection = new String[]{
                MediaStore.Audio.Media._ID,//歌曲ID
                MediaStore.Audio.Media.SIZE,//歌曲文件的大小
                MediaStore.Audio.Media.DATE_ADDED,//歌曲添加日期
                MediaStore.Audio.Media.DATE_MODIFIED,//歌曲修改日期
                MediaStore.Audio.Media.DATA,//文件路径
                MediaStore.Audio.Media.TITLE,//歌曲名称
                MediaStore.Audio.Media.MIME_TYPE,//歌曲的MIME类型
                MediaStore.Audio.Media.DISPLAY_NAME,//显示的歌曲名称
                MediaStore.Audio.Media.DURATION,//歌曲的总播放时长
                MediaStore.Audio.Media.BOOKMARK,//上次播放的位置
                MediaStore.Audio.Media.ALBUM_ID,//音乐专辑ID
                MediaStore.Audio.Media.ARTIST_ID,//歌曲艺术家ID
                MediaStore.Audio.Media.ALBUM,//歌曲专辑名称
                MediaStore.Audio.Media.ARTIST,//歌曲艺术家名称
                MediaStore.Audio.Media.IS_MUSIC,//判断是否为音乐，值0为否，0以上为是
                MediaStore.Audio.Media.IS_PODCAST,//判断是否为podcast，值0为否，0以上为是
                MediaStore.Audio.Media.IS_RINGTONE,//判断是否为铃声，值0为否，0以上为是
                "is_alarm",//判断是否为闹钟铃声，值0为否，0以上为是
                "is_notification"//判断是否为通知声音，值0为否，0以上为是
        };

        // Every column here is looked up with getColumnIndexOrThrow in getVideos; the list must
        // stay in step with that method.
        videoProjection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.SIZE,//视频文件的大小
                MediaStore.Video.Media.WIDTH,//视频宽度
                MediaStore.Video.Media.HEIGHT,//视频高度
                MediaStore.Video.Media.DATE_ADDED,//视频添加日期
                MediaStore.Video.Media.DATE_MODIFIED,//视频修改日期
                MediaStore.Video.Media.DATA,//文件路径
                MediaStore.Video.Media.TITLE,//视频名称
                MediaStore.Video.Media.MIME_TYPE,//视频的MIME类型
                MediaStore.Video.Media.DISPLAY_NAME,//显示的视频名称
                MediaStore.Video.Media.DURATION,//视频的总播放时长
                MediaStore.Video.Media.ARTIST,//视频艺术家名称
                MediaStore.Video.Media.ALBUM,//视频专辑名称
                MediaStore.Video.Media.RESOLUTION,//视频分辨率
                MediaStore.Video.Media.LATITUDE,//纬度
                MediaStore.Video.Media.LONGITUDE,//经度
                MediaStore.Video.Media.DATE_TAKEN,//视频拍摄的时间
                MediaStore.Video.Media.BOOKMARK,//上次播放的位置
                MediaStore.Video.Media.BUCKET_ID,//视频所在的文件夹的ID
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,//视频所在的文件夹名称
        };

        // Starts empty; it is filled only by parseThumbnails.
        thumbnails = new SparseArray<>();
    }

    /**
     * The projections are assigned once in the constructor and only read after that.
     */
    private String[] thumbnailProjection = null;
    private String[] imageProjection = null;
    private String[] audioProjection = null;
    private String[] videoProjection = null;

    /**
     * Maps an image id or a video id, depending on the last type loaded, to its thumbnail; it is
     * cleared and refilled before each image or video scan.
     */
    private SparseArray<MediaDataThumbnail> thumbnails = null;

    /**
     * Synchronized on the shared instance so that the thumbnail refill and the lookups below are
     * not interleaved with a getVideos call that refills the same cache.
     */
    public synchronized List<MediaData<MediaDataImage>> getImages(Context context) {
        List<MediaData<MediaDataImage>> mediaFolders = null;
        // 判断SD卡是否已卸载
        String storageState = Environment.getExternalStorageState();
        // Only the unmounted state stops the scan here; any other storage state goes on to query
        // the provider.
        if (storageState.equalsIgnoreCase(Environment.MEDIA_UNMOUNTED)) return mediaFolders;

        // 获取缩略图
        loadThumbnails(context, 0);

        // Created before the query, so every outcome after this point, including a failed scan,
        // returns a list rather than null.
        mediaFolders = new ArrayList<>();
        // Groups rows by bucket id; HashMap iteration gives the folders in no defined order in the
        // returned list.
        Map<String, MediaData<MediaDataImage>> folderMap = new HashMap<>();
        // 扫描图片
        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
        // No selection and no sort order, so every external image row is read in the provider's
        // default order.
        Cursor imageCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                imageProjection, null, null, null);
        try {
            // A null cursor makes this call throw inside the try; the catch then leaves
            // mediaFolders empty.
            if (imageCursor.moveToFirst()) {
                // Indexes are resolved once before the loop and reused for every row.
                int id = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int size = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
                int width = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH);
                int height = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT);
                int dateAdded = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);
                int dateModified = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);
                int data = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int title = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
                int mimeType = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE);
                int displayName = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                int latitude = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.LATITUDE);
                int longitude = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.LONGITUDE);
                int dateTaken = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN);
                int orientation = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
                int description = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DESCRIPTION);
                int bucketId = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                int bucketDisplayName = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

                do {
                    // The row id is also the key under which parseThumbnails stored an image's
                    // thumbnail.
                    int key = imageCursor.getInt(id);

                    // The bucket id, not the display name, is the grouping key, so two folders
                    // that share a name stay separate.
                    String name = imageCursor.getString(bucketId);

                    // Name, cover and list come from the first row seen for a bucket; for example,
                    // rows with buckets A, B, A give folder A the cover path of the first A row
                    // and count 2.
                    MediaData<MediaDataImage> folderData = folderMap.get(name);
                    if (folderData == null) {
                        folderData = new MediaData<>();
                        folderData.mediaName = imageCursor.getString(bucketDisplayName);
                        folderData.mediaCover = imageCursor.getString(data);
                        folderData.mediaList = new ArrayList<MediaDataImage>();
                        folderMap.put(name, folderData);
                    }
                    // count is increased once per row, so it always equals the size of mediaList.
                    folderData.count++;
                    MediaDataImage image = new MediaDataImage();
                    image.setId(imageCursor.getInt(id));
                    image.setSize(imageCursor.getInt(size));
                    image.setWidth(imageCursor.getInt(width));
                    image.setHeight(imageCursor.getInt(height));
                    image.setDateAdded(imageCursor.getInt(dateAdded));
                    image.setDateModified(imageCursor.getInt(dateModified));
                    image.setData(imageCursor.getString(data));
                    image.setTitle(imageCursor.getString(title));
                    image.setMimeType(imageCursor.getString(mimeType));
                    image.setDisplayName(imageCursor.getString(displayName));
                    image.setLatitude(imageCursor.getDouble(latitude));
                    image.setLongitude(imageCursor.getDouble(longitude));
                    image.setDateTaken(imageCursor.getLong(dateTaken));
                    image.setOrientation(imageCursor.getInt(orientation));
                    image.setDescription(imageCursor.getString(description));
                    image.setBucketId(imageCursor.getString(bucketId));
                    image.setBucketDisplayName(imageCursor.getString(bucketDisplayName));
                    // SparseArray.get returns null when no thumbnail row carried this image id, so
                    // callers must accept a null thumbnail.
                    image.setThumbnail(thumbnails.get(key));
                    //将照片数据添加到文件夹数据
                    folderData.mediaList.add(image);

                } while (imageCursor.moveToNext());
            }

            // Folders are copied only after the whole cursor has been read, so an exception
            // mid-scan returns an empty list rather than partial folders.
            for (Map.Entry<String, MediaData<MediaDataImage>> entry : folderMap.entrySet()) {
                mediaFolders.add(entry.getValue());
            }

        } catch (Exception e) {
            // Failures are only printed; the caller sees an empty list and cannot tell it from a
            // store with no images.
            e.printStackTrace();
        } finally {
            // Runs on success and on failure; the null check covers a provider that returned no
            // cursor.
            if (imageCursor != null && !imageCursor.isClosed()) {
                imageCursor.close();
            }
        }
        // Null only on the unmounted path; otherwise a list, possibly empty.
        return mediaFolders;
    }

    /**
     * Same flow as getImages, but it loads the video thumbnail table and reads the video columns;
     * synchronized for the same shared cache.
     */
    public synchronized List<MediaData<MediaDataVideo>> getVideos(Context context) {
        List<MediaData<MediaDataVideo>> mediaFolders = null;
        // 判断SD卡是否已卸载
        String storageState = Environment.getExternalStorageState();
        // As in getImages, only the unmounted state returns null.
        if (storageState.equalsIgnoreCase(Environment.MEDIA_UNMOUNTED)) return mediaFolders;

        // 获取缩略图
        loadThumbnails(context, 1);

        mediaFolders = new ArrayList<>();
        Map<String, MediaData<MediaDataVideo>> folderMap = new HashMap<>();
        // 扫描视频
        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
        // Reads every external video row with no filter or ordering.
        Cursor videoCursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                videoProjection, null, null, null);
        try {
            if (videoCursor.moveToFirst()) {
                int id = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                int size = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                int width = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH);
                int height = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT);
                int dateAdded = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED);
                int dateModified = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED);
                int data = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                int title = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
                int mimeType = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE);
                int displayName = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                int duration = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                int artist = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST);
                int album = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM);
                int resolution = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION);
                int latitude = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.LATITUDE);
                int longitude = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.LONGITUDE);
                int dateTaken = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN);
                int bookMark = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.BOOKMARK);
                int bucketId = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID);
                int bucketDisplayName = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);

                do {
                    int key = videoCursor.getInt(id);

                    // Videos are grouped by bucket id just like images, with name and cover taken
                    // from the first row of each bucket.
                    String name = videoCursor.getString(bucketId);

                    MediaData<MediaDataVideo> folderData = folderMap.get(name);
                    if (folderData == null) {
                        folderData = new MediaData<>();
                        folderData.mediaName = videoCursor.getString(bucketDisplayName);
                        folderData.mediaCover = videoCursor.getString(data);
                        folderData.mediaList = new ArrayList<MediaDataVideo>();
                        folderMap.put(name, folderData);
                    }
                    folderData.count++;

                    MediaDataVideo video = new MediaDataVideo();
                    video.setId(videoCursor.getInt(id));
                    video.setSize(videoCursor.getInt(size));
                    video.setWidth(videoCursor.getInt(width));
                    video.setHeight(videoCursor.getInt(height));
                    video.setDateAdded(videoCursor.getInt(dateAdded));
                    video.setDateModified(videoCursor.getInt(dateModified));
                    video.setData(videoCursor.getString(data));
                    video.setTitle(videoCursor.getString(title));
                    video.setMimeType(videoCursor.getString(mimeType));
                    video.setDisplayName(videoCursor.getString(displayName));
                    video.setDuration(videoCursor.getInt(duration));
                    video.setArtist(videoCursor.getString(artist));
                    video.setAlbum(videoCursor.getString(album));
                    video.setResolution(videoCursor.getString(resolution));
                    video.setLatitude(videoCursor.getDouble(latitude));
                    video.setLongitude(videoCursor.getDouble(longitude));
                    video.setDateTaken(videoCursor.getLong(dateTaken));
                    video.setBookMark(videoCursor.getInt(bookMark));
                    video.setBucketId(videoCursor.getString(bucketId));
                    video.setBucketDisplayName(videoCursor.getString(bucketDisplayName));
                    // Looks up by video id, which is the key parseThumbnails uses when it is
                    // called with type 1; a missing entry gives null.
                    video.setThumbnail(thumbnails.get(key));
                    //将视频数据添加到文件夹数据
                    folderData.mediaList.add(video);

                } while (videoCursor.moveToNext());

            }

            // As with images, the copy happens only after a complete scan.
            for (Map.Entry<String, MediaData<MediaDataVideo>> entry : folderMap.entrySet()) {
                mediaFolders.add(entry.getValue());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (videoCursor != null && !videoCursor.isClosed()) {
                videoCursor.close();
            }
        }
        return mediaFolders;
    }

    /**
     * Groups audio rows by album id instead of folder; it loads no thumbnails and does not touch
     * the shared cache.
     */
    public List<MediaData<MediaDataAudio>> getAudios(Context context) {
        List<MediaData<MediaDataAudio>> mediaFolders = null;
        // 判断SD卡是否已卸载
        String storageState = Environment.getExternalStorageState();
        // Same unmounted check as the other scans: null only in that state.
        if (storageState.equalsIgnoreCase(Environment.MEDIA_UNMOUNTED)) return mediaFolders;

        mediaFolders = new ArrayList<>();
        Map<String, MediaData<MediaDataAudio>> folderMap = new HashMap<>();
        // 扫描声音
        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
        // Reads every external audio row, with no filter, whatever its music, podcast, ringtone,
        // alarm or notification flags.
        Cursor audioCursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                audioProjection, null, null, null);
        try {
            if (audioCursor.moveToFirst()) {
                int id = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
                int size = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE);
                int dateAdded = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED);
                int dateModified = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED);
                int data = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                int title = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
                int mimeType = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE);
                int displayName = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
                int duration = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
                int bookMark = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.BOOKMARK);
                int albumId = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
                int artistId = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID);
                int album = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM);
                int artist = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                int isMusic = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_MUSIC);
                int isPodcast = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_PODCAST);
                int isRingtone = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE);
                int isAlarm = audioCursor.getColumnIndexOrThrow("is_alarm");
                int isNotification = audioCursor.getColumnIndexOrThrow("is_notification");

                do {
                    // The album id is the grouping key, stored as its decimal string; for example,
                    // album id 12 gives the map key "12".
                    int key = audioCursor.getInt(albumId);

                    MediaData<MediaDataAudio> folderData = folderMap.get(String.valueOf(key));
                    if (folderData == null) {
                        folderData = new MediaData<>();
                        // Each album folder is named by the album title of its first row; no cover
                        // is set for audio folders here.
                        folderData.mediaName = audioCursor.getString(album);
                        folderData.mediaList = new ArrayList<MediaDataAudio>();
                        folderMap.put(String.valueOf(key), folderData);
                    }
                    // As in the other scans, count tracks the number of tracks added to this
                    // album.
                    folderData.count++;

                    MediaDataAudio audio = new MediaDataAudio();
                    audio.setId(audioCursor.getInt(id));
                    audio.setSize(audioCursor.getInt(size));
                    audio.setDateAdded(audioCursor.getInt(dateAdded));
                    audio.setDateModified(audioCursor.getInt(dateModified));
                    audio.setData(audioCursor.getString(data));
                    audio.setTitle(audioCursor.getString(title));
                    audio.setMimeType(audioCursor.getString(mimeType));
                    audio.setDisplayName(audioCursor.getString(displayName));
                    audio.setDuration(audioCursor.getInt(duration));
                    audio.setBookMark(audioCursor.getInt(bookMark));
                    audio.setAlbumId(audioCursor.getInt(albumId));
                    audio.setArtistId(audioCursor.getInt(artistId));
                    audio.setAlbum(audioCursor.getString(album));
                    audio.setArtist(audioCursor.getString(artist));
                    // Each flag column becomes true for any non-zero value, so 0 maps to false and
                    // 1 or higher to true.
                    audio.setMusic(audioCursor.getInt(isMusic) != 0);
                    audio.setPodcast(audioCursor.getInt(isPodcast) != 0);
                    audio.setRingtone(audioCursor.getInt(isRingtone) != 0);
                    audio.setAlarm(audioCursor.getInt(isAlarm) != 0);
                    audio.setNotification(audioCursor.getInt(isNotification) != 0);
                    //将音频数据添加到专辑数据
                    folderData.mediaList.add(audio);

                } while (audioCursor.moveToNext());

            }

            // Albums are copied out only after the cursor has been fully read, in HashMap order.
            for (Map.Entry<String, MediaData<MediaDataAudio>> entry : folderMap.entrySet()) {
                mediaFolders.add(entry.getValue());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (audioCursor != null && !audioCursor.isClosed()) {
                audioCursor.close();
            }
        }
        return mediaFolders;
    }

    /**
     * mediaType 0 loads image thumbnails and 1 loads video thumbnails; any other value queries
     * nothing and leaves the cache as it was.
     */
    private void loadThumbnails(Context context, int mediaType) {
        Uri thumbUri = null;
        String idColumn = null;
        // The thumbnail URI and the column naming the owning media item both depend on the type.
        switch (mediaType) {
            case 0:
                thumbUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
                idColumn = MediaStore.Images.Thumbnails.IMAGE_ID;
                break;
            case 1:
                thumbUri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
                idColumn = MediaStore.Video.Thumbnails.VIDEO_ID;
                break;
        }

        // Skipped for an unknown type, since no URI was chosen.
        if (thumbUri != null) {
            // Copies the five shared columns into a six-slot array and puts the id column in the
            // last slot, leaving the shared array unchanged.
            String[] projection = Arrays.copyOf(thumbnailProjection, thumbnailProjection.length + 1);
            projection[thumbnailProjection.length] = idColumn;
            Cursor thumbnailCursor = null;
            try {
                // Uses the given context's resolver directly, unlike the scans, which use the
                // application context.
                thumbnailCursor = context.getContentResolver().query(thumbUri,
                        projection, null, null, null);
            } catch (Exception e) {
                // a store without this id column (Robolectric's has no video_id): no thumbnails
                e.printStackTrace();
                // The cache is emptied here, and since the cursor stays null, parseThumbnails
                // returns at once, so every item of this scan gets a null thumbnail.
                thumbnails.clear();
            }

            // Called even when the query failed; the null-cursor check inside handles that case.
            parseThumbnails(thumbnailCursor, mediaType);
        }
    }

    /**
     * Fills the shared cache from the cursor, keyed by the owning media id for the given type, and
     * always closes the cursor.
     */
    private void parseThumbnails(Cursor thumbnailCursor, int mediaType) {
        if (thumbnailCursor == null) return;
        // Clears entries from the previous load, which may belong to the other media type, so a
        // video scan never finds image thumbnails by a shared id number.
        if (thumbnails != null && thumbnails.size() > 0) thumbnails.clear();

        try {
            if (thumbnailCursor.moveToFirst()) {
                int id = thumbnailCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails._ID);
                // getColumnIndex returns -1 for a column absent from the projection, and only one
                // of the two id columns was requested, so the other index is -1.
                int imageId = thumbnailCursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
                int videoId = thumbnailCursor.getColumnIndex(MediaStore.Video.Thumbnails.VIDEO_ID);
                // The image thumbnail column names are used for both types, matching the shared
                // projection from which the query was built.
                int kind = thumbnailCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.KIND);
                int width = thumbnailCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.WIDTH);
                int height = thumbnailCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.HEIGHT);
                int data = thumbnailCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA);
                do {
                    MediaDataThumbnail thumbnail = new MediaDataThumbnail();
                    thumbnail.setId(thumbnailCursor.getInt(id));
                    // The guards skip reading a column that was not requested, leaving that id at
                    // whatever the thumbnail object starts with.
                    if (imageId >= 0) thumbnail.setImageId(thumbnailCursor.getInt(imageId));
                    if (videoId >= 0) thumbnail.setVideoId(thumbnailCursor.getInt(videoId));
                    thumbnail.setKind(thumbnailCursor.getInt(kind));
                    thumbnail.setWidth(thumbnailCursor.getInt(width));
                    thumbnail.setHeight(thumbnailCursor.getInt(height));
                    thumbnail.setData(thumbnailCursor.getString(data));
                    // If one media item has several thumbnail rows, for example of different
                    // kinds, put replaces the earlier one, so the last row read wins.
                    switch (mediaType) {
                        case 0:
                            this.thumbnails.put(thumbnail.getImageId(), thumbnail);
                            break;
                        case 1:
                            this.thumbnails.put(thumbnail.getVideoId(), thumbnail);
                            break;
                    }
                } while (thumbnailCursor.moveToNext());
            }
        } catch (Exception e) {
            // An error mid-cursor leaves the rows read so far in the cache.
            e.printStackTrace();
        } finally {
            if (thumbnailCursor != null && !thumbnailCursor.isClosed()) {
                thumbnailCursor.close();
            }
        }
    }

    /**
     * Selects which scan loadMediaData runs.
     */
    public enum MediaMimeType {
        AUDIO,
        IMAGE,
        VIDEO
    }

    /**
     * Returns at once; the scan runs on a new thread and the callback methods run later on the
     * activity's UI thread. A null callback is allowed and makes the run silent.
     */
    public void loadMediaData(final Activity activity, final MediaMimeType mimeType, onMediaDataCallBack callBack) {

        // Captured as a final local so that the anonymous Runnables can read it.
        final onMediaDataCallBack finalCallBack = callBack;

        // 在后台线程扫描，回调在主线程执行
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Queued to the UI thread before the scan starts, and from the same worker thread
                // as the result post, so it is queued ahead of onSuccess or onEmpty.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (finalCallBack != null) {
                            finalCallBack.onStart();
                        }
                    }
                });

                // The scan itself runs on the worker thread, not on the UI thread.
                switch (mimeType) {
                    case AUDIO:
                        final List<MediaData<MediaDataAudio>> audioFolders = getAudios(activity);
                        // Null (unmounted storage) and an empty list (no rows, or a caught
                        // failure) both end up in onEmpty.
                        if (audioFolders == null || audioFolders.isEmpty()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (finalCallBack != null) {
                                        finalCallBack.onEmpty();
                                    }
                                }
                            });
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (finalCallBack != null) {
                                        finalCallBack.onSuccess(audioFolders);
                                    }
                                }
                            });
                        }
                        break;
                    case IMAGE:
                        // getImages holds the instance lock, so concurrent image and video loads
                        // wait for one another here.
                        final List<MediaData<MediaDataImage>> imageFolders = getImages(activity);
                        if (imageFolders == null || imageFolders.isEmpty()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (finalCallBack != null) {
                                        finalCallBack.onEmpty();
                                    }
                                }
                            });
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (finalCallBack != null) {
                                        finalCallBack.onSuccess(imageFolders);
                                    }
                                }
                            });
                        }
                        break;
                    case VIDEO:
                        // Like the image case, this waits on the instance lock and then reports
                        // onEmpty or onSuccess with the folder list.
                        final List<MediaData<MediaDataVideo>> videoFolders = getVideos(activity);
                        if (videoFolders == null || videoFolders.isEmpty()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (finalCallBack != null) {
                                        finalCallBack.onEmpty();
                                    }
                                }
                            });
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (finalCallBack != null) {
                                        finalCallBack.onSuccess(videoFolders);
                                    }
                                }
                            });
                        }
                        break;
                }
            }
        }).start();

    }

}

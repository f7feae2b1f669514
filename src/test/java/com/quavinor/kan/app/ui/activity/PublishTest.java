package com.quavinor.kan.app.ui.activity;

import static backend.StartApp.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavinor.kan.AppTest;
import com.quavinor.kan.Launch;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.ShadowNumericAddress;
import com.quavinor.kan.ShadowSentBroadcast;
import com.quavinor.kan.Users;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResChipPacketLog;
import com.quavinor.kan.app.ui.picker.CommonImageCropActivity;
import com.quavinor.kan.app.ui.picker.CommonMediaPickerDetailActivity;
import com.quavinor.kan.app.ui.picker.CommonMediaPickerListActivity;
import com.quavinor.kan.model.ChipPacketLog;
import com.quavinor.kan.model.db.OssFileInfoEntity;
import com.quavinor.kan.upload.UploadService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * J21: publishing to the live session, as the live room's bottom bar opens the publish screen,
 * with the real OSS SDK uploading to the stand-in's OSS endpoint.
 */
@Config(shadows = {ShadowNumericAddress.class, ShadowSentBroadcast.class})
public class PublishTest extends AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
    }

    private int groupsBefore;

    @Before
    public void countTheGroups() {
        groupsBefore = backend.table("materialGroups").size();
    }

    /** the session's feed is left as the seed has it, for the live room's tests */
    @After
    public void dropThePublishedGroups() {
        synchronized (backend) {
            List<Map<String, Object>> groups = backend.table("materialGroups");
            groups.subList(groupsBefore, groups.size()).clear();
        }
    }

    /** the publish screen in a mode, for the live session 1, with user 1 logged in */
    private static PublishActivity publish(int mode) {
        Users.logIn("13800000001", "123456");
        shadowOf(NiceLookApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_BUNDLE_PUBLISH_MODE", mode);
        bundle.putInt("KEY_BUNDLE_PUBLISH_SESSION_ID", 1);
        Intent intent = new Intent(NiceLookApplication.getInstance(), PublishActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
    }

    /** @return the photos the device's camera put in its media store (its album), n of the stand-in's */
    private static List<byte[]> devicePhotos(int n) throws IOException {
        List<byte[]> photos = new ArrayList<>();
        ContentResolver resolver = NiceLookApplication.getInstance().getContentResolver();
        for (int i = 0; i < n; i++) {
            photos.add(Files.readAllBytes(Paths.get("stubs/backend/img/chip/" + (i + 1) + ".png")));
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo" + i + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
            try (Cursor row = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                row.moveToFirst();
                Path photo = Paths.get(row.getString(0));
                Files.createDirectories(photo.getParent());
                Files.write(photo, photos.get(i));
            }
        }
        return photos;
    }

    /**
     * In the picker the caller opened: the one album, then its photos at these places (confirmed
     * when more than one may be chosen); the choice goes back through the album list to the caller.
     */
    private static void pick(Activity caller, Intent toList, int... photos) {
        CommonMediaPickerListActivity albums = Robolectric.buildActivity(CommonMediaPickerListActivity.class, toList).setup().get();
        ListView albumList = (ListView) albums.findViewById(R.id.common_media_picker_list_view);
        waitUntil(() -> albumList.getAdapter().getCount() == 1);
        albumList.performItemClick(null, 0, 0);
        Intent toGrid = Launch.started(albums, CommonMediaPickerDetailActivity.class);
        CommonMediaPickerDetailActivity grid = Robolectric.buildActivity(CommonMediaPickerDetailActivity.class, toGrid).setup().get();
        GridView images = (GridView) grid.findViewById(R.id.common_media_picker_detail_grid_view);
        for (int photo : photos) {
            images.getAdapter().getView(photo, null, images).findViewById(R.id.item_common_media_picker_detail_image).performClick();
        }
        if (!grid.isFinishing()) {
            grid.findViewById(R.id.common_media_picker_detail_confirm).performClick();
        }
        shadowOf(albums).receiveResult(toGrid, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
        shadowOf(caller).receiveResult(toList, Activity.RESULT_OK, shadowOf(albums).getResultIntent());
    }

    /** taps add and the dialog's choice (the album or the camera): the screen that opens */
    private static Intent add(PublishActivity screen, int choice, Class<?> opened) {
        screen.findViewById(R.id.publish_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        return Launch.started(screen, opened);
    }

    /** confirms the post: the screen queues its files for the upload service and closes */
    private static void confirm(PublishActivity screen) {
        screen.findViewById(R.id.toolbar_publish_confirm).performClick();
        waitUntil(screen::isFinishing);
    }

    /** the upload service, as Android runs it: one instance, given each start the app makes */
    private ServiceController<UploadService> uploadService;

    private void runUploadService() {
        Intent start;
        while ((start = shadowOf(NiceLookApplication.getInstance()).getNextStartedService()) != null) {
            if (uploadService == null) {
                uploadService = Robolectric.buildService(UploadService.class).create();
            }
            uploadService.withIntent(start).startCommand(0, 1);
        }
    }

    /** the newest material group of the live session */
    private static Map<String, Object> newestGroup() {
        List<Map<String, Object>> groups = backend.table("materialGroups");
        return groups.get(groups.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> materials(Map<String, Object> group) {
        return (List<Map<String, Object>>) group.get("senderChipVOList");
    }

    /** the bytes the stand-in serves at this URL under img/ */
    private static byte[] stored(Object url) {
        return backend.images.get(((String) url).replaceFirst(".*/img/", ""));
    }

    @Test
    public void picksTwoImagesPublishesThemAndShowsEachFileDone() throws IOException {
        List<byte[]> photos = devicePhotos(2);
        PublishActivity screen = publish(4098);
        Intent toList = add(screen, R.id.btn_album, CommonMediaPickerListActivity.class);
        pick(screen, toList, 0, 1);
        ((EditText) screen.findViewById(R.id.publish_edit)).setText("开场");
        confirm(screen);

        // the progress screen lists both files and follows them to their end
        UploadProgressActivity progress = Robolectric.buildActivity(UploadProgressActivity.class).setup().get();
        ListView files = (ListView) progress.findViewById(R.id.upload_progress_list_view);
        List<Map<String, Object>> granted = backend.table("ossFiles");
        List<Map<String, Object>> both = granted.subList(granted.size() - 2, granted.size());
        waitUntil(() -> files.getAdapter().getCount() == 2 && rowOf(files, both.get(1).get("id")) >= 0);
        waitUntil(() -> {
            runUploadService();
            return both.stream().allMatch(file -> "上传成功".equals(result(files, file.get("id"))));
        });

        Map<String, Object> group = newestGroup();
        for (int i = 0; i < 2; i++) {
            assertArrayEquals(photos.get(i), stored(materials(group).get(i).get("url")));
        }
        // the session's feed, as the live room asks for it, lists the group
        List<ChipPacketLog> feed = new ArrayList<>();
        NiceLookApplication.getInstance().getApiAction().getChipPacketLog("test", 1, 1, 100, 0, 1,
                new ApiCallBackListener<ApiResponse<ResChipPacketLog>>() {
                    @Override
                    public void onSuccess(ApiResponse<ResChipPacketLog> response) {
                        feed.addAll(response.getData().getPage().getResults());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        throw new AssertionError(code + " " + msg);
                    }
                });
        waitUntil(() -> !feed.isEmpty());
        ChipPacketLog listed = feed.stream().filter(log -> log.getId() == (Long) group.get("id")).findFirst().get();
        assertEquals("开场", listed.getTitle());
        assertEquals(2, listed.getSenderChipVOList().size());
    }

    @Test
    public void aRefusedUploadFailsAndGoesThroughWhenRetried() throws IOException {
        devicePhotos(1);
        PublishActivity screen = publish(4098);
        pick(screen, add(screen, R.id.btn_album, CommonMediaPickerListActivity.class), 0);
        confirm(screen);
        // the storage refuses the object: its grant is withdrawn
        List<Map<String, Object>> granted = backend.table("ossFiles");
        Map<String, Object> file = granted.get(granted.size() - 1);
        String key = (String) file.get("fileName");
        file.put("fileName", key + ".withdrawn");

        UploadProgressActivity progress = Robolectric.buildActivity(UploadProgressActivity.class).setup().get();
        ListView files = (ListView) progress.findViewById(R.id.upload_progress_list_view);
        waitUntil(() -> {
            runUploadService();
            return "重新上传".equals(result(files, file.get("id")));
        });
        file.put("fileName", key);
        int row = rowOf(files, file.get("id"));
        files.getChildAt(row - files.getFirstVisiblePosition()).findViewById(R.id.item_upload_progress_result).performClick();
        waitUntil(() -> {
            runUploadService();
            return "上传成功".equals(result(files, file.get("id")));
        });
        assertEquals(true, file.get("stored"));
    }

    private static int rowOf(ListView files, Object fileId) {
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (((OssFileInfoEntity) files.getAdapter().getItem(i)).getFileId() == (Long) fileId) {
                return i;
            }
        }
        return -1;
    }

    /** the result the progress screen shows for the file, null while it lists no such file */
    private static String result(ListView files, Object fileId) {
        int row = rowOf(files, fileId);
        return row < 0 ? null : ((TextView) files.getAdapter().getView(row, null, files)
                .findViewById(R.id.item_upload_progress_result)).getText().toString();
    }

    @Test
    public void recordsTwoSecondsOfAudioAndPublishesIt() {
        PublishActivity screen = publish(4099);
        View circle = screen.findViewById(R.id.publish_audio_record_circle_container);
        long down = SystemClock.uptimeMillis();
        circle.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pass(Duration.ofMillis(2100));
        circle.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("00:02", ((TextView) screen.findViewById(R.id.publish_audio_record_result)).getText().toString());
        int groups = backend.table("materialGroups").size();
        confirm(screen);
        waitUntil(() -> {
            runUploadService();
            return backend.table("materialGroups").size() > groups;
        });

        Map<String, Object> audio = materials(newestGroup()).get(0);
        assertEquals(2L, audio.get("duration"));
        assertTrue(((String) audio.get("mimeType")).startsWith("audio/"));
        assertArrayEquals(stored(audio.get("url")), readFile(screen.audioPath));
    }

    @Test
    public void recordsAVideoForThePost() {
        // the device: a back camera, and the permission to use it
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(NiceLookApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        PublishActivity screen = publish(4097);
        Intent toRecorder = add(screen, R.id.btn_take_photo, VideoRecorderActivity.class);
        VideoRecorderActivity recorder = Robolectric.buildActivity(VideoRecorderActivity.class, toRecorder).setup().get();
        // the device makes the preview's surface, and the camera opens on it
        SurfaceView surface = (SurfaceView) recorder.findViewById(R.id.video_recorder_surface_view);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        View toggle = recorder.findViewById(R.id.video_recorder_toggle_btn);
        toggle.performClick();
        pass(Duration.ofMillis(2100));
        toggle.performClick();

        assertTrue(recorder.isFinishing());
        Intent video = shadowOf(recorder).getResultIntent();
        assertEquals("00:02", video.getStringExtra("BUNDLE_KEY_RESULT_VIDEO_DURATION"));
        assertTrue(video.getIntExtra("BUNDLE_KEY_RESULT_VIDEO_WIDTH", 0) > 0);
        shadowOf(screen).receiveResult(toRecorder, Activity.RESULT_OK, video);
        assertEquals("00:02", ((TextView) screen.findViewById(R.id.publish_video_time)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.publish_add).getVisibility());
    }

    /** lets the time go by, on the clock and on the main looper, as a recording takes it */
    private static void pass(Duration time) {
        for (long ms = 0; ms < time.toMillis(); ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void picksAPhotoFromTheAlbumAndCropsItToTheAvatarsFrame() throws Exception {
        devicePhotos(1);
        Map<String, Object> user = backend.find("users", Users.registered(backend, "13912345015", "abc12345").getId());
        Object before = user.get("imgPath");
        shadowOf(NiceLookApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                Launch.fromHomeTab(R.id.home_mine, R.id.view_mine_top_avatar, UserInfoActivity.class)).setup().get();
        info.findViewById(R.id.user_info_avatar_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_album).performClick();
        Intent toList = Launch.started(info, CommonMediaPickerListActivity.class);
        pick(info, toList, 0);

        // the 320x240 photo is cropped to the avatar's 1:1 frame, then uploaded
        Intent toCrop = Launch.started(info, CommonImageCropActivity.class);
        CommonImageCropActivity crop = Robolectric.buildActivity(CommonImageCropActivity.class, toCrop).setup().get();
        View ok = crop.findViewById(R.id.common_image_crop_ok);
        waitUntil(ok::hasOnClickListeners);
        ok.performClick();
        waitUntil(crop::isFinishing);
        shadowOf(info).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        waitUntil(() -> !user.get("imgPath").equals(before));

        File cropped = new File(toCrop.getStringExtra("BUNDLE_KEY_CROP_SAVED_IMAGE_PATH"));
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), stored(user.get("imgPath")));
        BufferedImage image = ImageIO.read(cropped);
        assertEquals(image.getWidth(), image.getHeight());
        assertTrue(image.getWidth() > 0 && image.getWidth() <= 240);
    }

    @Test
    public void refusesToPublishWithNothingChosen() {
        PublishActivity screen = publish(4098);
        int calls = backend.calls.size();
        screen.findViewById(R.id.toolbar_publish_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上传文件不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, backend.calls.size());
        assertTrue(!screen.isFinishing());
    }

    private static byte[] readFile(String path) {
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}

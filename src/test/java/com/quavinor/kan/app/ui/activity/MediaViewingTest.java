/*
 * Opens the image pager, the video player, the material pagers and the preview grid directly, with
 * the extras their callers put in the intent. It then checks paging, playback, collecting and
 * sharing against the backend's tables. devicePlays fetches the video url first and registers a
 * Robolectric media-info provider for it, so the player prepares only what the backend actually
 * serves. collected() reads the backend's collections rows. rows() and shown() look up a
 * collection in a list through its wrapped adapter. materialPager() builds the group pager's
 * extras from a backend material group. Several tests seed the app's local database with a group
 * and its materials before opening the media screen.
 */
package com.quavinor.kan.app.ui.activity;

import static backend.StartApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quavinor.kan.AppTest;
import com.quavinor.kan.Launch;
import com.quavinor.kan.Users;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.api.request.okhttp.OkHttpClientManager;
import com.quavinor.kan.library.widgets.HackyViewPager;
import com.quavinor.kan.model.CollectionEntity;
import com.quavinor.kan.model.ServerMcgEntity;
import com.quavinor.kan.model.db.McgEntity;
import com.quavinor.kan.model.db.McgMaterialEntity;
import com.quavinor.kan.player.MediaPlayerVideoView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import backend.Backend;

/** J20: the image pager and the video player, started with the extras their callers send. */
public class MediaViewingTest extends AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
    }

    /**
     * Robolectric's MediaPlayer decodes nothing: it plays what it is told a source holds. Here the
     * url holds a video when the stand-in serves an MP4 there (the "ftyp" box at its start); else it
     * is one the player can't open.
     */
    private static void devicePlays(String url) throws IOException {
        // A fresh request on each call. Only a 200 response is read, so any other status leaves
        // video false.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        byte[] head = new byte[8];
        boolean video = false;
        if (connection.getResponseCode() == 200) {
            try (InputStream in = connection.getInputStream()) {
                video = in.read(head) == 8 && new String(head, 4, 4, "ISO-8859-1").equals("ftyp");
            }
        }
        // A final copy of video, because the lambda below can only capture an effectively final
        // local.
        boolean served = video;
        // Replaces the provider on each call, so only the last url passed in is playable, with a
        // 2000 ms duration and no preparation delay; every other source gets null.
        ShadowMediaPlayer.setMediaInfoProvider(source -> served && source.equals(DataSource.toDataSource(url))
                ? new ShadowMediaPlayer.MediaInfo(2000, 0) : null);
    }

    @Test
    public void pagesThroughThreeImages() {
        ArrayList<String> urls = new ArrayList<>();
        // Images 1, 2 and 4; the screen opens on index 1, the second url.
        for (String name : new String[]{"1", "2", "4"}) {
            urls.add(backend.baseUrl() + "img/chip/" + name + ".png");
        }
        Bundle extras = new Bundle();
        extras.putInt("KEY_BUNDLE_IMAGE_POS", 1);
        extras.putStringArrayList("KEY_BUNDLE_IMAGE_URLS", urls);
        CommonImagePagerActivity screen = Robolectric.buildActivity(CommonImagePagerActivity.class,
                new Intent(NiceLookApplication.getInstance(), CommonImagePagerActivity.class).putExtras(extras)).setup().get();
        HackyViewPager pager = (HackyViewPager) screen.findViewById(R.id.common_image_pager_view);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            // instantiateItem hands back the page's fragment, and finishUpdate commits the
            // adapter's pending fragment transaction so the page's view gets created.
            Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, page);
            pager.getAdapter().finishUpdate(pager);
            // Each page gets its own url as its image argument, in order.
            assertEquals(urls.get(page), shown.getArguments().getString("KEY_ARG_IMAGE"));
            waitUntil(() -> shown.getView() != null && shown.getView().findViewById(R.id.common_pager_image_photo_view) != null);
        }
    }

    private static PlayVideoActivity play(String url) throws IOException {
        devicePlays(url);
        Bundle extras = new Bundle();
        extras.putString("KEY_BUNDLE_URL", url);
        return Robolectric.buildActivity(PlayVideoActivity.class,
                new Intent(NiceLookApplication.getInstance(), PlayVideoActivity.class).putExtras(extras)).setup().get();
    }

    @Test
    public void aServedVideoIsPreparedAndPlays() throws IOException {
        // 3.mp4 is served, so devicePlays gives it 2000 ms of media.
        PlayVideoActivity screen = play(backend.baseUrl() + "img/chip/3.mp4");
        MediaPlayerVideoView player = (MediaPlayerVideoView) screen.findViewById(R.id.play_video_player_view);
        // Polls until the shadow player reports playing with the 2000 ms the provider gave.
        waitUntil(() -> player.isPlaying() && player.getDuration() == 2000);
        // One more second on the looper lets the screen hide its loading views once playback has
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, screen.findViewById(R.id.play_video_loading_container).getVisibility());
    }

    @Test
    public void aVideoTheServerLacksShowsTheError() throws IOException {
        // 9.mp4 is not served, so the provider returns null for it and the screen must show the
        // error icon and message.
        PlayVideoActivity screen = play(backend.baseUrl() + "img/chip/9.mp4");
        waitUntil(() -> screen.findViewById(R.id.play_video_loading_error_icon).getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.common_error_msg),
                ((TextView) screen.findViewById(R.id.play_video_loading_msg)).getText().toString());
        // The loading container stays visible to hold the error.
        assertTrue(screen.findViewById(R.id.play_video_loading_container).getVisibility() == View.VISIBLE);
    }

    /** whether the user's collections on the stand-in hold the material */
    static boolean collected(long userId, long chipId) {
        // Both ids are compared as numbers, since the rows may hold ints or longs.
        return backend.table("collections").stream().anyMatch(row -> ((Number) row.get("userId")).longValue() == userId
                && ((Number) row.get("chipId")).longValue() == chipId);
    }

    /** the collection of the material in my collections' list, or null */
    static CollectionEntity shown(ListView list, int chipId) {
        // A linear scan of the unwrapped rows; the first collection with this chip id wins.
        for (int i = 0; i < rows(list).getCount(); i++) {
            if (((CollectionEntity) rows(list).getItem(i)).getChipId() == chipId) {
                return (CollectionEntity) rows(list).getItem(i);
            }
        }
        return null;
    }

    /** the rows of a list, without its load-more footer */
    static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A list with a footer has its adapter wrapped; a plain adapter is returned as it is.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** a material group's pager as the live room's feed opens it (LiveReviewOnLookersFragment.openMaterialPager) */
    static MaterialImagePagerActivity materialPager(long groupId, int position) {
        // The group must exist in the backend, or findFirst().get() throws.
        Map<String, Object> group = backend.tables.get("materialGroups").stream()
                .filter(row -> ((Number) row.get("id")).longValue() == groupId).findFirst().get();
        // Gson writes the group's material maps out as JSON, and fastjson reads them back as the
        // parcelable entity type put into the bundle.
        ArrayList<ServerMcgEntity.MatIdListEntity> materials = new ArrayList<>(JSON.parseArray(
                Backend.gson.toJson(group.get("senderChipVOList")), ServerMcgEntity.MatIdListEntity.class));
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("KEY_BUNDLE_PARACEL_DATA", materials);
        bundle.putInt("KEY_BUNDLE_IMAGE_POS", position);
        bundle.putInt("KEY_BUNDLE_GROUP_ID", (int) groupId);
        // The project and session ids come from the group row itself.
        bundle.putInt("KEY_BUNDLE_PROJECT_ID", ((Number) group.get("projectId")).intValue());
        bundle.putInt("KEY_BUNDLE_SESSION_ID", ((Number) group.get("sessionId")).intValue());
        return Robolectric.buildActivity(MaterialImagePagerActivity.class,
                new Intent(NiceLookApplication.getInstance(), MaterialImagePagerActivity.class).putExtras(bundle)).setup().get();
    }

    @Test
    public void aCollectedMaterialIsInMyCollectionsUntilUncollected() {
        long userId = Users.logIn("13800000001", "123456").getId();
        MaterialImagePagerActivity pager = materialPager(1, 1);
        // Waits until a backend call carried groupId 1, so the pager has asked for its group
        // before the favor tap.
        waitUntil(() -> backend.calls.stream().anyMatch(call -> "1".equals(call.params.get("groupId"))));
        // Position 1 is the group's second material, chip 2, which the list below must then show.
        pager.findViewById(R.id.material_image_pager_favor_btn).performClick();
        waitUntil(() -> pager.getString(R.string.tips_collect_success).equals(ShadowToast.getTextOfLatestToast()));

        // The collections screen is built from the intent that the mine tab's collect menu item
        // starts.
        MineCollectionsActivity mine = Robolectric.buildActivity(MineCollectionsActivity.class,
                Launch.fromHomeTab(R.id.home_mine, R.id.view_mine_menu_collect, MineCollectionsActivity.class)).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.record_list_view);
        waitUntil(() -> shown(list, 2) != null);
        // Its saved url must end with the second image's path.
        assertTrue(shown(list, 2).getSaveUrl().endsWith("img/chip/2.png"));

        // Moves the looper clock 1.1 s on before the second favor tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        pager.findViewById(R.id.material_image_pager_favor_btn).performClick();
        waitUntil(() -> pager.getString(R.string.tips_cancle_collect_success).equals(ShadowToast.getTextOfLatestToast()));
        // Uncollecting must remove the backend row for this user and chip 2.
        assertFalse(collected(userId, 2));
    }

    /** the share reported done: the popup closes and no error is told (as it was while no client was there) */
    @Test
    public void aMaterialGroupSharedToWechatIsDone() {
        MaterialImagePagerActivity pager = materialPager(1, 0);
        // The popup from before the tap, so the wait below can tell a new one apart from it.
        PopupWindow before = shadowOf(NiceLookApplication.getInstance()).getLatestPopupWindow();
        pager.findViewById(R.id.material_image_pager_share_btn).performClick();
        waitUntil(() -> shadowOf(NiceLookApplication.getInstance()).getLatestPopupWindow() != before);
        PopupWindow share = shadowOf(NiceLookApplication.getInstance()).getLatestPopupWindow();
        // The backend must hold a share page for chip 1 by the time the popup shows.
        assertTrue(backend.pages.containsKey("share/chip/1"));
        share.getContentView().findViewById(R.id.share_wechat).performClick();
        // Advances 500 ms before checking that the popup has closed and that no toast was shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(share.isShowing());
        // No toast at all may have been shown for the share.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** the live room's media, paged from the material tapped, as its feed opens it; the one paged to is collected */
    @Test
    public void theLiveRoomsMediaArePagedFromTheOneTappedAndCollected() {
        Users.logIn("13800000001", "123456");
        // Saves group 1 and its materials 1 and 2 in the local database, which the screen pages
        // from.
        McgEntity group = new McgEntity();
        group.setMaterialGroupId(1);
        group.setStatus(1);
        group.setRoomJid("session1@conference.dev.openfire");
        group.setTopic("现场");
        group.saveThrows();
        for (int id = 1; id <= 2; id++) {
            McgMaterialEntity material = new McgMaterialEntity();
            material.setMaterialId(id);
            material.setMaterialGroupId(1);
            material.setMimeType("image/png");
            material.setUrl(backend.baseUrl() + "img/chip/" + id + ".png");
            material.saveThrows();
        }
        Bundle bundle = new Bundle();
        // Opening on material 2 puts the pager at index 1 of two. After paging to 0, the favor tap
        // must collect material 1 for user 1.
        bundle.putInt("KEY_BUNDLE_CURRENT_MATERIAL_ID", 2);
        bundle.putInt("KEY_BUNDLE_CURRENT_MATERIAL_GROUP_ID", 1);
        bundle.putInt("KEY_BUNDLE_CURRENT_PROJECT_ID", 1);
        bundle.putInt("KEY_BUNDLE_CURRENT_SESSION_ID", 1);
        bundle.putString("KEY_BUNDLE_CURRENT_ROOM_JID", "session1");
        bundle.putInt("KEY_BUNDLE_SHOW_STATUS", 1);
        MediaPlayActivity screen = Robolectric.buildActivity(MediaPlayActivity.class,
                new Intent(NiceLookApplication.getInstance(), MediaPlayActivity.class).putExtras(bundle)).setup().get();
        HackyViewPager pager = (HackyViewPager) screen.findViewById(R.id.media_play_pager);
        // Waits for the adapter before counting pages.
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The toolbar shows the saved group's topic.
        assertEquals("现场", ((TextView) screen.findViewById(R.id.toolbar_video_play_title)).getText().toString());

        pager.setCurrentItem(0);

        screen.findViewById(R.id.toolbar_video_play_favor_btn).performClick();
        // Polls the backend until user 1 holds chip 1.
        waitUntil(() -> collected(1, 1));
    }

    /** J25 from the project's detail: its share data fetched, the share to QQ done (the popup closed, no error told) */
    @Test
    public void aProjectSharedFromItsDetailIsDone() {
        ProjectDetailActivity screen = ProjectDetailTest.open(1);
        PopupWindow before = shadowOf(NiceLookApplication.getInstance()).getLatestPopupWindow();
        // Tapping share on the project detail must bring up a new popup. Its share_qq button must
        // then close it without any toast.
        screen.findViewById(R.id.project_detail_share).performClick();
        waitUntil(() -> shadowOf(NiceLookApplication.getInstance()).getLatestPopupWindow() != before);
        PopupWindow share = shadowOf(NiceLookApplication.getInstance()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.share_qq).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(share.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** a session's previews, as its detail's "see more" opens them: a tap plays the video */
    @Test
    public void aSessionsPreviewIsPlayedFromTheGrid() {
        // Opened as the session detail's see-more would open it, with only session 1's id.
        PreviewMoreActivity screen = Robolectric.buildActivity(PreviewMoreActivity.class,
                new Intent(NiceLookApplication.getInstance(), PreviewMoreActivity.class).putExtra("KEY_BUNDLE_SESSION_ID", 1)).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.preview_more_grid_view);
        // Waits for the session's single preview.
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        // Clicks the first grid cell with a freshly built view.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The started player must receive the preview's video url.
        assertTrue(Launch.started(screen, PlayVideoActivity.class).getStringExtra("KEY_BUNDLE_URL").endsWith("img/chip/3.mp4"));
    }

    /** a video of the live room's feed, as the feed opens it, liked and unliked from the player */
    @Test
    public void aVideoOfTheFeedIsLikedAndUnlikedFromThePlayer() throws IOException {
        long userId = Users.logIn("13800000001", "123456").getId();
        String url = backend.baseUrl() + "img/chip/3.mp4";
        // Makes the served 3.mp4 playable before the screen prepares it.
        devicePlays(url);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_BUNDLE_URL", url);
        // The same url goes in as both the plain url and the _H url.
        bundle.putString("KEY_BUNDLE_URL_H", url);
        bundle.putInt("KEY_BUNDLE_PROJECT_ID", 1);
        bundle.putInt("KEY_BUNDLE_SESSION_ID", 1);
        // Starts as not collected, so the first tap collects.
        bundle.putInt("KEY_BUNDLE_MATERIAL_IS_COLLECTED", 0);
        // Group 2 and material 3 are the ids the favor requests carry, and collected() checks for
        // chip 3.
        bundle.putInt("KEY_BUNDLE_MATERIAL_GROUP_ID", 2);
        bundle.putInt("KEY_BUNDLE_MATERIAL_ID", 3);
        PlayVideoActivity screen = Robolectric.buildActivity(PlayVideoActivity.class,
                new Intent(NiceLookApplication.getInstance(), PlayVideoActivity.class).putExtras(bundle)).setup().get();
        // Waits until OkHttp has no running calls, then idles the main looper so their callbacks
        // run before each tap.
        waitUntil(() -> OkHttpClientManager.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.play_video_favor_button).performClick();
        // favored is the screen's own field; both it and the backend row must show the collect.
        waitUntil(() -> collected(userId, 3) && screen.favored == 1);
        waitUntil(() -> OkHttpClientManager.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        // Moves 1.1 s on the looper before the second tap, which must remove the row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        screen.findViewById(R.id.play_video_favor_button).performClick();
        waitUntil(() -> !collected(userId, 3));
    }

    /** a video of the live room's media, its play button tapped on its page: the player plays it and its controls show */
    @Test
    public void aVideoOfTheLiveRoomsMediaPlaysFromItsPage() throws IOException {
        String url = backend.baseUrl() + "img/chip/3.mp4";
        devicePlays(url);
        // Sets PLAY_SHOW_WIFI_TIPS_KEY in the same preferences file before the screen opens.
        NiceLookApplication.getInstance().getSharedPreferences("SHARED_PREFS_NAME", 0).edit()
                .putBoolean("PLAY_SHOW_WIFI_TIPS_KEY", true).commit();
        // Local group 2 holds one video, material 3, with a thumbnail, and it is opened as the
        // current material.
        McgEntity group = new McgEntity();
        group.setMaterialGroupId(2);
        group.setStatus(1);
        group.setRoomJid("session1@conference.dev.openfire");
        group.setTopic("第一幕");
        group.saveThrows();
        McgMaterialEntity video = new McgMaterialEntity();
        video.setMaterialId(3);
        video.setMaterialGroupId(2);
        video.setMimeType("video/mp4");
        video.setUrl(url);
        video.setThumbnail(backend.baseUrl() + "img/chip/3-thumb.png");
        video.saveThrows();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_BUNDLE_CURRENT_MATERIAL_ID", 3);
        bundle.putInt("KEY_BUNDLE_CURRENT_MATERIAL_GROUP_ID", 2);
        // Only the material, group and room extras are given here, unlike the group-1 test.
        bundle.putString("KEY_BUNDLE_CURRENT_ROOM_JID", "session1");
        MediaPlayActivity screen = Robolectric.buildActivity(MediaPlayActivity.class,
                new Intent(NiceLookApplication.getInstance(), MediaPlayActivity.class).putExtras(bundle)).setup().get();
        HackyViewPager pager = (HackyViewPager) screen.findViewById(R.id.media_play_pager);
        waitUntil(() -> pager.getAdapter() != null);
        // The first page's fragment, whose view appears once the pager has created it.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        waitUntil(() -> page.getView() != null);
        page.getView().findViewById(R.id.fragment_media_play_video_play).performClick();
        // After the tap and 1.1 s on the looper, the control bar is up, the play button is gone,
        // and the total time reads 00:02 from the 2000 ms duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.media_play_video_control_bar).getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.fragment_media_play_video_play).getVisibility());
        assertEquals("00:02", ((TextView) screen.findViewById(R.id.media_play_video_control_total_time)).getText().toString());
    }
}

/*
 * Tests the mine tab's collection, follow, history and barrage lists and a friend's profile pages
 * against the class-wide backend. Data is created through the app's own API calls (collect,
 * addBrowseLive) or a detail screen, then each list screen is built from the intent
 * Launch.fromHomeTab returns, and waitUntil polls until adapter rows or backend tables reflect the
 * change. rows, shown and collected come from MediaViewingTest; profile, tab and followText build
 * and read FriendsProfileActivity. Two tests temporarily replace a backend endpoint or image and
 * restore it in finally, so later tests see the original.
 */
package com.quavinor.kan.app.ui.activity;

import static backend.StartApp.waitUntil;
import static com.quavinor.kan.app.ui.activity.MediaViewingTest.collected;
import static com.quavinor.kan.app.ui.activity.MediaViewingTest.rows;
import static com.quavinor.kan.app.ui.activity.MediaViewingTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quavinor.kan.AppTest;
import com.quavinor.kan.Launch;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.Users;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResBrowseSession;
import com.quavinor.kan.model.CommonExperienceEntity;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.model.MyCommentsEntity;
import com.quavinor.kan.model.UserEntity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/** J22: the mine tab's lists and a friend's profile, each opened as its caller opens it. */
public class MineListsTest extends AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
    }

    /** collects a material of a group through the app, as its screens do */
    static void collect(int groupId, int chipId) {
        // A one-element array lets the anonymous callback set a flag that the enclosing method
        // then polls, since a captured local cannot be reassigned.
        boolean[] done = {false};
        NiceLookApplication.getInstance().getApiAction().doCollection("test", 0, groupId, chipId,
                new ApiCallBackListener<ApiResponse<Object>>() {
                    @Override
                    public void onSuccess(ApiResponse<Object> response) {
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Throwing here fails the test as soon as the backend rejects the
                        // collection.
                        throw new AssertionError(msg);
                    }
                });
        waitUntil(() -> done[0]);
    }

    @Test
    public void twoCollectedMaterialsAreListedAndOneIsCancelled() {
        Users.logIn("13800000002", "654321");
        collect(2, 3);
        collect(3, 4);
        MineCollectionsActivity screen = Robolectric.buildActivity(MineCollectionsActivity.class,
                Launch.fromHomeTab(R.id.home_mine, R.id.view_mine_menu_collect, MineCollectionsActivity.class)).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.record_list_view);
        waitUntil(() -> shown(list, 3) != null && shown(list, 4) != null);
        assertEquals("video/mp4", shown(list, 3).getFileType());

        // Finds the row whose item is the very object shown returns for id 4; the wait above
        // guarantees that row exists, so the loop ends inside the adapter.
        int row = 0;
        while (rows(list).getItem(row) != shown(list, 4)) {
            row++;
        }
        // The row view is built fresh from the adapter and its delete button clicked, as a user
        // tap on that row would do.
        rows(list).getView(row, null, list).findViewById(R.id.item_mine_collection_delete).performClick();
        waitUntil(() -> shown(list, 4) == null);
        assertNotNull(shown(list, 3));
        assertFalse(collected(2, 4));
        assertTrue(collected(2, 3));
    }

    /** a comment's author's page, as the comment lists open it */
    private static FriendsProfileActivity profile(int userId, String name) {
        // The three extras match what the comment lists pass, with the avatar address built from
        // the user id.
        Intent intent = new Intent(NiceLookApplication.getInstance(), FriendsProfileActivity.class)
                .putExtra("KEY_BUNDLE_USER_ID", userId)
                .putExtra("KEY_BUNDLE_USER_NAME", name)
                .putExtra("KEY_BUNDLE_USER_AVATAR", "http://127.0.0.1:10004/img/user/" + userId + ".png");
        return Robolectric.buildActivity(FriendsProfileActivity.class, intent).setup().get();
    }

    /** whether the user opened the session, by the stand-in's records */
    private static boolean seenBy(long userId, long sessionId) {
        // Stored values are read as Number so the ids compare whether the table holds Integer or
        // Long.
        return backend.table("browses").stream().anyMatch(row -> ((Number) row.get("userId")).longValue() == userId
                && ((Number) row.get("sessionId")).longValue() == sessionId);
    }

    /** the view of the profile's tab at position */
    private static View tab(ViewPager pager, int position) {
        // instantiateItem returns the fragment the pager's adapter holds for that position, and
        // its view is where the tab's lists live.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static String followText(FriendsProfileActivity screen) {
        return ((Button) screen.findViewById(R.id.friends_profile_follow_btn)).getText().toString();
    }

    @Test
    public void aFollowedUserIsInMyFollowsAndTheirProfileShowsIt() {
        Users.logIn("13800000001", "123456");
        FriendsProfileActivity friend = profile(2, "北望");
        // followed stays null until the follow state has loaded, so waiting for it keeps the
        // button text from being read too early.
        waitUntil(() -> friend.followed != null);
        assertEquals(friend.getString(R.string.btn_follow), followText(friend));
        friend.findViewById(R.id.friends_profile_follow_btn).performClick();
        // The text turns to unfollow only after the follow request succeeds.
        waitUntil(() -> friend.getString(R.string.btn_unfollow).equals(followText(friend)));

        MineFollowsPeopleActivity follows = Robolectric.buildActivity(MineFollowsPeopleActivity.class,
                Launch.fromHomeTab(R.id.home_mine, R.id.view_mine_menu_focus, MineFollowsPeopleActivity.class)).setup().get();
        ListView list = (ListView) follows.findViewById(R.id.mine_follows_users_list_view);
        waitUntil(() -> rows(list).getCount() == 1);
        assertEquals("北望", ((UserEntity) rows(list).getItem(0)).getNickName());

        // A newly built profile reads the state again from the backend, showing the follow was
        // stored rather than only shown.
        FriendsProfileActivity again = profile(2, "北望");
        waitUntil(() -> again.getString(R.string.btn_unfollow).equals(followText(again)));

        rows(list).getView(0, null, list).findViewById(R.id.item_mine_follow_user_delete).performClick();
        waitUntil(() -> rows(list).getCount() == 0);
        FriendsProfileActivity unfollowed = profile(2, "北望");
        // Boolean.FALSE.equals also covers the null before loading, so the wait only ends once the
        // state reads as not followed.
        waitUntil(() -> Boolean.FALSE.equals(unfollowed.followed));
        assertEquals(unfollowed.getString(R.string.btn_follow), followText(unfollowed));
    }

    @Test
    public void aProjectFollowedFromItsDetailIsInMyFollowedProjects() {
        Users.logIn("13800000001", "123456");
        View follow = ProjectDetailTest.open(1).findViewById(R.id.project_detail_follow);
        follow.performClick();
        // The follow view becomes selected once the follow request succeeds.
        waitUntil(follow::isSelected);
        MineFollowsProjectActivity projects = Robolectric.buildActivity(MineFollowsProjectActivity.class,
                Launch.fromHomeTab(R.id.home_mine, R.id.view_mine_menu_favor, MineFollowsProjectActivity.class)).setup().get();
        ListView list = (ListView) projects.findViewById(R.id.mine_follows_projects_pla_list_view);
        waitUntil(() -> rows(list).getCount() > 0);
        assertEquals(1, ((LiveShowEntity) rows(list).getItem(0)).getProjectId());
    }

    /** the history lists the show just opened, and is shared from its toolbar (J25) */
    @Test
    public void historyListsTheShowJustOpened() {
        Users.logIn("13800000001", "123456");
        LiveShowEntity show = new LiveShowEntity();
        show.setId(2);
        show.setProjectId(2);
        show.setLiveStatus(2);
        // Keeping the last existing browse id makes the wait below accept only a row created by
        // opening this show, not one left by earlier tests.
        long lastBrowse = backend.nextId("browses") - 1;
        Robolectric.buildActivity(LiveReviewActivity.class, new Intent(NiceLookApplication.getInstance(), LiveReviewActivity.class)
                .putExtra("KEY_BUNDLE_LIVE_SHOW_PARCEL", show)).setup();
        waitUntil(() -> backend.table("browses").stream().anyMatch(row -> ((Number) row.get("id")).longValue() > lastBrowse
                && ((Number) row.get("userId")).longValue() == 1 && ((Number) row.get("sessionId")).longValue() == 2));

        MineHistoryActivity history = Robolectric.buildActivity(MineHistoryActivity.class).setup().get();
        ListView list = (ListView) history.findViewById(R.id.mine_history_list_view);
        waitUntil(() -> rows(list).getCount() > 0);
        assertEquals(2, ((LiveShowEntity) rows(list).getItem(0)).getId());

        // The current latest popup is remembered so the wait can tell when the share popup opens
        // as a new one.
        PopupWindow before = shadowOf(NiceLookApplication.getInstance()).getLatestPopupWindow();
        history.findViewById(R.id.toolbar_primary_rib).performClick();
        waitUntil(() -> shadowOf(NiceLookApplication.getInstance()).getLatestPopupWindow() != before);
        // Sharing generated the history page for user 1, and it must name the show opened above.
        assertTrue(backend.pages.get("share/history/1").toString().contains("春之声"));
        shadowOf(NiceLookApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.share_weibo).performClick();
        // Choosing a share target dismisses the popup, and no toast may have been shown on the
        // way.
        waitUntil(() -> !shadowOf(NiceLookApplication.getInstance()).getLatestPopupWindow().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFriendsProfileShowsTheirCommentsAndTheShowsSeenInCommon() {
        Users.logIn("13800000001", "123456");
        // Records that user 1 opened session 2; success needs no handling because the wait below
        // polls the backend's browse rows.
        NiceLookApplication.getInstance().getApiAction().addBrowseLive("test", 2, 2, new ApiCallBackListener<ApiResponse<ResBrowseSession>>() {
            @Override
            public void onSuccess(ApiResponse<ResBrowseSession> response) {
            }

            @Override
            public void onFailure(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        waitUntil(() -> seenBy(1, 2));
        FriendsProfileActivity friend = profile(2, "北望");
        ViewPager pager = (ViewPager) friend.findViewById(R.id.friends_profile_pager);
        // Three tabs: the common list at 0, the history at 1 and the comments at 2, as used below.
        assertEquals(3, pager.getAdapter().getCount());

        ListView common = (ListView) tab(pager, 0).findViewById(R.id.friends_profile_common_list_view);
        waitUntil(() -> rows(common).getCount() > 0);
        for (int i = 0; i < rows(common).getCount(); i++) {
            CommonExperienceEntity seen = (CommonExperienceEntity) rows(common).getItem(i);
            // Every common entry must be a session opened by both user 1 and user 2.
            assertTrue(seenBy(1, seen.getSessionId()) && seenBy(2, seen.getSessionId()));
        }

        pager.setCurrentItem(2);
        // The comments tab uses the same list id as the common tab, so the view is found inside
        // that tab's own view.
        ListView comments = (ListView) tab(pager, 2).findViewById(R.id.friends_profile_common_list_view);
        waitUntil(() -> rows(comments).getCount() > 0);
        for (int i = 0; i < rows(comments).getCount(); i++) {
            // Each listed comment must have been sent by user 2.
            assertEquals(2, ((MyCommentsEntity) rows(comments).getItem(i)).getSendId());
        }
    }

    /** a user's barrages of a show, as the history's button opens them; a pull that fails stops spinning */
    @Test
    public void theBarrageListShowsTheUsersBarragesAndAFailedPullStopsSpinning() {
        Users.logIn("13800000001", "123456");
        LiveShowEntity show = new LiveShowEntity();
        show.setId(2);
        Intent intent = new Intent(NiceLookApplication.getInstance(), DanmuListActivity.class)
                .putExtra("KEY_BUNDLE_USER_ID", 1).putExtra("KEY_BUNDLE_LIVE_SHOW_PARCEL", show);
        DanmuListActivity screen = Robolectric.buildActivity(DanmuListActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.danmu_list_list_view);
        // User 1 has two barrages on show 2 in the backend.
        waitUntil(() -> rows(list).getCount() == 2);

        SwipeRefreshLayout pull = (SwipeRefreshLayout) screen.findViewById(R.id.danmu_list_swipe_refresh_layout);
        // The original handler is kept so finally can put it back whatever the outcome.
        Backend.Endpoint barrages = backend.endpoint("barrage_list");
        backend.register("barrage_list", call -> {
            throw new Backend.ApiError(500, "服务器繁忙");
        });
        try {
            // as a pull lets go: the spinner shows and the list is asked for again
            pull.setRefreshing(true);
            // SwipeRefreshLayout calls its listener only after a real drag, so the private
            // mListener is fetched and called directly; the spinner must stop even though the
            // request fails with status 500.
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
            waitUntil(() -> !pull.isRefreshing());
        } finally {
            backend.register("barrage_list", barrages);
        }
    }

    /** a friend's history keeps the covers it shows when its list comes to rest after a scroll */
    @Test
    public void aFriendsHistoryKeepsItsCoversWhenTheListComesToRest() throws IOException {
        // Puts real image bytes under project 2's cover, so the history cover has an image to
        // load.
        backend.images.put("project/2.png", Files.readAllBytes(Paths.get("stubs/backend/img/chip/1.png")));
        try {
            Users.logIn("13800000001", "123456");
            ViewPager pager = (ViewPager) profile(2, "北望").findViewById(R.id.friends_profile_pager);
            pager.setCurrentItem(1);
            ListView history = (ListView) tab(pager, 1).findViewById(R.id.friends_profile_history_pla_list_view);
            waitUntil(() -> history.findViewById(R.id.item_mine_history_list_image) != null);
            ImageView cover = (ImageView) history.findViewById(R.id.item_mine_history_list_image);
            // Waits until the cover has been replaced by a loaded image, i.e. is no longer created
            // from the placeholder resource.
            waitUntil(() -> shadowOf(cover.getDrawable()).getCreatedFromResId() != R.drawable.drawableImagePlaceHolder);
            // Drives the private reportScrollStateChange through touch scroll then idle, which is
            // what the list's scroll listener sees when a scroll comes to rest.
            for (int state : new int[]{AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL, AbsListView.OnScrollListener.SCROLL_STATE_IDLE}) {
                ReflectionHelpers.callInstanceMethod(AbsListView.class, history, "reportScrollStateChange",
                        ReflectionHelpers.ClassParameter.from(int.class, state));
            }
            shadowOf(Looper.getMainLooper()).idle();
            // After the looper runs the work queued by the rest state, the cover must still not be
            // the placeholder.
            assertNotEquals(R.drawable.drawableImagePlaceHolder, shadowOf(cover.getDrawable()).getCreatedFromResId());
        } finally {
            // Removed in finally so other tests find the backend's images unchanged.
            backend.images.remove("project/2.png");
        }
    }
}

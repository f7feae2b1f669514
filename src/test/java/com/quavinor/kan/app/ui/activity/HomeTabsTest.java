/*
 * Exercises the home screen's tabs against data the backend serves. Each test taps a tab, waits
 * until an expected text is laid out on the visible page, then taps an item and checks the id that
 * the started activity receives. shown() searches a view tree for a visible TextView with exactly
 * that text, skipping ViewPager pages that are off screen. waitFor() lays out the home pager again
 * and again and runs that search until it succeeds. tap() climbs to the nearest view with a click
 * listener, because a found text often sits inside the row that holds the listener. InfoDetailTest
 * reuses waitFor and tap.
 */
package com.quavinor.kan.app.ui.activity;

import static backend.StartApp.waitUntil;
import static com.quavinor.kan.Launch.forgetLastTap;
import static com.quavinor.kan.Launch.home;
import static com.quavinor.kan.Launch.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavinor.kan.AppTest;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.Users;
import com.quavinor.kan.model.MyCommentsEntity;
import com.quavinor.kan.model.CityEntity;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.utils.LocationGetUtil;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Backend;

public class HomeTabsTest extends AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
    }

    /** @return the view with this text shown under the root (on the shown page of a pager), or null */
    static View shown(View root, String text) {
        // A view that is not visible hides its whole subtree, so the search stops here.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                // A ViewPager keeps neighbouring pages as children, and only the page whose left
                // edge equals the pager's scroll is on screen: with 1080-wide pages and scrollX
                // 1080, only the child at left 1080 is searched.
                if (root instanceof ViewPager && child.getLeft() != root.getScrollX()) {
                    continue; // a page beside the one shown
                }
                View found = shown(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View waitFor(HomeActivity home, int tab, String text) {
        // The tab is clicked once, and the polling below then waits for its data to arrive.
        home.findViewById(tab).performClick();
        View page = home.findViewById(R.id.home_pager);
        waitUntil(() -> {
            // Measuring and laying out at a fixed 1080x1920 on each poll gives children the
            // positions that shown() compares for pager pages, and takes in views added since the
            // last poll.
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 1080, 1920);
            return shown(page, text) != null;
        });
        // Searched again here because the lambda can only report success, not hand back the view.
        return shown(page, text);
    }

    /** taps the nearest view holding this one that listens to taps */
    static void tap(View view) {
        // Precondition: the view itself or one of its ancestors below the window root has a click
        // listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void theIndexTabShowsTheLiveSessionFirstTheRecommendationsAndOrganisersAndOpensThem() {
        HomeActivity home = home();
        waitFor(home, R.id.home_index, "经典话剧《雷雨》");
        home.findViewById(R.id.item_home_index_switch_live_image).performClick();
        Intent room = started(home, LiveChatActivity.class);
        // The live session shown first on the index tab must be session 1.
        assertEquals(1, room.getExtras().<LiveShowEntity>getParcelable("KEY_BUNDLE_LIVE_SHOW_PARCEL").getSessionId());

        // the recommendations and the organisers' channel
        assertEquals(2, ((GridView) home.findViewById(R.id.home_index_hot_recommend_grid)).getAdapter().getCount());
        tap(waitFor(home, R.id.home_index, "北城剧社"));
        // 0 is the default, so this cannot pass when the extra is missing.
        assertEquals(1, started(home, OrganDetailActivity.class).getIntExtra("KEY_BUNDLE_ORGAN_ID", 0));
    }

    @Test
    public void theFindTabShowsTheChosenCitysSessionsAndTheOrganisersAndOpensThem() {
        CityEntity city = new CityEntity();
        city.setCity("上海");
        LocationGetUtil.saveSelectedCity(NiceLookApplication.getInstance(), city);
        HomeActivity home = home();
        waitFor(home, R.id.home_find, "100.0元起购票");
        View row = home.findViewById(R.id.item_home_find_list_container);
        // The title must sit directly in the row container, so the row's own click below is the
        // one that title belongs to.
        assertEquals(row, shown(row, "话剧《茶馆》巡演").getParent());
        row.performClick();
        assertEquals(3, started(home, ProjectDetailActivity.class).getIntExtra("KEY_BUNDLE_PROJECT_ID", 0));

        // the organisers' page
        ((ViewPager) home.findViewById(R.id.home_find_pager)).setCurrentItem(1, false);
        // waitFor clicks the find tab again and waits on the organisers' page, which was switched
        // to without animation.
        waitFor(home, R.id.home_find, "北城剧社").performClick();
        assertEquals(1, started(home, OrganDetailActivity.class).getIntExtra("KEY_BUNDLE_ORGAN_ID", 0));
    }

    @Test
    public void theMineTabShowsTheUsersCountsAndSignInAndListsTheirComments() {
        long userId = Users.logIn("13800000002", "654321").getId();
        // a material collected (besides those a test before may have left the user) and today's
        // sign-in, as add_collection and app/check keep them
        long collected = backend.table("collections").stream()
                .filter(row -> ((Number) row.get("userId")).longValue() == userId).count() + 1;
        // This added row is why collected is one above the user's existing rows: 2 rows left by
        // earlier tests means the tab must show 3, then a newline, then the collections label.
        Map<String, Object> collection = new LinkedHashMap<>();
        collection.put("id", backend.nextId("collections"));
        collection.put("userId", userId);
        collection.put("compereId", 1);
        collection.put("chipId", 1);
        collection.put("createTime", Backend.now());
        backend.table("collections").add(collection);
        Map<String, Object> check = new LinkedHashMap<>();
        check.put("userId", userId);
        check.put("createTime", Backend.now());
        check.put("days", 1);
        backend.table("checks").add(check);
        HomeActivity home = home();
        // The rows are removed in finally, so later tests that read the same tables see them as
        // before.
        try {
            waitFor(home, R.id.home_mine, "已签到");
            waitFor(home, R.id.home_mine, collected + "\n收藏");
            waitFor(home, R.id.home_mine, "北望");
        } finally {
            backend.table("collections").remove(collection);
            backend.table("checks").remove(check);
        }

        // the menu's guard against double taps keeps the clock time of a test before: dropped
        forgetLastTap();
        // The comment entry of the mine menu, found by its string resource.
        tap(waitFor(home, R.id.home_mine, home.getString(R.string.home_mine_comment)));
        MineCommentsActivity comments = Robolectric.buildActivity(MineCommentsActivity.class,
                started(home, MineCommentsActivity.class)).setup().get();
        ListView list = (ListView) comments.findViewById(R.id.mine_comments_list_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        MyCommentsEntity first = (MyCommentsEntity) list.getAdapter().getItem(0);
        assertEquals("期待已久！", first.getContent());
        assertEquals("《雷雨》今晚首演，你期待谁的周朴园？", first.getInfoTitle());
    }

    @Test
    public void theDiscoveryTabShowsTheNewestItemAndOpensIt() {
        HomeActivity home = home();
        View title = waitFor(home, R.id.home_review, "《雷雨》第二幕现场片段");
        tap(title);
        assertEquals(3, started(home, InfoPieceDetailActivity.class).getIntExtra("KEY_BUNDLE_INFO_ID", 0));
    }
}

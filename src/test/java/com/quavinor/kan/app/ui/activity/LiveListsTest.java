/*
 * Covers the live-show lists: paging through a hot recommendation's sessions, commenting from a
 * session's detail, and paging of past shows on scroll. rows() and shows() unwrap the
 * HeaderViewListAdapter around a list to reach the app's base adapter and its data list. The waits
 * poll that data list rather than the raw count, which includes header and footer views. Tests
 * that add rows to the backend's tables remove them in finally, so later tests see the seeded
 * data.
 */
package com.quavinor.kan.app.ui.activity;

import static backend.StartApp.waitUntil;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavinor.kan.AppTest;
import com.quavinor.kan.Launch;
import com.quavinor.kan.R;
import com.quavinor.kan.Users;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.model.CommentsEntity;
import com.quavinor.kan.model.LiveShowEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Backend;

/** The live lists: a recommendation's sessions, a session's detail and comments, past shows. */
public class LiveListsTest extends AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> rows(ListView list) {
        // Precondition: the list's adapter is a HeaderViewListAdapter wrapping an
        // AbsListViewAdapterBase; any other adapter fails the cast.
        return ((AbsListViewAdapterBase<T>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getData();
    }

    @SuppressWarnings("unchecked")
    static List<LiveShowEntity> shows(ListView list) {
        // The same unwrapping as rows(), typed to live-show rows.
        return ((AbsListViewAdapterBase<LiveShowEntity>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getData();
    }

    @Test
    public void aRecommendationListsItsSessionsAndALiveOneOpensTheLiveRoom() {
        HomeActivity home = Launch.home();
        GridView recommendations = (GridView) home.findViewById(R.id.home_index_hot_recommend_grid);
        waitUntil(() -> recommendations.getAdapter() != null && recommendations.getAdapter().getCount() == 2);
        // Clicks the first of the two recommendations.
        recommendations.performItemClick(null, 0, 0);
        HomeLiveRecommendActivity screen = Robolectric.buildActivity(HomeLiveRecommendActivity.class,
                Launch.started(home, HomeLiveRecommendActivity.class)).setup().get();
        ListView sessions = (ListView) screen.findViewById(R.id.home_live_review_more_list_view);
        waitUntil(() -> shows(sessions).size() == 1);
        // The single session must carry live status 1, the case in which tapping its image opens
        // LiveChatActivity.
        assertEquals(1, shows(sessions).get(0).getLiveStatus());
        // Position 1 of the wrapping adapter, whose positions count the list's header views before
        // its rows.
        sessions.getAdapter().getView(1, null, sessions).findViewById(R.id.item_home_live_list_review_show_image).performClick();
        Intent room = Launch.started(screen, LiveChatActivity.class);
        assertEquals(1, ((LiveShowEntity) room.getParcelableExtra("KEY_BUNDLE_LIVE_SHOW_PARCEL")).getSessionId());
    }

    /** writes a comment from the session's detail, as its comment button opens CommentActivity */
    private static void comment(LiveDetailActivity detail, String text) {
        detail.findViewById(R.id.live_detail_fab_edit).performClick();
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class,
                Launch.started(detail, CommentActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.comment_edit_btn)).setText(text);
        ((Button) screen.findViewById(R.id.comment_commit_btn)).performClick();
        waitUntil(screen::isFinishing);
    }

    @Test
    public void aSessionsDetailShowsItsCommentsAndANewOneListsFirst() {
        Users.logIn("13800000001", "123456");
        // The backend's live table, so new comments show up in it and can be cut off after the
        // test.
        List<Map<String, Object>> written = backend.table("projectComments");
        int before = written.size();
        try {
            // as HomeLiveRecommActivity opens a session that is not past
            Bundle extras = new Bundle();
            extras.putInt("KEY_BUNDLE_SESSION_ID", 1);
            extras.putInt("KEY_BUNDLE_PROJECT_ID", 1);
            LiveDetailActivity detail = Robolectric.buildActivity(LiveDetailActivity.class,
                    new Intent().putExtras(extras)).setup().get();
            ListView comments = (ListView) detail.findViewById(R.id.live_detail_list_view);
            TextView name = (TextView) detail.findViewById(R.id.view_live_detail_top_desc_name);
            // Waits for the project's name, so the detail has loaded before the first comment is
            // written.
            waitUntil(() -> "雷雨".equals(name.getText().toString()));
            comment(detail, "第一次看，很震撼");
            waitUntil(() -> !rows(comments).isEmpty()
                    && "第一次看，很震撼".equals(((CommentsEntity) rows(comments).get(0)).getContent()));
            // The row count after the first comment, for example 3. The second comment must make
            // it 4, and the tip must then show the count 4.
            int shown = rows(comments).size();
            comment(detail, "第二次看，依旧震撼");
            waitUntil(() -> rows(comments).size() == shown + 1);
            assertEquals("第二次看，依旧震撼", ((CommentsEntity) rows(comments).get(0)).getContent());
            assertEquals("林间", ((CommentsEntity) rows(comments).get(0)).getSendName());
            assertEquals("共" + (shown + 1) + "条评论",
                    ((TextView) detail.findViewById(R.id.view_live_detail_top_desc_comment_tips)).getText().toString());
        } finally {
            // Removes exactly the rows added since the test began, however far it got.
            written.subList(before, written.size()).clear();
        }
    }

    @Test
    public void pastShowsPageOnScrolling() {
        List<Map<String, Object>> sessions = backend.table("sessions");
        List<Map<String, Object>> added = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Each copy starts from the seeded session at index 1 and gets a fresh id.
            Map<String, Object> past = new LinkedHashMap<>(sessions.get(1));
            past.put("id", backend.nextId("sessions"));
            // Moves each copy back by 86400 per step: i=0 subtracts 86400 and i=23 subtracts
            // 2073600, so all 24 copies are earlier than the source and differ from each other.
            past.put("liveTime", ((Number) past.get("liveTime")).longValue() - 86400 * (i + 1));
            sessions.add(past);
            added.add(past);
        }
        try {
            // as the live tab's map opens the past shows of its city
            HomeLiveReviewMoreActivity screen = Robolectric.buildActivity(HomeLiveReviewMoreActivity.class,
                    new Intent().putExtra(HomeLiveReviewMoreActivity.KEY_BUNDLE_CITY, "北京")).setup().get();
            ListView list = (ListView) screen.findViewById(R.id.home_live_review_more_list_view);
            // Waits for 20 rows before the drag begins.
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 20);
            // the user drags the list to its end
            shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            // Scrolls 200 px at a time until row 20 is visible, at most 100 times, so the loop
            // ends even if the list stops growing.
            for (int i = 0; i < 100 && list.getLastVisiblePosition() < 20; i++) {
                list.scrollListBy(200);
            }
            // Counts rows without the load-more footer; 25 is reached only after a further page
            // has been appended.
            waitUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 25);
            // and lets it come to rest, which resumes the image requests
            shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        } finally {
            // removeAll matches the added maps by equality, taking them out of the sessions table.
            sessions.removeAll(added);
        }
    }
}

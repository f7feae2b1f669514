package com.quavinor.kan.app.ui.activity;

import static backend.StartApp.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.quavinor.kan.AppTest;
import com.quavinor.kan.Launch;
import com.quavinor.kan.R;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.model.LiveShowEntity;

import java.io.IOException;
import java.util.List;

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
    static List<LiveShowEntity> shows(ListView list) {
        return ((AbsListViewAdapterBase<LiveShowEntity>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getData();
    }

    @Test
    public void aRecommendationListsItsSessionsAndALiveOneOpensTheLiveRoom() {
        HomeActivity home = Launch.home();
        GridView recommendations = (GridView) home.findViewById(R.id.home_index_hot_recommend_grid);
        waitUntil(() -> recommendations.getAdapter() != null && recommendations.getAdapter().getCount() == 2);
        recommendations.performItemClick(null, 0, 0);
        HomeLiveRecommendActivity screen = Robolectric.buildActivity(HomeLiveRecommendActivity.class,
                Launch.started(home, HomeLiveRecommendActivity.class)).setup().get();
        ListView sessions = (ListView) screen.findViewById(R.id.home_live_review_more_list_view);
        waitUntil(() -> shows(sessions).size() == 1);
        assertEquals(1, shows(sessions).get(0).getLiveStatus());
        sessions.getAdapter().getView(1, null, sessions).findViewById(R.id.item_home_live_list_review_show_image).performClick();
        Intent room = Launch.started(screen, LiveChatActivity.class);
        assertEquals(1, ((LiveShowEntity) room.getParcelableExtra("KEY_BUNDLE_LIVE_SHOW_PARCEL")).getSessionId());
    }
}

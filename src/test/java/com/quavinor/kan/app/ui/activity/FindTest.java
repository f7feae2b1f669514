/*
 * Exercises the find tab against the backend's shows. names unwraps the list adapter and reads
 * each show's project name in order; search opens the search screen from the find tab and submits
 * a word through the keyboard search action; chooseCity taps a cell in the city chooser opened
 * from home, then pauses and resumes home so the list reflects the choice. The tests cover a
 * search hit that opens its project, an empty search, filtering by city and the category screens.
 */
package com.quavinor.kan.app.ui.activity;

import static backend.StartApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavinor.kan.AppTest;
import com.quavinor.kan.Launch;
import com.quavinor.kan.R;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.model.LiveShowEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** The find tab: its shows by city and category, and the search it opens. */
public class FindTest extends AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(ListView list) {
        // A list with header or footer views wraps its adapter in HeaderViewListAdapter, so the
        // wrapped adapter is taken when present to reach the show data.
        AbsListViewAdapterBase<LiveShowEntity> adapter = (AbsListViewAdapterBase<LiveShowEntity>)
                (list.getAdapter() instanceof HeaderViewListAdapter
                        ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter());
        List<String> names = new ArrayList<>();
        for (LiveShowEntity show : adapter.getData()) {
            names.add(show.getProjectName());
        }
        return names;
    }

    private static SearchActivity search(String word) {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                Launch.fromHomeTab(R.id.home_find, R.id.ib_search, SearchActivity.class)).setup().get();
        EditText edit = (EditText) screen.findViewById(R.id.et_search);
        edit.setText(word);
        // Sending IME_ACTION_SEARCH starts the search as the keyboard's search key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return screen;
    }

    /** chooses the city at this place of the chooser's grid (0 is all the country), as home's find tab opens it */
    private static void chooseCity(ActivityController<HomeActivity> home, int place) {
        home.get().findViewById(R.id.tv_sel_city).performClick();
        CityChooseActivity chooser = Robolectric.buildActivity(CityChooseActivity.class,
                Launch.started(home.get(), CityChooseActivity.class)).setup().get();
        GridView cities = (GridView) chooser.findViewById(R.id.hot_cities);
        // The grid's adapter can be null until the server's cities arrive, hence the null check
        // before the count.
        waitUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 5);
        cities.performItemClick(null, place, place);
        // Pausing and resuming home imitates returning from the chooser, after which the find list
        // follows the new city.
        home.pause().resume();
    }

    @Test
    public void aWordFindsItsShowAndTheResultOpensItsProject() {
        SearchActivity screen = search("雷");
        ListView results = (ListView) screen.findViewById(R.id.lv_search_result);
        // The word 雷 matches exactly one show.
        waitUntil(() -> names(results).size() == 1);
        assertEquals("雷雨", names(results).get(0));
        View row = results.getAdapter().getView(0, null, results);
        row.findViewById(R.id.item_home_find_list_container).performClick();
        // Tapping the row's container starts the project screen with project id 1 as an extra.
        assertEquals(1, Launch.started(screen, ProjectDetailActivity.class).getIntExtra("KEY_BUNDLE_PROJECT_ID", 0));
    }

    @Test
    public void aWordWithNoMatchShowsTheEmptyState() {
        SearchActivity screen = search("无此演出");
        TextView message = (TextView) screen.findViewById(R.id.common_loading_msg);
        // The empty state is the not_find_play string shown in the shared loading message view.
        waitUntil(() -> screen.getString(R.string.not_find_play).equals(message.getText().toString()));
        assertEquals(0, names((ListView) screen.findViewById(R.id.lv_search_result)).size());
    }

    @Test
    public void theCityChosenChangesTheList() {
        ActivityController<HomeActivity> home = Launch.homeController();
        home.get().findViewById(R.id.home_find).performClick();
        ListView list = (ListView) home.get().findViewById(R.id.home_find_live_list_view);
        chooseCity(home, 1);
        // City 1 lists only 雷雨 and city 2 only 茶馆.
        waitUntil(() -> names(list).equals(List.of("雷雨")));
        chooseCity(home, 2);
        waitUntil(() -> names(list).equals(List.of("茶馆")));
    }

    @Test
    public void aCategoryShowsOnlyItsShows() {
        ActivityController<HomeActivity> home = Launch.homeController();
        home.get().findViewById(R.id.home_find).performClick();
        // Choosing the whole country first means the categories are not narrowed to one city.
        chooseCity(home, 0);
        LinearLayout categories = (LinearLayout) home.get().findViewById(R.id.view_find_list_top_category_container);
        // The category bar is built from the server's data, which yields three entries.
        waitUntil(() -> categories.getChildCount() == 3);
        // the first is drama, the second concerts (whose one show is past)
        categories.getChildAt(0).performClick();
        FindCategoryFilterActivity drama = Robolectric.buildActivity(FindCategoryFilterActivity.class,
                Launch.started(home.get(), FindCategoryFilterActivity.class)).setup().get();
        ListView dramas = (ListView) drama.findViewById(R.id.record_list_view);
        waitUntil(() -> names(dramas).size() == 2);
        // Both drama shows appear in this order.
        assertEquals(List.of("雷雨", "茶馆"), names(dramas));

        categories.getChildAt(1).performClick();
        FindCategoryFilterActivity concerts = Robolectric.buildActivity(FindCategoryFilterActivity.class,
                Launch.started(home.get(), FindCategoryFilterActivity.class)).setup().get();
        ImageView icon = (ImageView) concerts.findViewById(R.id.common_loading_icon);
        // The concert screen's empty state is recognised by the icon's source drawable,
        // ic_none_find.
        waitUntil(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_none_find);
        assertEquals(0, names((ListView) concerts.findViewById(R.id.record_list_view)).size());
    }
}

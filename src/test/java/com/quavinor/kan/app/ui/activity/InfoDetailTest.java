/*
 * Opens info detail screens from the discovery tab with HomeTabsTest's waitFor and tap, then
 * checks comments, praise, sharing and the linked project against the backend's data.
 * fromDiscovery builds each screen from the intent home started. comments() waits until a detail's
 * comment list has rows. hotTopic logs a user in before starting home, so the detail opens as that
 * user. Comment input goes through PublishCommentTransActivity, built from the intent that the
 * topic's input bar starts.
 */
package com.quavinor.kan.app.ui.activity;

import static backend.StartApp.waitUntil;
import static com.quavinor.kan.Launch.home;
import static com.quavinor.kan.Launch.started;
import static com.quavinor.kan.app.ui.activity.HomeTabsTest.tap;
import static com.quavinor.kan.app.ui.activity.HomeTabsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavinor.kan.AppTest;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.Users;
import com.quavinor.kan.library.widgets.NavigationTabBar;
import com.quavinor.kan.model.CommentsEntity;

import java.io.IOException;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class InfoDetailTest extends AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
    }

    /** @return the detail screen the discovery tab's item of this title opens */
    private static <T extends Activity> T fromDiscovery(HomeActivity home, String title, Class<T> screen) {
        tap(waitFor(home, R.id.home_review, title));
        // Built from the intent home started, so the screen gets exactly the extras the discovery
        // item sent.
        return Robolectric.buildActivity(screen, started(home, screen)).setup().get();
    }

    /** @return the detail's comment list, once it lists some */
    private static ListView comments(Activity detail) {
        ListView comments = (ListView) detail.findViewById(R.id.project_detail_comments);
        // The adapter is checked first, so its count is read only once one is set.
        waitUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() > 0);
        return comments;
    }

    /** @return the hot topic's detail, user 1 logged in */
    private static InfoHotTopicDetailActivity hotTopic() {
        Users.logIn("13800000001", "123456");
        return fromDiscovery(home(), "《雷雨》今晚首演，你期待谁的周朴园？", InfoHotTopicDetailActivity.class);
    }

    private static PublishCommentTransActivity commentInput(InfoHotTopicDetailActivity topic) {
        // Tapping the bottom input bar starts the comment input; building that screen here lets
        // the test drive its views.
        topic.findViewById(R.id.project_detail_bottom_input_view).performClick();
        return Robolectric.buildActivity(PublishCommentTransActivity.class,
                started(topic, PublishCommentTransActivity.class)).setup().get();
    }

    @Test
    public void anInfoDetailTakesACommentThatThenListsFirst() {
        InfoHotTopicDetailActivity topic = hotTopic();
        ListView comments = comments(topic);
        // Before posting, the newest existing comment is listed first.
        assertEquals("期待已久！", ((CommentsEntity) comments.getAdapter().getItem(0)).getContent());

        PublishCommentTransActivity input = commentInput(topic);
        // the text tab, as a tap on it selects it
        ((NavigationTabBar) input.findViewById(R.id.publish_comments_navigation_tab_bar)).setModelIndex(1, false);
        ((EditText) input.findViewById(R.id.publish_comments_text_edit)).setText("周萍最可怜");
        input.findViewById(R.id.publish_comments_publish).performClick();
        // The input finishes once the post is sent. The detail's list is then polled until the new
        // text sits at position 0, with the logged-in user's name.
        waitUntil(input::isFinishing);
        waitUntil(() -> "周萍最可怜".equals(((CommentsEntity) comments.getAdapter().getItem(0)).getContent()));
        assertEquals("林间", ((CommentsEntity) comments.getAdapter().getItem(0)).getSendName());
    }

    @Test
    public void theRemarkAndThePieceShowTheirProjectAndCommentsTakePraiseAndOfferShare() throws Exception {
        Users.logIn("13800000002", "654321");
        HomeActivity home = home();
        InfoRemarkDetailActivity remark = fromDiscovery(home, "《春之声》：一场轻盈的告别", InfoRemarkDetailActivity.class);
        ListView comments = comments(remark);
        assertEquals("写得真好。", ((CommentsEntity) comments.getAdapter().getItem(0)).getContent());
        waitUntil(() -> "南风乐团新年音乐会".equals(((TextView) remark.findViewById(R.id.tv_title)).getText().toString()));

        // A live reference to the backend's praise list for comment 2, so the waits below see the
        // backend change it.
        List<?> praisers = (List<?>) backend.find("infoComments", 2).get("praiseUserIds");
        View praise = comments.getAdapter().getView(0, null, comments).findViewById(R.id.item_common_comments_praise);
        // The first tap must add 2L to the list. The second tap, on a row view built afresh, must
        // empty it again.
        praise.performClick();
        waitUntil(() -> praisers.contains(2L));
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.item_common_comments_praise).performClick();
        waitUntil(praisers::isEmpty);

        // The share button must bring up a popup that is showing.
        remark.findViewById(R.id.project_detail_share).performClick();
        waitUntil(() -> shadowOf(NiceLookApplication.getInstance()).getLatestPopupWindow() != null
                && shadowOf(NiceLookApplication.getInstance()).getLatestPopupWindow().isShowing());

        // Back to the index tab first; fromDiscovery's waitFor then clicks the discovery tab again
        // so it is shown anew.
        home.findViewById(R.id.home_index).performClick();
        InfoPieceDetailActivity piece = fromDiscovery(home, "《雷雨》第二幕现场片段", InfoPieceDetailActivity.class);
        // The piece has no remarks, so its empty-state view shows, while its title is that of the
        // project linked to it.
        waitUntil(() -> piece.findViewById(R.id.tv_no_remarks).getVisibility() == View.VISIBLE);
        assertEquals("经典话剧《雷雨》", ((TextView) piece.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        InfoHotTopicDetailActivity topic = hotTopic();
        comments(topic);
        int before = backend.table("infoComments").size();
        PublishCommentTransActivity input = commentInput(topic);
        ((NavigationTabBar) input.findViewById(R.id.publish_comments_navigation_tab_bar)).setModelIndex(1, false);
        // Publishes with the text tab selected and nothing typed.
        input.findViewById(R.id.publish_comments_publish).performClick();
        assertEquals("点评内容为空", ShadowToast.getTextOfLatestToast());
        // Nothing is sent: a toast appears, the screen stays open, and the comment table keeps its
        // size.
        assertEquals(false, input.isFinishing());
        assertEquals(before, backend.table("infoComments").size());
    }
}

/*
 * Tests the project page and the comment, reply, follow and score screens it leads to, against a
 * backend started once for the class. It also provides the helpers OrderTest reuses: open, text,
 * start and rows. Most steps follow one pattern: click a view, take the intent the screen fired
 * with started, build that screen with start, then waitUntil the backend's answer shows. Results
 * are then checked in the backend tables through last. Since earlier tests leave rows behind in
 * the shared tables, counts are compared with a value taken beforehand rather than with fixed
 * numbers.
 */
package com.quavinor.kan.app.ui.activity;

import static backend.StartApp.waitUntil;
import static com.quavinor.kan.Launch.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavinor.kan.AppTest;
import com.quavinor.kan.Launch;
import com.quavinor.kan.ShadowNumericAddress;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.Users;
import com.quavinor.kan.api.request.okhttp.OkHttpClientManager;
import com.quavinor.kan.library.widgets.FlexibleRatingBar;
import com.quavinor.kan.library.widgets.NavigationTabBar;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class ProjectDetailTest extends AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
    }

    /** the project's page as the lists that show a project open it, once its detail has arrived */
    static ProjectDetailActivity open(int projectId) {
        // Passes the id and a cover image path as extras, as the project lists do when they open
        // the page.
        Intent intent = new Intent(NiceLookApplication.getInstance(), ProjectDetailActivity.class)
                .putExtra("KEY_BUNDLE_PROJECT_ID", projectId)
                .putExtra("KEY_BUNDLE_PROJECT_COVER_PATH", "http://127.0.0.1:10004/img/project/" + projectId + ".png");
        ProjectDetailActivity screen = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
        // its header and then the rest of its page (comments, long comments, related projects)
        waitUntil(() -> text(screen, R.id.view_project_detail_top_title).length() > 0
                && OkHttpClientManager.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        // Runs the UI work those replies posted, so callers can read the page at once.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(ProjectDetailActivity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** the row of the list at position, as the list shows it */
    static View row(ListView list, int position) {
        // Passing no view to reuse builds a fresh row from the adapter's current data; position
        // counts header views too.
        return list.getAdapter().getView(position, null, list);
    }

    /** the number of the list's data rows, its header and footer views left out */
    static int rows(ListView list) {
        // For example, an adapter count of 5 with one header and one footer gives 3 data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** the screen the intent starts, set up */
    static <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** the comment composer the project page's bottom input opens, with recording allowed */
    static PublishCommentTransActivity composer(ProjectDetailActivity screen) {
        // Granting these permissions up front keeps the composer's recording from stopping at a
        // permission request.
        shadowOf(NiceLookApplication.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Tapping the bottom input opens the composer through an intent, which started picks up.
        screen.findViewById(R.id.project_detail_bottom_input_view).performClick();
        return start(PublishCommentTransActivity.class, started(screen, PublishCommentTransActivity.class));
    }

    /** switches the comment composer to its text tab */
    static void textTab(PublishCommentTransActivity composer) {
        ((NavigationTabBar) composer.findViewById(R.id.publish_comments_navigation_tab_bar)).setModelIndex(1, true);
    }

    /** writes the long comment from the project's page */
    static void writeLongComment(ProjectDetailActivity detail, String content) {
        detail.findViewById(R.id.project_detail_write_long_comment).performClick();
        PublishLongCommentActivity writer = start(PublishLongCommentActivity.class,
                started(detail, PublishLongCommentActivity.class));
        ((EditText) writer.findViewById(R.id.publish_long_comment_content)).setText(content);
        writer.findViewById(R.id.toolbar_primary_right_btn).performClick();
        // The writer finishes only after its post succeeds, so the long comment is saved once this
        // returns.
        waitUntil(writer::isFinishing);
    }

    static Map<String, Object> last(String table) {
        // Returns the table's last row, which is the newest, since rows are appended.
        return backend.table(table).get(backend.table(table).size() - 1);
    }

    @Test
    public void aProjectShowsItsTitleSessionsAndFirstComment() {
        ProjectDetailActivity screen = open(3);
        assertEquals("茶馆", text(screen, R.id.view_project_detail_top_title));
        RecyclerView regions = (RecyclerView) screen.findViewById(R.id.view_project_detail_top_city_recycler_view);
        // Project 3 is shown in exactly one city.
        assertEquals(1, regions.getAdapter().getItemCount());
        assertEquals("场馆: 上海大剧院", text(screen, R.id.view_project_detail_top_stadium_name));
        assertEquals("售票中", text(screen, R.id.view_project_detail_top_ticket_status));
        ListView comments = (ListView) screen.findViewById(R.id.project_detail_comments);
        // The project has two comments in the list.
        waitUntil(() -> comments.getAdapter().getCount() == 2);
        assertTrue(text(row(comments, 0), R.id.item_common_comments_content_text).startsWith("老舍的台词"));
        ListView longComments = (ListView) screen.findViewById(R.id.project_detail_long_comments);
        waitUntil(() -> longComments.getAdapter().getCount() > 0);
        // its share data
        Launch.forgetLastTap();
        screen.findViewById(R.id.project_detail_share).performClick();
        // shareDialog is set once the share data has arrived.
        waitUntil(() -> screen.shareDialog != null);
        // its whole introduction
        Launch.forgetLastTap();
        screen.findViewById(R.id.project_detail_introduce_expand).performClick();
        // The full introduction is passed to its own screen as an extra.
        assertEquals("三幕话剧，上海站。", started(screen, IntroduceDetailActivity.class)
                .getStringExtra(IntroduceDetailActivity.KEY_BUNDLE_INTRODUCE));
    }

    @Test
    public void aFollowedProjectShowsFollowedWhenReopenedAndCanBeUnfollowed() {
        long userId = Users.logIn("13800000001", "123456").getId();
        View follow = open(3).findViewById(R.id.project_detail_follow);
        // The user starts out not following the project.
        assertTrue(!follow.isSelected());
        follow.performClick();
        // The follow button turns selected only after the backend has answered.
        waitUntil(follow::isSelected);
        assertEquals(userId, ((Number) last("projectFollows").get("userId")).longValue());

        // Reopening the page reads the follow state back from the backend.
        View again = open(3).findViewById(R.id.project_detail_follow);
        assertTrue(again.isSelected());
        again.performClick();
        waitUntil(() -> !again.isSelected());
        for (Map<String, Object> row : backend.table("projectFollows")) { // (a test before may leave the user others)
            // After the unfollow, this user has no follow row left for project 3.
            assertTrue(((Number) row.get("userId")).longValue() != userId || ((Number) row.get("projectId")).longValue() != 3);
        }
    }

    @Test
    public void aScoredCommentListsFirstAndMovesTheAverage() {
        long userId = Users.logIn("13800000001", "123456").getId();
        ProjectDetailActivity screen = open(1);
        // Project 1's score starts at 8.0 on the ten-point scale, that is 4.0 stars.
        assertEquals("评分8.0", text(screen, R.id.view_project_detail_top_rating_score));
        ListView comments = (ListView) screen.findViewById(R.id.project_detail_comments);
        // Taken before publishing, so the wait below can look for exactly one more row.
        int before = comments.getAdapter().getCount();
        PublishCommentTransActivity composer = composer(screen);
        textTab(composer);
        // an empty comment is refused
        composer.findViewById(R.id.publish_comments_publish).performClick();
        assertEquals("点评内容为空", ShadowToast.getTextOfLatestToast());

        ((FlexibleRatingBar) composer.findViewById(R.id.publish_comments_rating_bar)).setRating(2.5f);
        ((EditText) composer.findViewById(R.id.publish_comments_text_edit)).setText("周朴园演得真好");
        composer.findViewById(R.id.publish_comments_publish).performClick();
        // The composer finishes once the publish has succeeded.
        waitUntil(composer::isFinishing);

        waitUntil(() -> comments.getAdapter().getCount() == before + 1);
        assertEquals("周朴园演得真好", text(row(comments, 0), R.id.item_common_comments_content_text));
        assertEquals("5.0", text(row(comments, 0), R.id.item_common_comments_score));
        // the header shows the user's stars at once, then the average once reopened: (4.0 + 2.5) / 2 stars, on the ten-point scale
        assertEquals(2.5f, ((FlexibleRatingBar) screen.findViewById(R.id.view_project_detail_top_rating_bar)).getRating(), 0.01f);
        // a reply written then on the same page posts the same score again
        Launch.forgetLastTap();
        // Tapping the comment's container opens a reply composer for it.
        row(comments, 0).findViewById(R.id.item_common_comments_container).performClick();
        PublishCommentTransActivity reply = start(PublishCommentTransActivity.class, started(screen, PublishCommentTransActivity.class));
        textTab(reply);
        ((EditText) reply.findViewById(R.id.publish_comments_text_edit)).setText("同感");
        reply.findViewById(R.id.publish_comments_publish).performClick();
        waitUntil(reply::isFinishing);
        // Summing every score row of this user for project 1 still gives 2.5, so the reply's
        // repeated score does not count as a second one.
        assertEquals(2.5, backend.table("projectScores").stream()
                .filter(row -> ((Number) row.get("userId")).longValue() == userId && ((Number) row.get("projectId")).longValue() == 1)
                .mapToDouble(row -> ((Number) row.get("score")).doubleValue()).sum(), 0.01);
        // From the 4.0 stars of 8.0 and the 2.5 new stars, (4.0 + 2.5) / 2 = 3.25 stars, shown as
        // 6.5.
        assertEquals("评分6.5", text(open(1), R.id.view_project_detail_top_rating_score));
    }

    @Test
    public void aReplyToAUserWithoutANameListsUnderItsComment() {
        // Seeds a reply by user 1 to user 2 under root comment 1, with an empty receiver name.
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("id", backend.nextId("projectComments"));
        reply.put("projectId", 3);
        reply.put("sendId", 1);
        reply.put("type", 1);
        reply.put("content", "第一幕也好");
        reply.put("rootId", 1);
        reply.put("receiveId", 2);
        reply.put("receiveName", "");
        // createTime is stored in seconds.
        reply.put("createTime", System.currentTimeMillis() / 1000);
        backend.table("projectComments").add(reply);
        try {
            ListView comments = (ListView) open(3).findViewById(R.id.project_detail_comments);
            waitUntil(() -> comments.getAdapter().getCount() == 2);
            ListView replies = (ListView) row(comments, 0).findViewById(R.id.item_common_comments_child_list);
            // Row 1 of the child list is the seeded reply, whose label then holds no receiver's
            // name after the word for reply.
            assertEquals("林间 回复", text(row(replies, 1), R.id.item_common_comments_child_user_name));
        } finally {
            // Removed in finally so the extra reply does not change other tests' comment lists.
            backend.table("projectComments").remove(reply);
        }
    }

    @Test
    public void theScoreRowOfAnUnscoredProjectComesBackWhenTheKeyboardCloses() {
        Users.logIn("13800000001", "123456");
        PublishCommentTransActivity composer = composer(open(2));
        View layout = composer.findViewById(R.id.publish_comments_resize_layout);
        View score = composer.findViewById(R.id.publish_comments_score_container);
        // Measured after setup, so these are the full window's width and height.
        int width = layout.getWidth();
        int height = layout.getHeight();
        assertEquals(View.VISIBLE, score.getVisibility());
        layout.layout(0, 0, width, height / 2); // the keyboard opens
        // With the height halved, the score row is hidden to make room.
        assertEquals(View.GONE, score.getVisibility());
        layout.layout(0, 0, width, height); // and closes
        assertEquals(View.VISIBLE, score.getVisibility());
    }

    @Test
    public void aRecordedVoiceCommentIsPostedWithItsRecording() {
        Users.logIn("13800000002", "654321");
        ProjectDetailActivity screen = open(1);
        ListView comments = (ListView) screen.findViewById(R.id.project_detail_comments);
        int before = comments.getAdapter().getCount();
        PublishCommentTransActivity composer = composer(screen);
        ((EditText) composer.findViewById(R.id.publish_comments_text_edit)).setText("听听这一段");
        View record = composer.findViewById(R.id.publish_comments_audio_record_btn);
        record.performClick();
        // Runs two seconds of recording on the main looper between the start and stop taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        record.performClick();
        // The second tap has stopped the recorder.
        assertTrue(!composer.recorder.isRecording());
        composer.findViewById(R.id.publish_comments_publish).performClick();
        waitUntil(composer::isFinishing);

        Map<String, Object> comment = last("projectComments");
        // Type 2 marks a voice comment.
        assertEquals(2L, ((Number) comment.get("type")).longValue());
        // The part of audioUrl after "/img/" is the key of the uploaded file in the backend, and
        // its length must equal the local recording's.
        byte[] recording = backend.images.get(((String) comment.get("audioUrl")).replaceAll(".*/img/", ""));
        assertEquals(composer.recordFile.length(), recording.length);
        waitUntil(() -> comments.getAdapter().getCount() == before + 1);
        assertEquals(View.VISIBLE, row(comments, 0).findViewById(R.id.item_common_comments_content_audio_container).getVisibility());
    }

    @Test
    @Config(shadows = ShadowNumericAddress.class)
    public void aVoiceOnlyCommentIsUploadedThroughOssAndListsFirst() {
        Users.logIn("13800000002", "654321");
        ProjectDetailActivity screen = open(1);
        ListView comments = (ListView) screen.findViewById(R.id.project_detail_comments);
        int before = comments.getAdapter().getCount();
        PublishCommentTransActivity composer = composer(screen);
        View record = composer.findViewById(R.id.publish_comments_audio_record_btn);
        record.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Publishes while the recorder is still running, with no text entered.
        composer.findViewById(R.id.publish_comments_publish).performClick();
        waitUntil(() -> comments.getAdapter().getCount() == before + 1);

        Map<String, Object> comment = last("projectComments");
        // The stored audio length in seconds matches the two seconds recorded.
        assertEquals(2L, ((Number) comment.get("audioTime")).longValue());
        byte[] recording = backend.images.get(((String) comment.get("audioUrl")).replaceAll(".*/img/", ""));
        assertEquals(composer.recordFile.length(), recording.length);
        assertEquals(View.VISIBLE, row(comments, 0).findViewById(R.id.item_common_comments_content_audio_container).getVisibility());
        // The composer is checked as finished only after the list has shown the new comment.
        assertTrue(composer.isFinishing());
    }

    @Test
    public void aCommentIsPraisedOnceThenThePraiseTakenBackAndTheListShownByType() {
        Users.logIn("13800000001", "123456");
        ProjectDetailActivity detail = open(3);
        waitUntil(() -> ((ListView) detail.findViewById(R.id.project_detail_comments)).getAdapter().getCount() > 0);
        Launch.forgetLastTap();
        // Opens the full comment list screen.
        detail.findViewById(R.id.project_detail_more_comments).performClick();
        ProjectDetailCommentsActivity screen = start(ProjectDetailCommentsActivity.class,
                started(detail, ProjectDetailCommentsActivity.class));
        ListView list = (ListView) screen.findViewById(R.id.project_detail_comments_list_view);
        waitUntil(() -> rows(list) > 0);
        int first = list.getHeaderViewsCount();

        int praises = backend.table("commentPraises").size();
        assertEquals("0", text(row(list, first), R.id.item_common_comments_praise));
        row(list, first).findViewById(R.id.item_common_comments_praise).performClick();
        // The count changes on screen at once, before the backend has stored the praise.
        assertEquals("1", text(row(list, first), R.id.item_common_comments_praise));
        waitUntil(() -> backend.table("commentPraises").size() == praises + 1);
        row(list, first).findViewById(R.id.item_common_comments_praise).performClick();
        assertEquals("0", text(row(list, first), R.id.item_common_comments_praise));
        // The second tap takes the praise back, and the backend row goes away.
        waitUntil(() -> backend.table("commentPraises").size() == praises);

        // the list by type: the voice comments, then the text ones
        filter(screen, R.id.remark_audio);
        waitUntil(() -> rows(list) == 1 && row(list, first).findViewById(
                R.id.item_common_comments_content_audio_container).getVisibility() == View.VISIBLE);
        filter(screen, R.id.remark_text);
        waitUntil(() -> rows(list) == 1 && text(row(list, first), R.id.item_common_comments_content_text).startsWith("老舍的台词"));
    }

    /** picks the option of the comments screen's filter */
    static void filter(ProjectDetailCommentsActivity screen, int option) {
        // Keeps the current popup so the wait below can tell when the filter's new popup has
        // opened.
        PopupWindow before = shadowOf(NiceLookApplication.getInstance()).getLatestPopupWindow();
        // past the button's guard against a second tap within a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        screen.findViewById(R.id.toolbar_primary_right_btn).performClick();
        waitUntil(() -> shadowOf(NiceLookApplication.getInstance()).getLatestPopupWindow() != before);
        // Taps the chosen option inside the popup's content view.
        shadowOf(NiceLookApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(option).performClick();
    }

    @Test
    public void aReplyToALongCommentNamesItAndListsUnderIt() {
        Users.logIn("13800000001", "123456");
        ProjectDetailActivity detail = open(3);
        ListView longComments = (ListView) detail.findViewById(R.id.project_detail_long_comments);
        waitUntil(() -> longComments.getAdapter().getCount() > 0);
        // the seeded one, the oldest
        row(longComments, longComments.getAdapter().getCount() - 1).performClick();
        ProjectDetailLongCommentsActivity screen = start(ProjectDetailLongCommentsActivity.class,
                started(detail, ProjectDetailLongCommentsActivity.class));
        ListView list = (ListView) screen.findViewById(R.id.project_detail_comments_list_view);
        waitUntil(() -> rows(list) > 0);
        // The first data row comes right after the headers and shows the long comment itself.
        int first = list.getHeaderViewsCount();

        // Tapping the long comment opens a reply composer for it.
        row(list, first).findViewById(R.id.item_common_long_comments_detail_container).performClick();
        PublishCommentTransActivity composer = start(PublishCommentTransActivity.class,
                started(screen, PublishCommentTransActivity.class));
        textTab(composer);
        ((EditText) composer.findViewById(R.id.publish_comments_text_edit)).setText("写得好");
        composer.findViewById(R.id.publish_comments_publish).performClick();
        waitUntil(composer::isFinishing);

        Map<String, Object> reply = last("longCommentReplies");
        // The reply is stored under long comment 1, addressed by name to the long comment's
        // author.
        assertEquals(1L, ((Number) reply.get("rootId")).longValue());
        assertEquals("北望", reply.get("receiveName"));
        // The new reply is the list's last data row.
        waitUntil(() -> "写得好".equals(text(row(list, first + rows(list) - 1),
                R.id.item_common_long_comments_detail_content_text)));

        // the long comment and the reply praised, each with its own call
        int praises = backend.table("longCommentPraises").size();
        int replyPraises = backend.table("longReplyPraises").size();
        row(list, first).findViewById(R.id.item_common_long_comments_detail_praise).performClick();
        // One praise on the long comment and one on the reply, which each go to their own table.
        row(list, first + rows(list) - 1).findViewById(R.id.item_common_long_comments_detail_praise).performClick();
        waitUntil(() -> backend.table("longCommentPraises").size() == praises + 1
                && backend.table("longReplyPraises").size() == replyPraises + 1);
    }

    @Test
    public void aLongCommentWrittenListsFirstOnTheProjectPage() {
        Users.logIn("13800000001", "123456");
        ProjectDetailActivity detail = open(3);
        ListView longComments = (ListView) detail.findViewById(R.id.project_detail_long_comments);
        waitUntil(() -> longComments.getAdapter().getCount() > 0);
        int before = longComments.getAdapter().getCount();
        writeLongComment(detail, "第三幕的群戏调度值得再看一遍。");
        waitUntil(() -> longComments.getAdapter().getCount() == before + 1);
        // A newly written long comment is listed first.
        assertEquals("第三幕的群戏调度值得再看一遍。", text(row(longComments, 0), R.id.item_common_long_comments_content_text));
    }

    @Test
    public void aCommentAndALongCommentWrittenOnAProjectListInMyCommentsBesideAnInfoComment() {
        Users.logIn("13800000002", "654321");
        ProjectDetailActivity detail = open(2);
        PublishCommentTransActivity composer = composer(detail);
        textTab(composer);
        ((EditText) composer.findViewById(R.id.publish_comments_text_edit)).setText("圆舞曲很轻快");
        composer.findViewById(R.id.publish_comments_publish).performClick();
        waitUntil(composer::isFinishing);
        Launch.forgetLastTap();
        writeLongComment(detail, "新年音乐会的返场曲目安排得很用心。");

        HomeActivity home = Launch.home();
        Launch.forgetLastTap();
        // Opens the mine tab, waits for its comments entry, and taps it.
        HomeTabsTest.tap(HomeTabsTest.waitFor(home, R.id.home_mine, home.getString(R.string.home_mine_comment)));
        ListView list = (ListView) start(MineCommentsActivity.class, started(home, MineCommentsActivity.class))
                .findViewById(R.id.mine_comments_list_view);
        // More than two rows, so the seeded comments are listed as well as the two just written.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // the newest first (the two written in the same second, maybe), each under its project or item
        assertEquals(new HashSet<>(Arrays.asList("新年音乐会的返场曲目安排得很用心。", "圆舞曲很轻快")), new HashSet<>(Arrays.asList(
                text(row(list, 0), R.id.item_mine_comments_content_text), text(row(list, 1), R.id.item_mine_comments_content_text))));
        for (int position = 0; position < 2; position++) {
            // Both new comments belong to project 2 and are shown under its title and subtitle.
            assertEquals("南风乐团新年音乐会", text(row(list, position), R.id.item_mine_comments_project_title));
            assertEquals("圆舞曲之夜", text(row(list, position), R.id.item_mine_comments_project_sub_title));
        }
        // The seeded info comment comes after the two new ones, and the loop scans forward from
        // row 2 until it finds it.
        int info = 2;
        while (!"期待已久！".equals(text(row(list, info), R.id.item_mine_comments_content_text))) {
            info++;
        }
        // An info comment is listed under its item's title instead of a project's.
        assertEquals("《雷雨》今晚首演，你期待谁的周朴园？", text(row(list, info), R.id.item_mine_comments_project_title));
    }

    @Test
    public void anOrganiserShowsItsProjectsAndOpensThem() {
        OrganDetailActivity screen = start(OrganDetailActivity.class,
                new Intent(NiceLookApplication.getInstance(), OrganDetailActivity.class).putExtra("KEY_BUNDLE_ORGAN_ID", 1));
        ListView list = (ListView) screen.findViewById(R.id.home_live_review_more_list_view);
        // The organiser has two projects.
        waitUntil(() -> rows(list) == 2);
        // The header's name is filled by a separate reply, so it is waited for on its own.
        waitUntil(() -> "北城剧社".equals(text(screen.getWindow().getDecorView(), R.id.head_name)));
        int first = list.getHeaderViewsCount();
        assertEquals("经典话剧《雷雨》", text(row(list, first), R.id.item_home_live_list_review_show_name));
        // Tapping the second project's image opens project 3's page.
        row(list, first + 1).findViewById(R.id.item_home_live_list_review_show_image).performClick();
        assertEquals(3, started(screen, ProjectDetailActivity.class).getIntExtra("KEY_BUNDLE_PROJECT_ID", 0));
    }
}

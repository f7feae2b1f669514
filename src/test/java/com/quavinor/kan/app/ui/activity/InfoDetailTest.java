package com.quavinor.kan.app.ui.activity;

import static backend.StartApp.waitUntil;
import static com.quavinor.kan.Launch.home;
import static com.quavinor.kan.Launch.started;
import static com.quavinor.kan.app.ui.activity.HomeTabsTest.tap;
import static com.quavinor.kan.app.ui.activity.HomeTabsTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.quavinor.kan.AppTest;
import com.quavinor.kan.R;
import com.quavinor.kan.Users;
import com.quavinor.kan.library.widgets.NavigationTabBar;
import com.quavinor.kan.model.CommentsEntity;

import java.io.IOException;
import java.util.Map;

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

    /** @return the hot topic's detail as the discovery tab opens it, its comments listed */
    private static InfoHotTopicDetailActivity hotTopic() {
        Users.logIn("13800000001", "123456");
        HomeActivity home = home();
        tap(waitFor(home, R.id.home_review, "《雷雨》今晚首演，你期待谁的周朴园？"));
        InfoHotTopicDetailActivity topic = Robolectric.buildActivity(InfoHotTopicDetailActivity.class,
                started(home, InfoHotTopicDetailActivity.class)).setup().get();
        ListView comments = (ListView) topic.findViewById(R.id.project_detail_comments);
        waitUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() > 0);
        return topic;
    }

    private static PublishCommentTransActivity commentInput(InfoHotTopicDetailActivity topic) {
        topic.findViewById(R.id.project_detail_bottom_input_view).performClick();
        return Robolectric.buildActivity(PublishCommentTransActivity.class,
                started(topic, PublishCommentTransActivity.class)).setup().get();
    }

    @Test
    public void anInfoDetailTakesACommentThatThenListsFirst() {
        InfoHotTopicDetailActivity topic = hotTopic();
        ListView comments = (ListView) topic.findViewById(R.id.project_detail_comments);
        assertEquals("期待已久！", ((CommentsEntity) comments.getAdapter().getItem(0)).getContent());

        PublishCommentTransActivity input = commentInput(topic);
        // the text tab, as a tap on it selects it
        ((NavigationTabBar) input.findViewById(R.id.publish_comments_navigation_tab_bar)).setModelIndex(1, false);
        ((EditText) input.findViewById(R.id.publish_comments_text_edit)).setText("周萍最可怜");
        input.findViewById(R.id.publish_comments_publish).performClick();
        waitUntil(input::isFinishing);
        waitUntil(() -> "周萍最可怜".equals(((CommentsEntity) comments.getAdapter().getItem(0)).getContent()));
        assertEquals("林间", ((CommentsEntity) comments.getAdapter().getItem(0)).getSendName());
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        InfoHotTopicDetailActivity topic = hotTopic();
        int before = backend.table("infoComments").size();
        PublishCommentTransActivity input = commentInput(topic);
        ((NavigationTabBar) input.findViewById(R.id.publish_comments_navigation_tab_bar)).setModelIndex(1, false);
        input.findViewById(R.id.publish_comments_publish).performClick();
        assertEquals("点评内容为空", ShadowToast.getTextOfLatestToast());
        assertEquals(false, input.isFinishing());
        assertEquals(before, backend.table("infoComments").size());
    }
}

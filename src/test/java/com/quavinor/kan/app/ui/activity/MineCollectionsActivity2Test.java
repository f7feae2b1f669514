package com.quavinor.kan.app.ui.activity;

import static backend.StartApp.waitUntil;
import static com.quavinor.kan.app.ui.activity.MediaViewingTest.rows;
import static com.quavinor.kan.app.ui.activity.MediaViewingTest.shown;
import static com.quavinor.kan.app.ui.activity.MineListsTest.collect;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quavinor.kan.AppTest;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.Users;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Backend;

/** The older version of my collections, opened by nothing: it reads no extras, so a caller starts it plainly. */
public class MineCollectionsActivity2Test extends AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
    }

    @Test
    public void listsTheUsersCollections() {
        Users.logIn("13800000002", "654321");
        collect(2, 3);
        ListView list = (ListView) Robolectric.buildActivity(MineCollectionsActivity2.class,
                new Intent(NiceLookApplication.getInstance(), MineCollectionsActivity2.class)).setup().get()
                .findViewById(R.id.record_list_view);
        waitUntil(() -> shown(list, 3) != null);
        int row = 0;
        while (rows(list).getItem(row) != shown(list, 3)) {
            row++;
        }
        TextView title = (TextView) rows(list).getView(row, null, list).findViewById(R.id.item_mine_collection_title);
        assertEquals(shown(list, 3).getProjectName(), title.getText().toString());
    }
}

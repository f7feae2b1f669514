/*
 * Checks that at start the app saves the preferences the backend serves into its LitePal database,
 * by name and in the backend's order.
 */
package com.quavinor.kan;

import org.junit.BeforeClass;
import backend.Backend;
import java.io.IOException;
import static backend.StartApp.waitUntil;
import static org.junit.Assert.assertEquals;

import com.quavinor.kan.model.db.PreferenceEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.litepal.crud.DataSupport;

public class LocalDatabaseTest extends AppTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = Backend.start();
    }

    @Test
    public void theStartKeepsTheServersPreferences() {
        int served = backend.table("preferences").size();
        // The preferences are saved only after the start's request has answered, so the test waits
        // until the row count matches what was served.
        waitUntil(() -> DataSupport.count(PreferenceEntity.class) == served);
        List<String> names = new ArrayList<>();
        for (PreferenceEntity preference : DataSupport.findAll(PreferenceEntity.class)) {
            names.add(preference.getName());
        }
        List<String> expected = new ArrayList<>();
        for (java.util.Map<String, Object> row : backend.table("preferences")) {
            expected.add((String) row.get("name"));
        }
        // Comparing the two lists also checks the order.
        assertEquals(expected, names);
    }
}

// Stand-in for LitePal, written for this project from the app's call sites (only the members the app calls).
package org.litepal;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the application context and the settings read from assets/litepal.xml:
 * <pre>
 * &lt;litepal&gt;
 *     &lt;dbname value="..."/&gt;
 *     &lt;version value="..."/&gt;
 *     &lt;list&gt;&lt;mapping class="..."/&gt;...&lt;/list&gt;
 * &lt;/litepal&gt;
 * </pre>
 * Call {@link #initialize(Context)} from Application.onCreate. The database itself is opened
 * lazily on first use.
 */
public class LitePalApplication {

    private static final String TAG = "LitePal";
    private static final String CONFIG_FILE = "litepal.xml";

    private static volatile Context sContext;
    private static volatile String sDbName = "litepal.db";
    private static volatile int sVersion = 1;
    private static volatile List<String> sMappings = Collections.emptyList();

    /** Keeps the (application) context and reads assets/litepal.xml. */
    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;

        String dbName = "litepal";
        int version = 1;
        List<String> mappings = new ArrayList<String>();
        InputStream in = null;
        try {
            in = sContext.getAssets().open(CONFIG_FILE);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("dbname".equals(tag)) {
                    String value = parser.getAttributeValue(null, "value");
                    if (value != null && value.trim().length() > 0) {
                        dbName = value.trim();
                    }
                } else if ("version".equals(tag)) {
                    String value = parser.getAttributeValue(null, "value");
                    try {
                        version = Integer.parseInt(value.trim());
                    } catch (RuntimeException e) {
                        Log.w(TAG, "bad version in " + CONFIG_FILE + ": " + value);
                    }
                } else if ("mapping".equals(tag)) {
                    String value = parser.getAttributeValue(null, "class");
                    if (value != null && value.trim().length() > 0) {
                        mappings.add(value.trim());
                    }
                }
            }
        } catch (IOException e) {
            Log.w(TAG, CONFIG_FILE + " not readable, using defaults: " + e);
        } catch (Exception e) {
            Log.w(TAG, CONFIG_FILE + " not parsable, using defaults: " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (!dbName.toLowerCase().endsWith(".db")) {
            dbName = dbName + ".db";
        }
        sDbName = dbName;
        sVersion = Math.max(1, version);
        sMappings = Collections.unmodifiableList(mappings);
    }

    /** The context given to {@link #initialize(Context)}, or null if it was not called. */
    public static Context getContext() {
        return sContext;
    }

    /** Database file name (dbname from litepal.xml, ".db" appended if missing). Used by org.litepal.crud. */
    public static String getDatabaseName() {
        return sDbName;
    }

    /** Database version from litepal.xml (at least 1). Used by org.litepal.crud. */
    public static int getDatabaseVersion() {
        return sVersion;
    }

    /** Class names listed as &lt;mapping class="..."/&gt; in litepal.xml. Used by org.litepal.crud. */
    public static List<String> getMappingClassNames() {
        return sMappings;
    }
}

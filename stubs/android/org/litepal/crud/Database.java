// Stand-in for LitePal, written for this project from the app's call sites (only the members the app calls).
package org.litepal.crud;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.litepal.LitePalApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * The single SQLiteOpenHelper-backed database, opened lazily on first use with the name and
 * version from litepal.xml. Tables are created (and missing columns added) on first use of each
 * entity class; onCreate/onUpgrade do the same for the classes listed in litepal.xml. Nothing is
 * ever dropped.
 */
final class Database extends SQLiteOpenHelper {

    private static final String TAG = "LitePal";
    private static Database instance;

    /** Entity classes whose table has been checked in this process. */
    private final Set<Class<?>> ready = new HashSet<Class<?>>();
    private final Context context;

    private Database(Context context) {
        super(context, LitePalApplication.getDatabaseName(), null, LitePalApplication.getDatabaseVersion());
        this.context = context;
    }

    /** The writable database, with the table of {@code entityClass} created/updated. */
    static synchronized SQLiteDatabase open(Class<?> entityClass) {
        EntityTable table = EntityTable.of(entityClass);
        Context context = LitePalApplication.getContext();
        if (context == null) {
            throw new IllegalStateException("LitePalApplication.initialize(Context) was not called");
        }
        if (instance == null || instance.context != context) {
            // first use, or initialize() was called again with another context (e.g. per test)
            if (instance != null) {
                instance.close();
            }
            instance = new Database(context);
        }
        SQLiteDatabase db = instance.getWritableDatabase();
        if (!instance.ready.contains(entityClass)) {
            table.ensure(db);
            instance.ready.add(entityClass);
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ensureMappedTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ensureMappedTables(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ensureMappedTables(db);
    }

    private void ensureMappedTables(SQLiteDatabase db) {
        for (String className : LitePalApplication.getMappingClassNames()) {
            Class<?> type;
            try {
                type = Class.forName(className, true, context.getClassLoader());
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "mapping class not found: " + className);
                continue;
            }
            try {
                EntityTable.of(type).ensure(db);
                ready.add(type);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "not an entity class: " + className);
            }
        }
    }
}

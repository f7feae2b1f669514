// Stand-in for LitePal, written for this project from the app's call sites (only the members the app calls).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Base class of the stored entities, and the static entry points for queries.
 *
 * <p>Where-conditions follow one shape everywhere: the first string is the SQL condition exactly
 * as written by the caller (it may contain "group by", "==", "like ?", "in (...)"), the other
 * strings are the values of its "?" placeholders, bound as parameters.
 */
public class DataSupport {

    /** Row id of this object in its table, 0 while it has not been saved or loaded. */
    private transient long baseObjId;
    /** Column values as last loaded from / written to the database (null if never). */
    private transient Map<String, Object> storedValues;

    protected DataSupport() {
    }

    // ---------------------------------------------------------------- static API

    /** Starts a query: {@code where("a = ? and b like ?", "1", "%x%").order("time asc").find(X.class)}. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** Number of rows in the table of {@code modelClass}. */
    public static int count(Class<?> modelClass) {
        return new ClusterQuery(null).count(modelClass);
    }

    /** Every row of the table of {@code modelClass}, in id order. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return new ClusterQuery(null).order(EntityTable.ID).find(modelClass);
    }

    /**
     * Deletes the rows matching {@code conditions} (all rows if none are given).
     *
     * @return number of rows deleted
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        EntityTable table = EntityTable.of(modelClass);
        SQLiteDatabase db = Database.open(modelClass);
        StringBuilder sql = new StringBuilder("delete from ").append(table.quotedName());
        appendWhere(sql, conditions);
        SQLiteStatement statement = db.compileStatement(sql.toString());
        try {
            bindConditionArgs(statement, 1, conditions);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /**
     * Sets the columns named in {@code values} on the rows matching {@code condition} and
     * {@code args}. (The condition is a separate parameter so that callers may pass the
     * placeholder values either one by one or as a String[].)
     *
     * @return number of rows updated
     */
    public static int updateAll(Class<?> modelClass, ContentValues values, String condition, String... args) {
        EntityTable table = EntityTable.of(modelClass);
        SQLiteDatabase db = Database.open(modelClass);
        if (values == null || values.size() == 0) {
            return 0;
        }
        List<Object> bound = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder("update ").append(table.quotedName()).append(" set ");
        for (String key : values.keySet()) {
            if (!bound.isEmpty()) {
                sql.append(", ");
            }
            sql.append(EntityTable.quote(key)).append(" = ?");
            bound.add(values.get(key));
        }
        String[] conditions = new String[1 + (args == null ? 0 : args.length)];
        conditions[0] = condition;
        if (args != null) {
            System.arraycopy(args, 0, conditions, 1, args.length);
        }
        appendWhere(sql, conditions);
        SQLiteStatement statement = db.compileStatement(sql.toString());
        try {
            for (int i = 0; i < bound.size(); i++) {
                EntityTable.bind(statement, i + 1, bound.get(i));
            }
            bindConditionArgs(statement, bound.size() + 1, conditions);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /**
     * Saves every element (insert, or update of its row if already saved) in one transaction.
     *
     * @throws SQLException if any element could not be saved; then nothing is saved
     */
    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        List<DataSupport> entities = new ArrayList<DataSupport>();
        SQLiteDatabase db = null;
        for (T entity : collection) {
            if (entity != null) {
                db = Database.open(entity.getClass());
                entities.add(entity);
            }
        }
        if (db == null) {
            return;
        }
        List<Map<String, Object>> values = new ArrayList<Map<String, Object>>();
        long[] rowIds = new long[entities.size()];
        db.beginTransaction();
        try {
            for (int i = 0; i < rowIds.length; i++) {
                DataSupport entity = entities.get(i);
                values.add(EntityTable.of(entity.getClass()).values(entity));
                rowIds[i] = entity.writeRow(db, values.get(i));
            }
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            throw asSqlException("saveAll failed", e);
        } finally {
            db.endTransaction();
        }
        // only after the commit, so a failed batch leaves the objects as they were
        for (int i = 0; i < rowIds.length; i++) {
            entities.get(i).saved(rowIds[i], values.get(i));
        }
    }

    // ---------------------------------------------------------------- instance API

    /**
     * Inserts this object, or updates its row if it was saved or loaded before (or if it has its
     * own non-zero {@code id} field).
     *
     * @throws SQLException on failure
     */
    public void saveThrows() {
        SQLiteDatabase db = Database.open(getClass());
        Map<String, Object> values = EntityTable.of(getClass()).values(this);
        long rowId;
        db.beginTransaction();
        try {
            rowId = writeRow(db, values);
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            throw asSqlException("save of " + getClass().getSimpleName() + " failed", e);
        } finally {
            db.endTransaction();
        }
        saved(rowId, values);
    }

    /**
     * Writes this object's values into every row matching {@code conditions} (all rows if none).
     * Written are the fields that do not hold their type's default (0, false, null), plus the
     * fields changed since this object was loaded or saved; the id is never written.
     *
     * @return number of rows updated
     */
    public int updateAll(String... conditions) {
        EntityTable table = EntityTable.of(getClass());
        SQLiteDatabase db = Database.open(getClass());
        List<Object> bound = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder("update ").append(table.quotedName()).append(" set ");
        for (Map.Entry<String, Object> e : table.values(this).entrySet()) {
            Object v = e.getValue();
            boolean changed = storedValues != null && storedValues.containsKey(e.getKey())
                    && !equal(storedValues.get(e.getKey()), v);
            if (!isDefault(v) || changed) {
                if (!bound.isEmpty()) {
                    sql.append(", ");
                }
                sql.append(EntityTable.quote(e.getKey())).append(" = ?");
                bound.add(v);
            }
        }
        if (bound.isEmpty()) {
            return 0;
        }
        appendWhere(sql, conditions);
        SQLiteStatement statement = db.compileStatement(sql.toString());
        try {
            for (int i = 0; i < bound.size(); i++) {
                EntityTable.bind(statement, i + 1, bound.get(i));
            }
            bindConditionArgs(statement, bound.size() + 1, conditions);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    // ---------------------------------------------------------------- internals

    /** Records the row id and stored values (after a row was read into this object, or saved). */
    final void remember(long rowId, Map<String, Object> values) {
        baseObjId = rowId;
        storedValues = values;
    }

    /** After a successful save: keep the row id (also in an own id field) and the written values. */
    private void saved(long rowId, Map<String, Object> values) {
        EntityTable.of(getClass()).setOwnId(this, rowId);
        remember(rowId, values);
    }

    /**
     * Writes {@code values} to this object's row: updates it if the object has a row id (its own
     * non-zero id field, else the id it was saved/loaded with) and that row exists, else inserts
     * (keeping that id if there is one). Returns the row id.
     */
    private long writeRow(SQLiteDatabase db, Map<String, Object> values) {
        EntityTable table = EntityTable.of(getClass());
        long rowId = table.ownId(this);
        if (rowId <= 0) {
            rowId = baseObjId;
        }
        if (rowId > 0 && updateRow(db, table, values, rowId) > 0) {
            return rowId;
        }
        return insertRow(db, table, values, rowId);
    }

    private static int updateRow(SQLiteDatabase db, EntityTable table, Map<String, Object> values, long rowId) {
        if (values.isEmpty()) {
            Cursor c = db.rawQuery("select count(*) from " + table.quotedName() + " where id = ?",
                    new String[]{String.valueOf(rowId)});
            try {
                return c.moveToFirst() ? c.getInt(0) : 0;
            } finally {
                c.close();
            }
        }
        StringBuilder sql = new StringBuilder("update ").append(table.quotedName()).append(" set ");
        int i = 0;
        for (String column : values.keySet()) {
            sql.append(i++ == 0 ? "" : ", ").append(EntityTable.quote(column)).append(" = ?");
        }
        sql.append(" where id = ?");
        SQLiteStatement statement = db.compileStatement(sql.toString());
        try {
            i = 1;
            for (Object v : values.values()) {
                EntityTable.bind(statement, i++, v);
            }
            statement.bindLong(i, rowId);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** Inserts a row (with the given id if > 0) and returns its id. */
    private static long insertRow(SQLiteDatabase db, EntityTable table, Map<String, Object> values, long rowId) {
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        if (rowId > 0) {
            names.append(EntityTable.ID);
            marks.append('?');
        }
        for (String column : values.keySet()) {
            names.append(names.length() == 0 ? "" : ", ").append(EntityTable.quote(column));
            marks.append(marks.length() == 0 ? "?" : ", ?");
        }
        String sql = names.length() == 0
                ? "insert into " + table.quotedName() + " default values"
                : "insert into " + table.quotedName() + " (" + names + ") values (" + marks + ")";
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            int i = 1;
            if (rowId > 0) {
                statement.bindLong(i++, rowId);
            }
            for (Object v : values.values()) {
                EntityTable.bind(statement, i++, v);
            }
            long id = statement.executeInsert();
            if (id == -1) {
                throw new SQLException("insert into " + table.name + " failed");
            }
            return id;
        } finally {
            statement.close();
        }
    }

    /** Appends " where " + conditions[0] if there is a condition. */
    static void appendWhere(StringBuilder sql, String[] conditions) {
        if (conditions != null && conditions.length > 0 && conditions[0] != null
                && conditions[0].trim().length() > 0) {
            sql.append(" where ").append(conditions[0]);
        }
    }

    /** The placeholder values conditions[1..], or an empty array. */
    static String[] conditionArgs(String[] conditions) {
        if (conditions == null || conditions.length <= 1) {
            return new String[0];
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    private static void bindConditionArgs(SQLiteStatement statement, int firstIndex, String[] conditions) {
        String[] args = conditionArgs(conditions);
        for (int i = 0; i < args.length; i++) {
            EntityTable.bind(statement, firstIndex + i, args[i]);
        }
    }

    private static boolean isDefault(Object v) {
        if (v == null) {
            return true;
        }
        if (v instanceof Float || v instanceof Double) {
            return ((Number) v).doubleValue() == 0;
        }
        if (v instanceof Number) {
            return ((Number) v).longValue() == 0;
        }
        return false;
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private static SQLException asSqlException(String message, RuntimeException e) {
        if (e instanceof SQLException) {
            return (SQLException) e;
        }
        return new SQLException(message + ": " + e, e);
    }
}

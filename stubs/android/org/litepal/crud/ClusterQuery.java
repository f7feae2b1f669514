// Stand-in for LitePal, written for this project from the app's call sites (only the members the app calls).
package org.litepal.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * A query started by {@link DataSupport#where(String...)}. The statement text is built here
 * ("select * from T where &lt;condition&gt; order by ...") and run with rawQuery, so a
 * condition may carry its own "group by"; the placeholder values are passed as selection args.
 */
public class ClusterQuery {

    private final String[] conditions;
    private String orderBy;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** Sets the order, e.g. {@code "time asc"} or {@code "createTime desc"}. */
    public ClusterQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    /** The matching rows as new {@code modelClass} instances (never null). */
    public <T> List<T> find(Class<T> modelClass) {
        EntityTable table = EntityTable.of(modelClass);
        SQLiteDatabase db = Database.open(modelClass);
        Cursor cursor = db.rawQuery(select(table), DataSupport.conditionArgs(conditions));
        try {
            List<T> result = new ArrayList<T>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(table.read(cursor, modelClass));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    /** Number of matching rows (of groups, if the condition groups). */
    public int count(Class<?> modelClass) {
        EntityTable table = EntityTable.of(modelClass);
        SQLiteDatabase db = Database.open(modelClass);
        Cursor cursor = db.rawQuery("select count(*) from (" + select(table) + ")",
                DataSupport.conditionArgs(conditions));
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Largest value of {@code columnName} among the matching rows, read as {@code columnType}
     * (int, long, short, float, double, their boxes, or String). With no rows (or only nulls) the
     * result is 0 for number types and null for String.
     */
    @SuppressWarnings("unchecked")
    public <T> T max(Class<?> modelClass, String columnName, Class<T> columnType) {
        EntityTable table = EntityTable.of(modelClass);
        SQLiteDatabase db = Database.open(modelClass);
        Cursor cursor = db.rawQuery("select max(" + EntityTable.quote(columnName) + ") from ("
                + select(table) + ")", DataSupport.conditionArgs(conditions));
        try {
            boolean none = !cursor.moveToFirst() || cursor.isNull(0);
            Object v;
            if (columnType == int.class || columnType == Integer.class) {
                v = none ? 0 : cursor.getInt(0);
            } else if (columnType == long.class || columnType == Long.class) {
                v = none ? 0L : cursor.getLong(0);
            } else if (columnType == short.class || columnType == Short.class) {
                v = none ? (short) 0 : cursor.getShort(0);
            } else if (columnType == float.class || columnType == Float.class) {
                v = none ? 0f : cursor.getFloat(0);
            } else if (columnType == double.class || columnType == Double.class) {
                v = none ? 0d : cursor.getDouble(0);
            } else if (columnType == String.class) {
                v = none ? null : cursor.getString(0);
            } else {
                throw new IllegalArgumentException("unsupported column type " + columnType);
            }
            return (T) v;
        } finally {
            cursor.close();
        }
    }

    private String select(EntityTable table) {
        StringBuilder sql = new StringBuilder("select * from ").append(table.quotedName());
        DataSupport.appendWhere(sql, conditions);
        if (orderBy != null && orderBy.trim().length() > 0) {
            sql.append(" order by ").append(orderBy);
        }
        return sql.toString();
    }
}

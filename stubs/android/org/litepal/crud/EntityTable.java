// Stand-in for LitePal, written for this project from the app's call sites (only the members the app calls).
package org.litepal.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Table mapping of one entity class: table = simple class name in lower case, one column per
 * non-static, non-transient field of a simple type (walking up to, not including, DataSupport),
 * plus the hidden "id integer primary key autoincrement" column. A field named "id" of type
 * int/long (or Integer/Long) is mapped onto that id column.
 */
final class EntityTable {

    enum Kind { INT, LONG, SHORT, FLOAT, DOUBLE, BOOLEAN, STRING, DATE }

    static final class Column {
        final Field field;
        final String name;
        final Kind kind;

        Column(Field field, Kind kind) {
            this.field = field;
            this.name = field.getName();
            this.kind = kind;
        }

        String sqlType() {
            switch (kind) {
                case FLOAT:
                case DOUBLE:
                    return "real";
                case STRING:
                    return "text";
                default:
                    return "integer";
            }
        }
    }

    static final String ID = "id";

    private static final Map<Class<?>, EntityTable> CACHE = new ConcurrentHashMap<Class<?>, EntityTable>();

    final Class<?> type;
    final String name;
    /** Mapped columns, not including id. */
    final List<Column> columns;
    /** The entity's own "id" field, or null. */
    final Field idField;
    private final Map<String, Column> byLowerName;
    private final Constructor<?> constructor;

    static EntityTable of(Class<?> type) {
        EntityTable table = CACHE.get(type);
        if (table == null) {
            table = new EntityTable(type);
            CACHE.put(type, table);
        }
        return table;
    }

    private EntityTable(Class<?> type) {
        if (type == null || type == DataSupport.class || !DataSupport.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException(type + " is not a subclass of DataSupport");
        }
        this.type = type;
        this.name = type.getSimpleName().toLowerCase(Locale.US);
        List<Column> cols = new ArrayList<Column>();
        Map<String, Column> byName = new HashMap<String, Column>();
        Field id = null;
        for (Class<?> c = type; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                Kind kind = kindOf(f.getType());
                if (kind == null) {
                    continue; // lists, nested objects, ...: not stored
                }
                String lower = f.getName().toLowerCase(Locale.US);
                if (ID.equals(lower)) {
                    if (id == null && (kind == Kind.INT || kind == Kind.LONG)) {
                        f.setAccessible(true);
                        id = f;
                    }
                    continue;
                }
                if (byName.containsKey(lower)) {
                    continue; // hidden by a subclass field (or differs only in case)
                }
                f.setAccessible(true);
                Column col = new Column(f, kind);
                cols.add(col);
                byName.put(lower, col);
            }
        }
        this.columns = Collections.unmodifiableList(cols);
        this.byLowerName = byName;
        this.idField = id;
        Constructor<?> ctor = null;
        try {
            ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            // reported when an instance is needed
        }
        this.constructor = ctor;
    }

    /**
     * Fields of type char or Character get no column in this stub and are never stored or read,
     * whereas LitePal maps them to text columns.
     */
    private static Kind kindOf(Class<?> t) {
        if (t == int.class || t == Integer.class) return Kind.INT;
        if (t == long.class || t == Long.class) return Kind.LONG;
        if (t == short.class || t == Short.class) return Kind.SHORT;
        if (t == float.class || t == Float.class) return Kind.FLOAT;
        if (t == double.class || t == Double.class) return Kind.DOUBLE;
        if (t == boolean.class || t == Boolean.class) return Kind.BOOLEAN;
        if (t == String.class) return Kind.STRING;
        if (Date.class.isAssignableFrom(t)) return Kind.DATE;
        return null;
    }

    static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    String quotedName() {
        return quote(name);
    }

    /** Creates the table if missing and adds columns for fields it does not have yet. */
    void ensure(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("create table if not exists ").append(quotedName())
                .append(" (").append(ID).append(" integer primary key autoincrement");
        for (Column c : columns) {
            sql.append(", ").append(quote(c.name)).append(' ').append(c.sqlType());
        }
        db.execSQL(sql.append(')').toString());

        Set<String> existing = new HashSet<String>();
        Cursor cursor = db.rawQuery("pragma table_info(" + quotedName() + ")", null);
        try {
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase(Locale.US));
            }
        } finally {
            cursor.close();
        }
        for (Column c : columns) {
            if (!existing.contains(c.name.toLowerCase(Locale.US))) {
                db.execSQL("alter table " + quotedName() + " add column " + quote(c.name) + ' ' + c.sqlType());
            }
        }
    }

    /** Field value in its stored form: Boolean as 0/1, Date as millis, others unchanged. */
    Object value(Object entity, Column c) {
        Object v = get(c.field, entity);
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 1 : 0;
        }
        if (v instanceof Date) {
            return ((Date) v).getTime();
        }
        return v;
    }

    /** All column values of the entity (id not included), in column order. */
    Map<String, Object> values(Object entity) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (Column c : columns) {
            map.put(c.name, value(entity, c));
        }
        return map;
    }

    /** The entity's own id field value, or 0 if it has none. */
    long ownId(Object entity) {
        if (idField == null) {
            return 0;
        }
        Object v = get(idField, entity);
        return v == null ? 0 : ((Number) v).longValue();
    }

    void setOwnId(Object entity, long id) {
        if (idField == null) {
            return;
        }
        Class<?> t = idField.getType();
        set(idField, entity, (t == int.class || t == Integer.class) ? (Object) (int) id : (Object) id);
    }

    /** New instance through the no-arg constructor, filled from the current cursor row. */
    <T> T read(Cursor cursor, Class<T> as) {
        if (constructor == null) {
            throw new IllegalStateException(type.getName() + " has no no-arg constructor");
        }
        Object entity;
        try {
            entity = constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
        long rowId = 0;
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String column = cursor.getColumnName(i).toLowerCase(Locale.US);
            if (ID.equals(column)) {
                rowId = cursor.isNull(i) ? 0 : cursor.getLong(i);
                continue;
            }
            Column c = byLowerName.get(column);
            if (c == null) {
                continue;
            }
            if (cursor.isNull(i)) {
                if (!c.field.getType().isPrimitive()) {
                    set(c.field, entity, null);
                }
                continue;
            }
            Object v;
            switch (c.kind) {
                case INT: v = cursor.getInt(i); break;
                case LONG: v = cursor.getLong(i); break;
                case SHORT: v = cursor.getShort(i); break;
                case FLOAT: v = cursor.getFloat(i); break;
                case DOUBLE: v = cursor.getDouble(i); break;
                case BOOLEAN: v = cursor.getInt(i) != 0; break;
                case DATE: v = new Date(cursor.getLong(i)); break;
                default: v = cursor.getString(i); break;
            }
            set(c.field, entity, v);
        }
        if (rowId > 0) {
            setOwnId(entity, rowId);
        }
        ((DataSupport) entity).remember(rowId, values(entity));
        return as.cast(entity);
    }

    /** Binds a value to a statement by its Java type (Boolean as 0/1). */
    static void bind(SQLiteStatement statement, int index, Object v) {
        if (v == null) {
            statement.bindNull(index);
        } else if (v instanceof Float || v instanceof Double) {
            statement.bindDouble(index, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            statement.bindLong(index, ((Number) v).longValue());
        } else if (v instanceof Boolean) {
            statement.bindLong(index, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof Date) {
            statement.bindLong(index, ((Date) v).getTime());
        } else if (v instanceof byte[]) {
            statement.bindBlob(index, (byte[]) v);
        } else {
            statement.bindString(index, v.toString());
        }
    }

    private static Object get(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object entity, Object v) {
        try {
            f.set(entity, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

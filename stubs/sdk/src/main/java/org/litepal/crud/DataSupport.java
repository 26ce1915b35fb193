// Stand-in for LitePal 1.x's org.litepal.crud.DataSupport (the 1.x API is served by no registry): keeps each
// model class in its own table of an SQLite database of the app, one column per non-static non-transient field
// of a simple type (numbers, boolean, char, String, Date), plus the row id. Conditions are SQL with bound args.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valrirel.money.GeneralizeMoneyApp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unlike LitePal, any class gets a table on first use without being listed in litepal.xml. Only
 * simple-type fields are stored, so associations to other models, or lists of them, are neither
 * saved nor loaded.
 */
public class DataSupport {

    static final String DB_NAME = "litepal.db";
    private static final String ID = "id";

    private static SQLiteDatabase database;
    private static Context openedFor;
    private static final Map<Class<?>, List<Field>> columns = new HashMap<>();

    // id of the row this object is stored in; 0 while unsaved
    private transient long baseObjId;

    /** Inserts this object as a new row, or updates its row if it was saved or read before. */
    public boolean save() {
        try {
            Class<?> modelClass = getClass();
            SQLiteDatabase db = tableFor(modelClass);
            ContentValues values = new ContentValues();
            for (Field field : columns.get(modelClass)) {
                putValue(values, field.getName(), field.get(this));
            }
            String table = tableName(modelClass);
            if (baseObjId > 0 && db.update(table, values, ID + " = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            long rowId = db.insert(table, null, values);
            if (rowId == -1) {
                return false;
            }
            assignId(this, rowId);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> rows = query(modelClass, null, null, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null);
    }

    /** where(clause, arg1, arg2, ...) as in LitePal: the first string is the SQL condition, the rest its args. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /**
     * Removes only this table's row; LitePal also deletes rows of associated models and counts
     * them in the result.
     */
    public static int delete(Class<?> modelClass, long id) {
        return tableFor(modelClass).delete(tableName(modelClass), ID + " = ?", new String[]{String.valueOf(id)});
    }

    /** Deletes every row, or with conditions (clause, args...) the rows that match. Returns the count. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = tableFor(modelClass);
        if (conditions == null || conditions.length == 0) {
            return db.delete(tableName(modelClass), null, null);
        }
        return db.delete(tableName(modelClass), conditions[0], argsOf(conditions));
    }

    static <T> List<T> query(Class<T> modelClass, String selection, String[] args, String limit) {
        SQLiteDatabase db = tableFor(modelClass);
        List<T> result = new ArrayList<>();
        // Rows always come sorted by id ascending, whereas LitePal adds no ORDER BY unless order()
        // is called.
        Cursor cursor = db.query(tableName(modelClass), null, selection, args, null, null, ID + " ASC", limit);
        try {
            while (cursor.moveToNext()) {
                result.add(read(modelClass, cursor));
            }
        } catch (Exception e) {
            throw new RuntimeException("cannot read " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    static String[] argsOf(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    private static <T> T read(Class<T> modelClass, Cursor cursor) throws Exception {
        Constructor<T> constructor = modelClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        T model = constructor.newInstance();
        for (Field field : columns.get(modelClass)) {
            int index = cursor.getColumnIndex(field.getName());
            if (index >= 0) {
                field.set(model, readValue(field.getType(), cursor, index));
            }
        }
        assignId(model, cursor.getLong(cursor.getColumnIndex(ID)));
        return model;
    }

    // the row id goes to baseObjId and to a model's own id field, as LitePal does
    private static void assignId(Object model, long rowId) throws IllegalAccessException {
        if (model instanceof DataSupport) {
            ((DataSupport) model).baseObjId = rowId;
        }
        Field idField = idField(model.getClass());
        if (idField != null) {
            if (idField.getType() == int.class || idField.getType() == Integer.class) {
                idField.set(model, (int) rowId);
            } else {
                idField.set(model, rowId);
            }
        }
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> type = field.getType();
                if ((field.getName().equalsIgnoreCase(ID) || field.getName().equalsIgnoreCase("_id"))
                        && (type == int.class || type == Integer.class || type == long.class || type == Long.class)
                        && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, value.toString());
        }
    }

    private static Object readValue(Class<?> type, Cursor cursor, int index) {
        if (cursor.isNull(index)) {
            return type.isPrimitive() ? defaultOf(type) : null;
        }
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == byte.class || type == Byte.class) return (byte) cursor.getInt(index);
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        if (type == Date.class) return new Date(cursor.getLong(index));
        return cursor.getString(index);
    }

    // default of a primitive field whose column holds NULL
    private static Object defaultOf(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == char.class) return '\0';
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == short.class) return (short) 0;
        if (type == byte.class) return (byte) 0;
        return 0;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) return "TEXT";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        if (type.isPrimitive() || Number.class.isAssignableFrom(type)
                || type == Boolean.class || type == Date.class) return "INTEGER";
        return null;
    }

    static String tableName(Class<?> modelClass) {
        String name = modelClass.getName();
        return "\"" + name.substring(name.lastIndexOf('.') + 1).replace('$', '_') + "\"";
    }

    /** Opens the database and makes sure the class's table has a column for each stored field. */
    static synchronized SQLiteDatabase tableFor(Class<?> modelClass) {
        Context context = GeneralizeMoneyApp.getApp();
        if (database == null || !database.isOpen() || context != openedFor) {
            // Always opens the file litepal.db, not the dbname that LitePal reads from
            // litepal.xml.
            database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            openedFor = context;
            columns.clear();
        }
        if (!columns.containsKey(modelClass)) {
            List<Field> fields = new ArrayList<>();
            Set<String> names = new HashSet<>();
            for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || field.getName().equalsIgnoreCase(ID) || sqlType(field.getType()) == null
                            || !names.add(field.getName().toLowerCase())) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            String table = tableName(modelClass);
            database.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> existing = new HashSet<>();
            Cursor cursor = database.rawQuery("PRAGMA table_info(" + table + ")", null);
            try {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
                }
            } finally {
                cursor.close();
            }
            // Columns are only ever added, so a removed or retyped field keeps its old column.
            // LitePal instead changes tables when the version in litepal.xml rises.
            for (Field field : fields) {
                if (existing.add(field.getName().toLowerCase())) {
                    database.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + field.getName() + "\" "
                            + sqlType(field.getType()));
                }
            }
            columns.put(modelClass, fields);
        }
        return database;
    }
}

// Replacement for LitePal (org.litepal.LitePal), which no registry serves here: an object store over
// Android's SQLite. Each LitePalSupport subclass gets a table named after the class, with an
// auto-increment "id" column and a column per field (its own and inherited ones, except static
// fields, @Column(ignore = true) fields and types SQLite cannot hold). Values always go in as
// parameters; where clauses come from the caller with ? placeholders.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    /**
     * The file name is fixed and there is no schema version, whereas the library reads both from
     * assets/litepal.xml.
     */
    private static final String DB_NAME = "litepal.db";
    private static Context context;
    private static Context openedFor;
    private static SQLiteDatabase database;
    private static final Set<String> createdTables = new HashSet<>();

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * conditions[0] is the where clause with ? placeholders, the rest are its arguments.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** Every stored row of the class, oldest first. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null);
    }

    /**
     * Only find() is offered here; the library's FluentQuery also chains select, order, limit and
     * offset.
     */
    public static class FluentQuery {
        private final String[] conditions;

        FluentQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            String where = conditions.length > 0 ? conditions[0] : null;
            String[] args = new String[Math.max(0, conditions.length - 1)];
            System.arraycopy(conditions, 1, args, 0, args.length);
            return query(modelClass, where, args);
        }
    }

    private static synchronized SQLiteDatabase getDatabase(Class<?> modelClass) {
        if (context == null)
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        if (database == null || !database.isOpen() || openedFor != context) {
            database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            openedFor = context;
            createdTables.clear();
        }
        String table = tableName(modelClass);
        // A table that already exists is never altered, so a field added to a class later gets no
        // column and is skipped when reading; the library alters its tables when the version in
        // litepal.xml rises.
        if (!createdTables.contains(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
            }
            database.execSQL(sql.append(')').toString());
            createdTables.add(table);
        }
        return database;
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic())
                    continue;
                Column column = field.getAnnotation(Column.class);
                if (column != null && column.ignore())
                    continue;
                if (sqlType(field.getType()) == null || field.getName().equalsIgnoreCase("id"))
                    continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class)
            return "INTEGER";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class)
            return "REAL";
        if (type == String.class || type == char.class || type == Character.class)
            return "TEXT";
        // Date fields, byte[] fields and fields holding other models get no column here, so they
        // are neither saved nor loaded; the library stores dates and byte arrays and maps
        // associations between models.
        return null;
    }

    public static ContentValues toValues(LitePalSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                String name = field.getName();
                if (value == null)
                    values.putNull(name);
                else if (value instanceof Boolean)
                    values.put(name, (Boolean) value ? 1 : 0);
                else if (value instanceof Float || value instanceof Double)
                    values.put(name, ((Number) value).doubleValue());
                else if (value instanceof Number)
                    values.put(name, ((Number) value).longValue());
                else
                    values.put(name, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    public static long insert(Class<?> modelClass, ContentValues values) {
        return getDatabase(modelClass).insert(tableName(modelClass), "id", values);
    }

    public static int update(Class<?> modelClass, ContentValues values, String where, String... args) {
        return getDatabase(modelClass).update(tableName(modelClass), values, where, args);
    }

    public static int deleteRows(Class<?> modelClass, String where, String... args) {
        return getDatabase(modelClass).delete(tableName(modelClass), where, args);
    }

    private static <T> List<T> query(Class<T> modelClass, String where, String[] args) {
        List<T> list = new ArrayList<>();
        Cursor cursor = getDatabase(modelClass).query(tableName(modelClass), null, where, args, null, null, "id");
        try {
            // This stub requires a no-argument constructor, whereas the library can pick another
            // of the class's constructors.
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            Field idField = LitePalSupport.class.getDeclaredField("baseObjId");
            idField.setAccessible(true);
            List<Field> fields = columns(modelClass);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                idField.setLong(model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || cursor.isNull(index))
                        continue;
                    Class<?> type = field.getType();
                    if (type == int.class || type == Integer.class)
                        field.set(model, cursor.getInt(index));
                    else if (type == long.class || type == Long.class)
                        field.set(model, cursor.getLong(index));
                    else if (type == short.class || type == Short.class)
                        field.set(model, cursor.getShort(index));
                    else if (type == byte.class || type == Byte.class)
                        field.set(model, (byte) cursor.getInt(index));
                    else if (type == boolean.class || type == Boolean.class)
                        field.set(model, cursor.getInt(index) != 0);
                    else if (type == float.class || type == Float.class)
                        field.set(model, cursor.getFloat(index));
                    else if (type == double.class || type == Double.class)
                        field.set(model, cursor.getDouble(index));
                    else if (type == char.class || type == Character.class)
                        field.set(model, cursor.getString(index).charAt(0));
                    else
                        field.set(model, cursor.getString(index));
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }
}

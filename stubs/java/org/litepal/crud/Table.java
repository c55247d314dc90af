// Stand-in for LitePal 1.x (not served): maps a model class to a SQLite table named after the class, one column per
// field of a plain type (numbers, boolean, char, String, Date, byte[]); a field named id holds the row id. Tables
// are made, and missing columns added, when a class is first used.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Table {
    private static final Map<Class<?>, Table> TABLES = new HashMap<>();
    private static SQLiteOpenHelper helper;
    private static android.content.Context helperContext;

    final String name;
    private final List<Field> columns = new ArrayList<>();
    private Field idField;

    private Table(Class<?> cls) {
        name = cls.getSimpleName();
        for (Class<?> c = cls; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                if (f.getName().equalsIgnoreCase("id")) idField = f;
                else columns.add(f);
            }
        }
    }

    static synchronized SQLiteDatabase db() {
        // A new application context (LitePal.initialize again) opens its own database file.
        if (helper == null || helperContext != LitePal.getContext()) {
            helperContext = LitePal.getContext();
            TABLES.clear();
            // The database file is always "litepal.db" at version 1, and onCreate and onUpgrade do
            // nothing. LitePal instead takes the name, version and mapped classes from litepal.xml
            // and creates or upgrades their tables there. Here a table is made only when of()
            // first meets its class.
            helper = new SQLiteOpenHelper(LitePal.getContext(), "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    static synchronized Table of(Class<?> cls) {
        SQLiteDatabase db = db();
        Table t = TABLES.get(cls);
        if (t == null) {
            t = new Table(cls);
            t.create(db);
            TABLES.put(cls, t);
        }
        return t;
    }

    private void create(SQLiteDatabase db) {
        // Existing tables are only ever extended. Columns are added for new fields, but a column
        // whose field was removed stays in the table.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + name + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns) sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
        db.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + name + "\")", null)) {
            while (c.moveToNext()) existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
        }
        for (Field f : columns) {
            if (!existing.contains(f.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE \"" + name + "\" ADD COLUMN \"" + f.getName() + "\" " + sqlType(f.getType()));
            }
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class || t == Short.class
                || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class || t == Date.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == byte[].class) return "BLOB";
        return null;
    }

    ContentValues values(Object model) {
        ContentValues v = new ContentValues();
        try {
            for (Field f : columns) {
                Object o = f.get(model);
                String key = f.getName();
                if (o == null) v.putNull(key);
                else if (o instanceof Boolean) v.put(key, (Boolean) o ? 1 : 0);
                else if (o instanceof Date) v.put(key, ((Date) o).getTime());
                else if (o instanceof Character) v.put(key, o.toString());
                else if (o instanceof Number) v.put(key, o instanceof Float || o instanceof Double ? ((Number) o).doubleValue() : ((Number) o).longValue());
                else if (o instanceof byte[]) v.put(key, (byte[]) o);
                else v.put(key, o.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return v;
    }

    void setId(Object model, long id) {
        if (model instanceof DataSupport) ((DataSupport) model).baseObjId = id;
        if (idField == null) return;
        try {
            idField.set(model, convert(idField.getType(), id));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Rows that match the caller's conditions (clause first, then its values), oldest first. */
    <T> List<T> query(Class<T> cls, String[] conditions, String limit) {
        List<T> list = new ArrayList<>();
        try (Cursor c = db().query(quoted(), null, where(conditions), args(conditions), null, null, "id", limit)) {
            while (c.moveToNext()) list.add(read(c, cls));
        }
        return list;
    }

    String quoted() {
        return "\"" + name + "\"";
    }

    static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length <= 1 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private <T> T read(Cursor c, Class<T> cls) {
        try {
            T model = newInstance(cls);
            for (Field f : columns) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0 || c.isNull(i)) continue;
                Class<?> t = f.getType();
                Object value;
                if (t == String.class) value = c.getString(i);
                else if (t == byte[].class) value = c.getBlob(i);
                else if (t == char.class || t == Character.class) value = c.getString(i).isEmpty() ? null : c.getString(i).charAt(0);
                else if (t == float.class || t == Float.class || t == double.class || t == Double.class) value = convert(t, c.getDouble(i));
                else value = convert(t, c.getLong(i));
                if (value != null) f.set(model, value);
            }
            setId(model, c.getLong(c.getColumnIndexOrThrow("id")));
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + cls.getName(), e);
        }
    }

    private static Object convert(Class<?> t, Number n) {
        if (t == int.class || t == Integer.class) return n.intValue();
        if (t == long.class || t == Long.class) return n.longValue();
        if (t == short.class || t == Short.class) return n.shortValue();
        if (t == byte.class || t == Byte.class) return n.byteValue();
        if (t == boolean.class || t == Boolean.class) return n.longValue() != 0;
        if (t == float.class || t == Float.class) return n.floatValue();
        if (t == double.class || t == Double.class) return n.doubleValue();
        if (t == Date.class) return new Date(n.longValue());
        return null;
    }

    /** The constructor with the fewest parameters, given default values; the fields are set afterwards. */
    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> cls) throws ReflectiveOperationException {
        Constructor<?>[] all = cls.getDeclaredConstructors();
        Arrays.sort(all, Comparator.comparingInt(Constructor::getParameterCount));
        Constructor<?> ctor = all[0];
        ctor.setAccessible(true);
        Class<?>[] types = ctor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i].isPrimitive() ? convert(types[i], 0) : null;
            if (types[i] == char.class) args[i] = '\0';
        }
        return (T) ctor.newInstance(args);
    }
}

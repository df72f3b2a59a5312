// Stand-in for xUtils 2's table mapping: reads a bean class by reflection into a table name, an id
// column and the columns of its plain fields (numbers, boolean, char, String, Date, byte[]).
package com.lidroid.xutils.db.table;

import android.database.Cursor;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {
    private static final Map<Class<?>, TableInfo> CACHE = new HashMap<>();

    public final Class<?> type;
    public final String tableName;
    /** Column name of the id, or null when the bean has none. */
    public final String idColumn;
    public final Field idField;
    public final boolean autoIncrement;
    /** Column name -> field, the id included, in declaration order. */
    public final Map<String, Field> columns;

    private TableInfo(Class<?> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        this.tableName = table != null && !table.name().isEmpty() ? table.name() : type.getName().replace('.', '_');
        Map<String, Field> cols = new LinkedHashMap<>();
        Field idF = null;
        String idCol = null;
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) chain.add(c);
        Collections.reverse(chain);
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Fields of other types, such as xUtils 2's @Foreign and @Finder fields, are
                // dropped here instead of being mapped.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || !isSupported(f.getType())) continue;
                f.setAccessible(true);
                Id id = f.getAnnotation(Id.class);
                // Only @Id can rename a column; xUtils 2 also takes column names from @Column,
                // which this stub never reads.
                String name = id != null && !id.column().isEmpty() ? id.column() : f.getName();
                if (id != null) {
                    idF = f;
                    idCol = name;
                }
                cols.put(name, f);
            }
        }
        if (idF == null) {
            for (String candidate : new String[]{"id", "_id"}) {
                if (cols.containsKey(candidate)) {
                    idCol = candidate;
                    idF = cols.get(candidate);
                    break;
                }
            }
        }
        this.idField = idF;
        this.idColumn = idCol;
        Class<?> t = idF == null ? null : idF.getType();
        this.autoIncrement = t == int.class || t == Integer.class || t == long.class || t == Long.class;
        this.columns = Collections.unmodifiableMap(cols);
    }

    public static synchronized TableInfo get(Class<?> type) {
        TableInfo info = CACHE.get(type);
        if (info == null) {
            info = new TableInfo(type);
            CACHE.put(type, info);
        }
        return info;
    }

    private static boolean isSupported(Class<?> t) {
        return t.isPrimitive() || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class
                || t == Float.class || t == Double.class || t == Boolean.class || t == Character.class
                || t == String.class || t == Date.class || t == java.sql.Date.class || t == byte[].class;
    }

    public static String sqlType(Class<?> t) {
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == String.class) return "TEXT";
        if (t == byte[].class) return "BLOB";
        return "INTEGER";
    }

    /** The value stored for a Java value: numbers as numbers, boolean as 1/0, dates as millis, char as its code. */
    public static Object toDbValue(Object v) {
        if (v instanceof Boolean) return ((Boolean) v) ? 1 : 0;
        if (v instanceof Date) return ((Date) v).getTime();
        if (v instanceof Character) return (int) (Character) v;
        return v;
    }

    public Object getValue(Object bean, String column) {
        try {
            return toDbValue(columns.get(column).get(bean));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public Object idValue(Object bean) {
        return idColumn == null ? null : getValue(bean, idColumn);
    }

    /** Builds a bean from the current cursor row; columns the bean lacks are ignored. */
    public Object fromCursor(Cursor cursor) throws ReflectiveOperationException {
        java.lang.reflect.Constructor<?> ctor = type.getDeclaredConstructor();
        ctor.setAccessible(true);
        Object bean = ctor.newInstance();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            Field f = columns.get(cursor.getColumnName(i));
            if (f == null) continue;
            Class<?> t = f.getType();
            if (cursor.isNull(i)) {
                if (!t.isPrimitive()) f.set(bean, null);
                continue;
            }
            if (t == int.class || t == Integer.class) f.set(bean, cursor.getInt(i));
            else if (t == long.class || t == Long.class) f.set(bean, cursor.getLong(i));
            else if (t == short.class || t == Short.class) f.set(bean, cursor.getShort(i));
            else if (t == byte.class || t == Byte.class) f.set(bean, (byte) cursor.getInt(i));
            else if (t == float.class || t == Float.class) f.set(bean, cursor.getFloat(i));
            else if (t == double.class || t == Double.class) f.set(bean, cursor.getDouble(i));
            else if (t == boolean.class || t == Boolean.class) f.set(bean, cursor.getInt(i) == 1);
            else if (t == char.class || t == Character.class) f.set(bean, (char) cursor.getInt(i));
            else if (t == String.class) f.set(bean, cursor.getString(i));
            else if (t == Date.class) f.set(bean, new Date(cursor.getLong(i)));
            else if (t == java.sql.Date.class) f.set(bean, new java.sql.Date(cursor.getLong(i)));
            else if (t == byte[].class) f.set(bean, cursor.getBlob(i));
        }
        return bean;
    }
}

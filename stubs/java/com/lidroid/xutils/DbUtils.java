// Stand-in for the xUtils 2 database API: stores beans in Android's SQLite, one table per bean class
// (see db.table.TableInfo), through parameterised SQL only. Like xUtils, finding in a table that was
// never created gives null, and save creates the table.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.TableInfo;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {
    private static final Map<String, DbUtils> INSTANCES = new HashMap<>();

    private final SQLiteDatabase database;
    private final Set<String> knownTables = new HashSet<>();

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** One instance per database name, like xUtils. */
    public static synchronized DbUtils create(Context context, String dbName) {
        DbUtils db = INSTANCES.get(dbName);
        if (db == null || !db.database.isOpen()) {
            db = new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(dbName, db);
        }
        return db;
    }

    // ---- writing ----

    public synchronized void save(Object entity) throws DbException {
        try {
            createTableIfNotExist(entity.getClass());
            insert(entity);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) return;
        try {
            createTableIfNotExist(entities.get(0).getClass());
            database.beginTransaction();
            try {
                for (Object e : entities) insert(e);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Updates the row with the entity's id; with column names, only those columns. */
    public synchronized void update(Object entity, String... updateColumnNames) throws DbException {
        TableInfo table = TableInfo.get(entity.getClass());
        if (!tableIsExist(table)) return;
        try {
            updateById(table, entity, updateColumnNames);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Updates every row the where clause matches with the entity's values (the id column excepted). */
    public synchronized void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        TableInfo table = TableInfo.get(entity.getClass());
        if (!tableIsExist(table)) return;
        try {
            updateWhere(table, entity, updateColumnNames, whereBuilder == null ? null : whereBuilder.toSql(),
                    whereBuilder == null ? new Object[0] : whereBuilder.getArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void updateAll(List<?> entities, String... updateColumnNames) throws DbException {
        if (entities == null || entities.isEmpty()) return;
        TableInfo table = TableInfo.get(entities.get(0).getClass());
        if (!tableIsExist(table)) return;
        try {
            database.beginTransaction();
            try {
                for (Object e : entities) updateById(table, e, updateColumnNames);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void delete(Object entity) throws DbException {
        TableInfo table = TableInfo.get(entity.getClass());
        if (!tableIsExist(table)) return;
        try {
            deleteById(table, entity);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void deleteAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) return;
        TableInfo table = TableInfo.get(entities.get(0).getClass());
        if (!tableIsExist(table)) return;
        try {
            database.beginTransaction();
            try {
                for (Object e : entities) deleteById(table, e);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        TableInfo table = TableInfo.get(entityType);
        if (!tableIsExist(table)) return;
        try {
            database.execSQL("DELETE FROM " + quote(table.tableName));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Deletes every row the where clause matches; without a clause, every row. */
    public synchronized void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableInfo table = TableInfo.get(entityType);
        if (!tableIsExist(table)) return;
        try {
            String where = whereBuilder == null ? "" : whereBuilder.toSql();
            database.execSQL("DELETE FROM " + quote(table.tableName) + (where.isEmpty() ? "" : " WHERE " + where),
                    whereBuilder == null ? new Object[0] : whereBuilder.getArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    // ---- reading ----

    public synchronized <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo table = TableInfo.get(entityType);
        if (!tableIsExist(table)) return null;
        // A WhereBuilder passed as the id is taken as the condition itself.
        Selector selector = idValue instanceof WhereBuilder
                ? Selector.from(entityType).where((WhereBuilder) idValue)
                : Selector.from(entityType).where(table.idColumn, "=", idValue);
        return findFirst(selector);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T findFirst(Selector selector) throws DbException {
        List<Object> list = findAll(selector.limit(1));
        return list == null || list.isEmpty() ? null : (T) list.get(0);
    }

    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        TableInfo table = TableInfo.get(selector.getEntityType());
        if (!tableIsExist(table)) return null;
        List<T> result = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(selector.toSql(), toStrings(selector.getArgs()))) {
            while (cursor.moveToNext()) {
                result.add((T) table.fromCursor(cursor));
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
        return result;
    }

    // ---- internals ----

    private boolean tableIsExist(TableInfo table) {
        if (knownTables.contains(table.tableName)) return true;
        try (Cursor c = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table.tableName})) {
            if (c.moveToFirst() && c.getInt(0) > 0) {
                knownTables.add(table.tableName);
                return true;
            }
        }
        return false;
    }

    private void createTableIfNotExist(Class<?> type) {
        TableInfo table = TableInfo.get(type);
        if (tableIsExist(table)) return;
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.tableName)).append(" (");
        boolean first = true;
        if (table.idColumn != null) {
            sql.append(quote(table.idColumn)).append(table.autoIncrement ? " INTEGER PRIMARY KEY AUTOINCREMENT"
                    : " " + TableInfo.sqlType(table.idField.getType()) + " PRIMARY KEY");
            first = false;
        }
        for (Map.Entry<String, Field> col : table.columns.entrySet()) {
            if (col.getKey().equals(table.idColumn)) continue;
            sql.append(first ? "" : ", ").append(quote(col.getKey())).append(' ').append(TableInfo.sqlType(col.getValue().getType()));
            first = false;
        }
        sql.append(')');
        database.execSQL(sql.toString());
        knownTables.add(table.tableName);
    }

    private void insert(Object entity) {
        TableInfo table = TableInfo.get(entity.getClass());
        List<String> columns = columns(table, null, table.autoIncrement);
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(quote(table.tableName)).append(" (");
        StringBuilder marks = new StringBuilder();
        Object[] args = new Object[columns.size()];
        for (int i = 0; i < columns.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append(quote(columns.get(i)));
            marks.append(i == 0 ? "?" : ", ?");
            args[i] = table.getValue(entity, columns.get(i));
        }
        if (columns.isEmpty()) {
            database.execSQL("INSERT INTO " + quote(table.tableName) + " DEFAULT VALUES");
            return;
        }
        database.execSQL(sql.append(") VALUES (").append(marks).append(')').toString(), args);
    }

    /** UPDATE table SET the entity's columns WHERE the given clause; the clause's values follow the column values. */
    private void updateWhere(TableInfo table, Object entity, String[] only, String where, Object[] whereArgs) {
        List<String> columns = columns(table, only, true);
        if (columns.isEmpty()) return;
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(table.tableName)).append(" SET ");
        List<Object> args = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append(quote(columns.get(i))).append(" = ?");
            args.add(table.getValue(entity, columns.get(i)));
        }
        if (where != null && !where.isEmpty()) {
            sql.append(" WHERE ").append(where);
            args.addAll(Arrays.asList(whereArgs));
        }
        database.execSQL(sql.toString(), args.toArray());
    }

    private void updateById(TableInfo table, Object entity, String[] columns) {
        Object id = table.idValue(entity);
        if (id == null) throw new IllegalArgumentException("the entity has no id value: " + entity.getClass().getName());
        updateWhere(table, entity, columns, quote(table.idColumn) + " = ?", new Object[]{id});
    }

    private void deleteById(TableInfo table, Object entity) {
        Object id = table.idValue(entity);
        if (id == null) throw new IllegalArgumentException("the entity has no id value: " + entity.getClass().getName());
        database.execSQL("DELETE FROM " + quote(table.tableName) + " WHERE " + quote(table.idColumn) + " = ?", new Object[]{id});
    }

    private static List<String> columns(TableInfo table, String[] only, boolean skipId) {
        List<String> wanted = only == null || only.length == 0 ? null : Arrays.asList(only);
        List<String> out = new ArrayList<>();
        for (String column : table.columns.keySet()) {
            if (skipId && column.equals(table.idColumn)) continue;
            if (wanted != null && !wanted.contains(column)) continue;
            out.add(column);
        }
        return out;
    }

    private static String quote(String name) {
        return '"' + name.replace("\"", "") + '"';
    }

    private static String[] toStrings(Object[] args) {
        String[] out = new String[args.length];
        for (int i = 0; i < args.length; i++) out[i] = args[i] == null ? null : String.valueOf(args[i]);
        return out;
    }
}

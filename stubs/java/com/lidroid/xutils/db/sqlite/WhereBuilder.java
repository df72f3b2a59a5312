// Stand-in for the xUtils 2 WHERE clause builder: "column op ?" terms whose values are bound as parameters.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableInfo;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder w = new WhereBuilder();
        w.append(null, columnName, op, value);
        return w;
    }

    /**
     * Package-private and takes only a whole builder; xUtils 2's WhereBuilder offers public and,
     * or and expr methods taking column, operator and value, none of which exist here.
     */
    WhereBuilder and(WhereBuilder other) {
        if (other == null || other.sql.length() == 0) return this;
        if (sql.length() > 0) sql.append(" AND ");
        sql.append('(').append(other.sql).append(')');
        args.addAll(other.args);
        return this;
    }

    private void append(String conj, String column, String op, Object value) {
        if (sql.length() > 0 && conj != null) sql.append(' ').append(conj).append(' ');
        String o = op.trim().toUpperCase(Locale.ROOT);
        sql.append('"').append(column.replace("\"", "")).append("\" ");
        if (value == null && (o.equals("=") || o.equals("IS"))) {
            sql.append("IS NULL");
            return;
        }
        if (value == null && (o.equals("!=") || o.equals("<>") || o.equals("IS NOT"))) {
            sql.append("IS NOT NULL");
            return;
        }
        switch (o) {
            case "=": case "!=": case "<>": case ">": case "<": case ">=": case "<=":
            case "LIKE": case "NOT LIKE": case "IS": case "IS NOT":
                sql.append(o).append(" ?");
                args.add(TableInfo.toDbValue(value));
                break;
            case "IN": case "NOT IN": {
                List<Object> values = toList(value);
                sql.append(o).append(" (");
                for (int i = 0; i < values.size(); i++) {
                    sql.append(i == 0 ? "?" : ",?");
                    args.add(TableInfo.toDbValue(values.get(i)));
                }
                sql.append(')');
                break;
            }
            case "BETWEEN": case "NOT BETWEEN": {
                List<Object> values = toList(value);
                if (values.size() != 2) throw new IllegalArgumentException("between needs two values");
                sql.append(o).append(" ? AND ?");
                args.add(TableInfo.toDbValue(values.get(0)));
                args.add(TableInfo.toDbValue(values.get(1)));
                break;
            }
            default:
                throw new IllegalArgumentException("unsupported operator: " + op);
        }
    }

    private static List<Object> toList(Object value) {
        List<Object> list = new ArrayList<>();
        if (value instanceof Iterable) {
            for (Object o : (Iterable<?>) value) list.add(o);
        } else if (value != null && value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) list.add(Array.get(value, i));
        } else {
            list.add(value);
        }
        return list;
    }

    /**
     * Gives only 0 or 1, whereas xUtils 2 counts the terms; here it just tells whether the clause
     * is empty.
     */
    public int getWhereItemSize() {
        return sql.length() == 0 ? 0 : 1;
    }

    /** The clause with "?" placeholders. */
    public String toSql() {
        return sql.toString();
    }

    /** The values for the placeholders, in order. */
    public Object[] getArgs() {
        return args.toArray();
    }

    @Override
    public String toString() {
        return sql.toString();
    }
}

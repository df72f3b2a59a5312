// Stand-in for the xUtils 2 query builder: SELECT * FROM a bean's table with a parameterised WHERE, ORDER BY and LIMIT.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableInfo;

public class Selector {
    private final Class<?> entityType;
    private WhereBuilder where;
    private final StringBuilder orderBy = new StringBuilder();
    private int limit;
    private int offset;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        this.where = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector where(WhereBuilder whereBuilder) {
        this.where = whereBuilder;
        return this;
    }

    public Selector and(WhereBuilder whereBuilder) {
        if (where == null) where = whereBuilder;
        else where.and(whereBuilder);
        return this;
    }

    public Selector orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    public Selector orderBy(String columnName, boolean desc) {
        orderBy.append(orderBy.length() == 0 ? "" : ", ").append('"').append(columnName.replace("\"", "")).append('"')
                .append(desc ? " DESC" : " ASC");
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public WhereBuilder getWhere() {
        return where;
    }

    /** The statement with "?" placeholders; its values come from getArgs(). */
    public String toSql() {
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(TableInfo.get(entityType).tableName).append('"');
        if (where != null && where.getWhereItemSize() > 0) sql.append(" WHERE ").append(where.toSql());
        if (orderBy.length() > 0) sql.append(" ORDER BY ").append(orderBy);
        if (limit > 0) sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        return sql.toString();
    }

    public Object[] getArgs() {
        return where == null ? new Object[0] : where.getArgs();
    }

    /**
     * Gives the statement with ? placeholders and leaves the values to getArgs; xUtils 2's
     * Selector.toString writes the values into the SQL text instead.
     */
    @Override
    public String toString() {
        return toSql();
    }
}

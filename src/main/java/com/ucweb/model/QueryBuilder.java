package com.ucweb.model;

import com.ucweb.bridge.DBBridge;

/**
 * A query builder over a native table.
 */
public final class QueryBuilder {
    /** Bridged storage instance. */
    private final DBBridge bridge;

    /**
     *
     * @return A query builder instance.
     */
    public static QueryBuilder of(final int groupId) {
        // Each call opens a new bridge. A builder serves one query, because execute() releases its
        // bridge.
        return new QueryBuilder(groupId);
    }

    private QueryBuilder(final int groupId) {
        this.bridge = new DBBridge(groupId);
    }

    /**
     * @param col A selector value.
     * @return A query builder instance.
     */
    public QueryBuilder select(final int col) {
        this.bridge.b(col);
        return this;
    }

    /**
     * Set query selector column.
     * @param col A column id.
     * @return A query builder instance.
     */
    public QueryBuilder from(final int col) {
        this.bridge.c(col);
        return this;
    }

    /**
     * Bind an integer where-parameter.
     */
    public QueryBuilder
            whereInt(final int column, final int expr, final int operand) {
        bridge.a(column, expr, operand);
        return this;
    }

    /**
     * Bind a String where-parameter.
     */
    public QueryBuilder
            whereString(final int column, final int expr,
            final String operand) {
        bridge.a(column, expr, operand);
        return this;
    }

    /**
     * Add a clause on the given column.
     */
    public QueryBuilder limit(final int src, final int byDir) {
        bridge.a(src, byDir);
        return this;
    }

    /**
     * Execute the query and release the bridge.
     */
    public RowSet execute() {
        // Rows are fetched before bridge.a() is called, so the result is obtained while the bridge
        // is still open.
        final RowSet result = bridge.b();
        bridge.a();
        return result;
    }

    @Override
    protected void finalize() {
        // This runs after execute() as well, so bridge.a() is called twice on a builder that was
        // executed.
        bridge.a();
    }
} // QueryBuilder

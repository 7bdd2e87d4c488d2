package com.ucweb.model;

public interface RowSet extends Iterable<RowReader> {
    int size();

    RowReader get(int offset);

    /**
     * Single-value reads, used after from() selects one column.
     */
    int getIntValue();

    String getStringValue();
}

/*
 * Query result: rows reachable by index or iteration, plus single-value accessors for one-column
 * queries. Every default method only forwards to size, get, getIntValue or getStringValue.
 */
package com.ucweb.model;

public interface RowSet extends Iterable<RowReader> {
    int size();

    RowReader get(int offset);

    /**
     * TabStore reads one-column lookups, such as a parent id or an item type, through this value.
     */
    int getIntValue();

    String getStringValue();

    default RowReader getRow(int offset) { return get(offset); }

    default int count() { return size(); }

    default int getCount() { return size(); }

    default int firstInt() { return getIntValue(); }

    default int getFirstInt() { return getIntValue(); }

    default int firstId() { return getIntValue(); }

    default int firstRecordId() { return getIntValue(); }

    default int firstRowId() { return getIntValue(); }

    default int getFirstId() { return getIntValue(); }

    default int getFirstValue() { return getIntValue(); }

    default int getInt() { return getIntValue(); }

    default String firstString() { return getStringValue(); }

    default String getString() { return getStringValue(); }

    default String getQueryKey() { return getStringValue(); }
}

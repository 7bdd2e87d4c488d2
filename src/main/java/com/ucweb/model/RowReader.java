package com.ucweb.model;

public interface RowReader {
    /**
     * Get specified column of current row as a String value.
     *
     * @param column Column selector.
     * @return A String value of the specified column.
     */
    String getString(int column);

    /**
     * Column selectors are the same int ids passed to QueryBuilder.
     */
    int getInt(int column);

    byte[] getBytes(int column);

    default byte[] getBlob(int column) { return getBytes(column); }

    default int readInt(int column) { return getInt(column); }

    default String readString(int column) { return getString(column); }
}

/*
 * Plain holder for one dial page's sort key and the column and row counts parsed from its layout.
 */
package com.ucweb.service;

public final class DialPageInfo {
    public int sortKey;
    public int columns;
    public int rows;

    public DialPageInfo() {
        this.sortKey = 0;
        this.columns = 0;
        this.rows = 0;
    }
}

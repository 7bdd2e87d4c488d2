/*
 * Pairs a text label with an integer index in two public mutable fields.
 */
package com.ucweb.ui.searchbox;

/**
 * 标签名附索引
 */
public final class IndexedLabel {
    public int index;
    public String label;
    public IndexedLabel(int index, String label) {
        this.index = index;
        this.label = label;
    }
}

package com.ucweb.controller;

/**
 * A slot represents an offset and length within a data buffer.
 */
public final class Slot {
    /**
     * Byte index into the data buffer; length counts bytes from this offset.
     */
    public int offset;
    public int length;

    public Slot() {
    }

    public Slot(int offset, int length) {
        this.offset = offset;
        this.length = length;
    }
}

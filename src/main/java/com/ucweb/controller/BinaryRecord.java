package com.ucweb.controller;

import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Wraps a byte array and a map from index to Slot; values are decoded on each read.
 */
public final class BinaryRecord {

    private final SparseArray<Object> offsets = new SparseArray<>();
    byte[] data;

    public BinaryRecord(byte[] data) {
        this.data = data;
    }

    /**
     * Register the slot for an index.
     */
    public final void put(int index, Object offset) {
        // The getters cast stored values to Slot, so storing any other type throws
        // ClassCastException on read.
        offsets.put(index, offset);
    }

    /**
     * Get the raw data bytes.
     */
    public final byte[] getData() {
        return data;
    }

    /**
     * Read a little-endian int from the slot of the given index.
     */
    public final Object getInt2(int index) {
        Slot slot = (Slot) offsets.get(index);
        // Reads 4 bytes at slot.offset; the slot length is not checked.
        return slot == null ? null
                : ByteBuffer.wrap(data, slot.offset, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    public final Object getValue(int index) {
        return getInt2(index);
    }

    /**
     * Read a string from the slot of the given index.
     */
    public final String getString(int index) {
        Slot slot = (Slot) offsets.get(index);
        // Decodes with the platform default charset, which is UTF-8 on Android.
        return slot == null ? null : new String(data, slot.offset, slot.length);
    }

    /**
     * Read raw bytes from the slot of the given index.
     */
    public final byte[] getBytes(int index) {
        Slot slot = (Slot) offsets.get(index);
        return slot == null ? null
                : Arrays.copyOfRange(data, slot.offset, slot.offset + slot.length);
    }

    /**
     * Copy the data of slot 62 into the destination buffer.
     * @return number of bytes copied
     */
    public final int readInto(byte[] dest, int maxLen) {
        // Copies min(maxLen, slot.length) bytes; e.g. maxLen 100 with length 40 copies 40. Returns
        // 0 when slot 62 is absent.
        Slot slot = (Slot) offsets.get(62);
        int count = 0;
        if (slot != null) {
            if (maxLen > slot.length) {
                maxLen = slot.length;
            }
            System.arraycopy(data, slot.offset, dest, 0, maxLen);
            count = maxLen;
        }
        return count;
    }
}

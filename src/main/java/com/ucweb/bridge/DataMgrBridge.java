package com.ucweb.bridge;

import java.io.UnsupportedEncodingException;

/**
 * The config tables behind NativeConfigBackend: rows created, written, counted and deleted by
 * table id in the store of {@link DBBridge}, which writes every change through to its database.
 */
public final class DataMgrBridge {

    public boolean native_load(final int table) {
        return DBBridge.open(table) != null;
    }

    public boolean native_reload(final int table) {
        return DBBridge.open(table) != null;
    }

    public boolean native_save(final int table) {
        return DBBridge.open(table).isOpen();
    }

    public boolean native_saveAll() {
        return DBBridge.database().isOpen();
    }

    public boolean native_onLanguagePreChange() {
        return true;
    }

    /** New row under the given parent (-1: the root); its id, or -1. */
    public int native_createItem(final int table, final int parent) {
        return DBBridge.insert(table, parent);
    }

    /** Rows under the given parent (-1: the root). */
    public int native_getItemCount(final int table, final int parent) {
        return DBBridge.count(table, parent);
    }

    /** Delete a row and what is below it; -1 deletes all rows. */
    public boolean native_deleteItem(final int table, final int id) {
        return DBBridge.delete(table, id);
    }

    public boolean native_updateItemString(final int table, final int column, final byte[] value,
            final int id) {
        try {
            return DBBridge.set(table, column, id, new String(value, "UTF-8"));
        } catch (final UnsupportedEncodingException e) {
            return false;
        }
    }

    public boolean native_updateItemInt(final int table, final int column, final int value,
            final int id) {
        return DBBridge.set(table, column, id, Integer.valueOf(value));
    }
}

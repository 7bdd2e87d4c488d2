/*
 * Implements ConfigBackend by forwarding each call to one DataMgrBridge native method, so
 * ConfigStore's default backend reaches native storage. Most methods pass arguments and results
 * straight through. The two text-writing methods first turn their input into bytes and report any
 * failure as false instead of throwing.
 */
package com.ucweb.model;

import android.util.Base64;

import com.ucweb.bridge.DataMgrBridge;

import java.io.UnsupportedEncodingException;

/**
 * High level wrapper for DataMgrBridge.
 */
public final class NativeConfigBackend implements ConfigBackend {
    /** Native data manager bridge. */
    private final DataMgrBridge bridge = new DataMgrBridge();

    @Override
    public boolean load(final int configId) {
        return this.bridge.native_load(configId);
    }

    @Override
    public boolean reload(final int configIdId) {
        return this.bridge.native_reload(configIdId);
    }

    @Override
    public boolean save(final int configIdId) {
        return this.bridge.native_save(configIdId);
    }

    @Override
    public boolean saveAll() {
        return this.bridge.native_saveAll();
    }

    @Override
    public boolean onLanguagePreChange() {
        return this.bridge.native_onLanguagePreChange();
    }

    @Override
    public int getInt(final int configIdId, final int configItemId) {
        // The interface's item-creating call maps to the bridge's createItem, and its index result
        // is returned unchanged.
        return this.bridge.native_createItem(configIdId, configItemId);
    }

    @Override
    public int getItemCount(final int configId, final int id) {
        return this.bridge.native_getItemCount(configId, id);
    }

    @Override
    public boolean deleteItem(final int componentId, final int i) {
        return this.bridge.native_deleteItem(componentId, i);
    }

    @Override
    public boolean updateBytes(final byte[] value, final int itemIndex) {
        boolean succeeded = false;
        // A null array is not stored and yields false.
        if (value != null) {
            try {
                // Bytes are Base64-encoded so the bridge receives text, then written to a fixed
                // table and column pair because this method takes no config id.
                byte[] result = Base64.encode(value, Base64.DEFAULT);
                succeeded = this.bridge
                        .native_updateItemString(75, 29, result, itemIndex);
            } catch (final Exception ex) {
            }
        }
        return succeeded;
    }

    @Override
    public boolean updateString(final int configId, final int pref,
            final String data, final int itemIndex) {
        try {
            // The String is sent as UTF-8 bytes; a null data value throws inside the try and, like
            // any other exception, ends in the false return below.
            return this.bridge.native_updateItemString(configId, pref,
                    data.getBytes("UTF-8"), itemIndex);
        } catch (final UnsupportedEncodingException ex) {
        } catch (final Exception ex) {
        }
        return false;
    }

    @Override
    public boolean updateInt(final int configId, final int column,
            final int data, final int itemIndex) {
        return this.bridge.native_updateItemInt(configId, column, data,
                itemIndex);
    }

}

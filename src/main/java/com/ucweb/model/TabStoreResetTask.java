/*
 * Task that nulls the table-5 TabStore singleton when executed; its cleanup unregisters that
 * store's observers and returns false.
 */
package com.ucweb.model;

import com.ucweb.base.Task;

final class TabStoreResetTask extends Task {
    @Override
    public boolean execute() {
        TabStore.storeType5 = null;
        return true;
    }

    @Override
    public boolean cleanup() {
        if (TabStore.storeType5 != null) {
            TabStore.storeType5.observers.unregisterAll();
        }
        return false;
    }
} // TabStoreResetTask

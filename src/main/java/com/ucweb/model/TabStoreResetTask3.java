/*
 * Task that nulls the table-52 TabStore singleton when executed; its cleanup unregisters that
 * store's observers and returns false.
 */
package com.ucweb.model;

import com.ucweb.base.Task;

final class TabStoreResetTask3 extends Task {
    @Override
    public boolean execute() {
        TabStore.storeType52 = null;
        return true;
    }

    @Override
    public boolean cleanup() {
        if (TabStore.storeType52 != null) {
            TabStore.storeType52.observers.unregisterAll();
        }
        return false;
    }
} // TabStoreResetTask3

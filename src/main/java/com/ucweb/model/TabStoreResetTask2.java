/*
 * Task that nulls the table-56 TabStore singleton when executed; its cleanup unregisters that
 * store's observers and returns false.
 */
package com.ucweb.model;

import com.ucweb.base.Task;

final class TabStoreResetTask2 extends Task {
    @Override
    public boolean execute() {
        TabStore.storeType56 = null;
        return true;
    }

    @Override
    public boolean cleanup() {
        if (TabStore.storeType56 != null) {
            TabStore.storeType56.observers.unregisterAll();
        }
        return false;
    }
} // TabStoreResetTask2

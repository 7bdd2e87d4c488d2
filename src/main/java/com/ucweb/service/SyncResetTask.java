/*
 * When run, sets the shared SyncManager instance to null and returns true.
 */
package com.ucweb.service;

import com.ucweb.base.Task;

final class SyncResetTask extends Task {
    SyncResetTask() {
    }

    @Override
    public final boolean run() {
        SyncManager.instance = null;
        return true;
    }
}

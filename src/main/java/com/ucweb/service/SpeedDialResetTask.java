/*
 * Resets SpeedDialManager: run sets the shared instance to null, and release unregisters all its
 * observers and returns false.
 */
package com.ucweb.service;

import com.ucweb.base.Task;

final class SpeedDialResetTask extends Task {
    SpeedDialResetTask() {
    }

    @Override
    public final boolean run() {
        SpeedDialManager.instance = null;
        return true;
    }

    @Override
    public final boolean release() {
        if (SpeedDialManager.instance != null) {
            SpeedDialManager.instance.unregisterAll();
        }
        return false;
    }
}

/*
 * Discards the shared LocationModel and its observer list, so the next getInstance call builds a
 * fresh one from stored config.
 */
package com.ucweb.model;

import com.ucweb.base.Task;

final class LocationResetTask extends Task {

    @Override
    public final boolean execute() {
        if (LocationModel.instance != null) {
            LocationModel.instance.listeners = null;
            LocationModel.instance = null;
        }
        return false;
    }
}

/*
 * When run, sets the shared VdcReporter instance to null and returns true.
 */
package com.ucweb.service;

import com.ucweb.base.Task;

final class VdcResetTask extends Task {
    VdcResetTask() {
    }

    @Override
    public final boolean run() {
        VdcReporter.instance = null;
        return true;
    }
}

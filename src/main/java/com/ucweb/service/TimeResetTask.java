/*
 * When run, sets the shared TimeResetTask target, TimeStore's instance, to null and returns true.
 */
package com.ucweb.service;

import com.ucweb.base.Task;

final class TimeResetTask extends Task {
    TimeResetTask() {
    }

    @Override
    public final boolean run() {
        TimeStore.instance = null;
        return true;
    }
}

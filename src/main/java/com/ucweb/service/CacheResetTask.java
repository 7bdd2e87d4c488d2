/*
 * When run, sets the shared CoreConfig instance to null and returns true.
 */
package com.ucweb.service;

import com.ucweb.base.Task;

final class CacheResetTask extends Task {
    CacheResetTask() {
    }

    @Override
    public final boolean run() {
        CoreConfig.instance = null;
        return true;
    }
}

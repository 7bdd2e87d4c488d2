/*
 * A task whose execute step clears DownloadManagerBridge's singleton and returns true.
 */
package com.ucweb.model;

import com.ucweb.base.Task;

final class DestroyInstanceTask extends Task {
    @Override
    public final boolean execute() {
        DownloadManagerBridge.instance = null;
        return true;
    }
}

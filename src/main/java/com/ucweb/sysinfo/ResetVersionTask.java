/*
 * Task that drops the VersionTracker singleton so that version state is recomputed on the next
 * getInstance call.
 */
package com.ucweb.sysinfo;

import com.ucweb.base.Task;

final class ResetVersionTask extends Task {

    @Override
    public final boolean execute() {
        VersionTracker.instance = null;
        return true;
    }
}

/*
 * Task whose execution clears the ClosedTabStore singleton so getInstance rebuilds it.
 */
package com.ucweb.model;

import com.ucweb.base.Task;

final class ClosedTabResetTask extends Task {
    @Override
    public boolean execute() {
        ClosedTabStore.instance = null;
        return true;
    }
} // ClosedTabResetTask

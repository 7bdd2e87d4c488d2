/*
 * Reset task that drops the GroupLoader singleton, so the next getInstance creates a new one.
 */
package com.ucweb.model;

import com.ucweb.base.Task;

final class GroupResetTask extends Task {

    GroupResetTask() {
    }

    @Override
    public final boolean run() {
        GroupLoader.instance = null;
        return true;
    }
}

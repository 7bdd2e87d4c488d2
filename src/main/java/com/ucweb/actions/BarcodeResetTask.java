/*
 * Task that sets BarcodeActionHandler.instance to null when TaskRunner executes it.
 */
package com.ucweb.actions;

import com.ucweb.base.Task;

final class BarcodeResetTask extends Task {

    @Override
    public final boolean execute() {
        BarcodeActionHandler.instance = null;
        return true;
    }
}

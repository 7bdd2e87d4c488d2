/*
 * Task whose execute calls AppSetup.resetSetup and always returns true.
 */
package com.ucweb.controller;

import com.ucweb.base.Task;

final class ResetTask extends Task {

    @Override
    public final boolean execute() {
        AppSetup.resetSetup();
        return true;
    }
}

/*
 * Task whose reset nulls the StartupHelper singleton so getInstance creates a new one.
 */
package com.ucweb.service;

import com.ucweb.base.Task;

final class StartupResetTask extends Task {
    
    @Override
    public final boolean reset() {
        StartupHelper.instance = null;
        return true;
    }

}

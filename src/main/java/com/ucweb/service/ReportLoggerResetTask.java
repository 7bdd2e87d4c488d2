/*
 * Task whose release nulls the ReportLogger singleton so getInstance rebuilds it and registers a
 * new task.
 */
package com.ucweb.service;

import com.ucweb.base.Task;

final class ReportLoggerResetTask extends Task {
    
    @Override
    public final boolean release() {
        ReportLogger.instance = null;
        return false;
    }

}

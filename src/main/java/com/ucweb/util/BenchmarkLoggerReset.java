/*
 * Clears the shared logger's lists and drops the instance, so the next getInstance() builds a new
 * one.
 */
package com.ucweb.util;

import com.ucweb.base.Task;

final class BenchmarkLoggerReset extends Task
{
    @Override
    public final boolean execute()
    {
        BenchmarkLogger.instance.clear();
        BenchmarkLogger.instance = null;
        return true;
    }
}

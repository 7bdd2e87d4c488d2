/*
 * Drops the shared network monitor so that getInstance() builds a new one.
 */
package com.ucweb.util;

import com.ucweb.base.Task;

final class NetworkMonitorReset extends Task
{
    @Override
    public final boolean execute()
    {
        NetworkMonitor.instance = null;
        return true;
    }
}

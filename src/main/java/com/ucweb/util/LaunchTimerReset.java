/*
 * Zeroes and drops the shared launch timer when one exists, then returns false.
 */
package com.ucweb.util;

import com.ucweb.base.Task;

final class LaunchTimerReset extends Task
{
    @Override
    public final boolean execute()
    {
        if(LaunchTimer.instance != null) {
            LaunchTimer.instance.reset();
            LaunchTimer.instance = null;
        }
        return false;
    }
}

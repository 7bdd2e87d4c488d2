/*
 * Task that clears the CacheCleaner singleton so the next getInstance call recreates it.
 */
package com.ucweb.service;

import com.ucweb.base.Task;

final class CacheCleanerInitTask extends Task
{

    CacheCleanerInitTask()
    {
    }

    @Override
    public final boolean execute()
    {
        CacheCleaner.instance = null;
        return true;
    }
}

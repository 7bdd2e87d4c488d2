/*
 * A Task that clears the DownloadTaskStore singleton, so the next getInstance call builds a new
 * one.
 */
package com.ucweb.service;

import com.ucweb.base.Task;

final class ResetTaskStoreCallback extends Task
{

    @Override
    public final boolean execute()
    {
        DownloadTaskStore.instance = null;
        return true;
    }

    ResetTaskStoreCallback()
    {
    }
}

/*
 * Task that nulls the SilentDownloadManager singleton so getInstance later builds a new one.
 */
package com.ucweb.service;

import com.ucweb.base.Task;

final class SilentDownloadInitTask extends Task
{

    SilentDownloadInitTask()
    {
    }

    @Override
    public final boolean execute()
    {
        SilentDownloadManager.instance = null;
        return true;
    }
}

/*
 * Lazily creates a singleton and sends storage-update requests through ServiceActions action 28.
 * getInstance registers a TaskRunner task that nulls the instance, so a later call builds a fresh
 * one. updateStorage does nothing unless storage is available and prepareAction(28) succeeds.
 */
package com.ucweb.service;

import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.sysinfo.StorageVolumes;
import com.ucweb.base.TaskRunner;

public final class CacheCleaner
{

    public static CacheCleaner getInstance()
    {
        if(instance == null)
        {
            instance = new CacheCleaner();
            TaskRunner.register(new CacheCleanerInitTask());
        }
        return instance;
    }

    public static void refreshStorage()
    {
        updateStorage(false);
    }

    public static void updateStorage(boolean flag)
    {
        if(StorageVolumes.isStorageAvailable())
        {
            // Platform string 62, defaulting to "/mnt", is kept only when several volumes exist;
            // otherwise the primary storage path replaces it.
            String s = PlatformInfoProvider.getInstance().getString(62, "/mnt");
            if(!StorageVolumes.hasMultipleVolumes())
                s = StorageVolumes.getPrimaryStoragePath();
            if(ServiceActions.prepareAction(28))
            {
                ServiceActions.setStringAttribute(28, 276, s);
                ServiceActions.setIntAttribute(28, 277, 0);
                ServiceActions.setIntAttribute(28, 278, flag ? 1 : 0);
                ServiceActions.handleAsyncAction(28, 230);
            }
        }
    }

    static CacheCleaner instance = null;

}

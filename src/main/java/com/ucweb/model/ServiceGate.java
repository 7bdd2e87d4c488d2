/*
 * Static checks that each forward one address to DownloadRequestManager: isDownloaded for canPlay,
 * hasTask for canDownload, and isLocalFileReady for canDelete. getInstance lazily creates a
 * ServiceGate, which has no fields of its own.
 */
package com.ucweb.model;

import com.ucweb.service.AddressService;
import com.ucweb.service.DownloadRequestManager;

public final class ServiceGate {
    private static ServiceGate instance = null;

    public static ServiceGate getInstance() {
        if (instance == null) {
            instance = new ServiceGate();
        }

        return instance;
    }

    public static boolean canPlay(AddressService address) {
        return DownloadRequestManager.getInstance().isDownloaded(address);
    }

    public static boolean canDownload(AddressService address) {
        return DownloadRequestManager.getInstance().hasTask(address);
    }

    public static boolean canDelete(AddressService address) {
        DownloadRequestManager.getInstance();
        return DownloadRequestManager.isLocalFileReady(address);
    }
}

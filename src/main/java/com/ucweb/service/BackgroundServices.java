package com.ucweb.service;

/**
 * Work that the browser starts in the background once it runs: the scan of the storage the
 * downloads and caches use.
 */
public final class BackgroundServices {
    private static BackgroundServices instance;

    private BackgroundServices() {
    }

    public static BackgroundServices getInstance() {
        if (instance == null) {
            instance = new BackgroundServices();
        }
        return instance;
    }

    public static void start() {
        CacheCleaner.updateStorage(false);
    }
}

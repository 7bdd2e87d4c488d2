package com.ucweb.service;

/**
 * Loads what the home page shows before it is drawn: after an upgrade, the icons of the speed-dial
 * sites.
 */
public final class DataPreloader {
    private static DataPreloader instance;

    private DataPreloader() {
    }

    public static DataPreloader getInstance() {
        if (instance == null) {
            instance = new DataPreloader();
        }
        return instance;
    }

    public static void preload() {
        SpeedDialManager.getInstance().preloadIcons();
    }
}

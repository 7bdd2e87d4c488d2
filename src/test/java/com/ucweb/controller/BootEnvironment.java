package com.ucweb.controller;

import com.ucweb.base.ConfigCenter;

/**
 * For tests of parts that read ConfigCenter: installs the environment that the browser's boot
 * (LifeCycleManager) hands to it.
 */
public final class BootEnvironment {
    private BootEnvironment() {
    }

    public static void install() {
        ConfigCenter.register(new BridgeCallback(null));
    }
}

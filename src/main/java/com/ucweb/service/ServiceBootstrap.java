package com.ucweb.service;

/**
 * Makes sure the service manager is ready before a request is sent from outside the browser's
 * boot (the feedback form).
 */
public final class ServiceBootstrap {
    private ServiceBootstrap() {
    }

    public static void init() {
        ServiceActions.onResume();
    }
}

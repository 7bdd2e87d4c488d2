package com.ucweb.controller;

/**
 * Posted once a startup stage is ready to show; moves the startup sequence on.
 */
final class ShowCheckRunnable implements Runnable {
    final LifeCycleManager manager;

    ShowCheckRunnable(LifeCycleManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        LifeCycleManager.advanceStartupState(manager);
    }
}

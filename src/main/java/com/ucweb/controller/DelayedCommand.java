/*
 * Adapts the controller to Runnable for deferred execution; every run issues command 1538 with
 * both arguments null.
 */
package com.ucweb.controller;

/**
 * Runs command 1538 on the controller.
 */
final class DelayedCommand implements Runnable {

    final BrowserController controller;

    DelayedCommand(BrowserController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.processCommand(1538, null, null);
    }
}

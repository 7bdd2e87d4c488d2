/*
 * Runnable adapter; each run sends command 1366, with null arguments, through the controller's
 * commandProcessor field rather than the controller itself.
 */
package com.ucweb.controller;

/**
 * Runs command 1366 on the controller's command processor.
 */
final class FeatureCommand implements Runnable {

    final BrowserController controller;

    FeatureCommand(BrowserController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.commandProcessor.processCommand(1366, null, null);
    }
}

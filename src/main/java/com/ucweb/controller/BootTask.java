package com.ucweb.controller;

import com.ucweb.model.ModelFacade;

/**
 * Reads the visit history off the UI thread while boot goes on, so that the first page that needs
 * it does not wait for the database.
 */
final class BootTask extends Thread {
    BootTask() {
        super("BootTask");
        // Made here, on the UI thread: the facade's save handler needs this thread's looper.
        ModelFacade.getInstance();
    }

    @Override
    public final void run() {
        ModelFacade.getInstance().getRecent(1);
    }
}

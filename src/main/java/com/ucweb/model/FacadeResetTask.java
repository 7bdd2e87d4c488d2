/*
 * Clears the ModelFacade singleton and its pending store, so the next getInstance builds a fresh
 * one.
 */
package com.ucweb.model;

import com.ucweb.base.Task;

final class FacadeResetTask extends Task {

    @Override
    public final boolean run() {
        ModelFacade.instance = null;
        ModelFacade.pendingStore = null;
        return true;
    }
}

/*
 * Runnable that StateController posts to the UI handler after it changes state; running it calls
 * the owner's notifyListeners.
 */
package com.ucweb.controller.state;

final class CleanupRunnable implements Runnable {
    final StateController owner;

    CleanupRunnable(StateController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.notifyListeners();
    }
}

package com.ucweb.service.clipboard;

import com.ucweb.base.Task;

/**
 * Clears the ClipClient singleton so the next getInstance creates a new one. Returns true.
 */
final class ResetClientTask extends Task {

    @Override
    public final boolean run() {
        ClipClient.instance = null;
        return true;
    }

}

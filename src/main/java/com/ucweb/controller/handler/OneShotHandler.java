/*
 * Wraps a message so a controller acts on it at most once. handleOnce calls the subclass's handle
 * until one call returns true. It then recycles the held message, if there is one, and answers
 * true from then on without calling handle again.
 */
package com.ucweb.controller.handler;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;

public abstract class OneShotHandler {
    private boolean done;
    protected Message2 host;

    public OneShotHandler() {
        this.done = false;
    }

    public OneShotHandler(Message2 e) {
        this.done = false;
        // Stores whatever Message2.copyOf returns, not e itself, and handleOnce later recycles
        // that stored message rather than the caller's.
        this.host = Message2.copyOf(e);
    }

    /**
     * Calls handle() until it succeeds once; the held message is recycled on that first success.
     */
    public final boolean handleOnce(AbstractController controller) {
        // Starts true so that calls after the first success report handled without touching the
        // already recycled message.
        boolean handled = true;
        if(!this.done) {
            handled = this.handle(controller);
            if(handled) {
                if(!this.done) {
                    if(this.host != null) {
                        this.host.recycle();
                    }
                    this.done = true;
                }
            }
        }
        return handled;
    }

    /**
     * Returning false leaves the handler pending, so the next handleOnce call tries again.
     */
    public abstract boolean handle(AbstractController controller);
}

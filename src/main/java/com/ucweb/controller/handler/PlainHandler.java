/*
 * Dispatches its held message unconditionally. handle always returns true, so handleOnce sends the
 * message on the first call and then recycles it.
 */
package com.ucweb.controller.handler;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;

public final class PlainHandler extends OneShotHandler {
    public PlainHandler(Message2 e) {
        super(e);
    }

    @Override
    public final boolean handle(AbstractController controller) {
        controller.handleMessage((Integer) Message2.getOrDefault(this.host, 33, Integer.valueOf(-1)), this.host, null);
        return true;
    }
}

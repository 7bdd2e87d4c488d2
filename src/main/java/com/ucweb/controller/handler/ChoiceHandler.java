/*
 * Holds back a stored message until the controller's current state is the main or reader
 * singleton, then dispatches it. Until then handle returns false, so OneShotHandler keeps the
 * message pending.
 */
package com.ucweb.controller.handler;

import com.ucweb.base.Message2;
import com.ucweb.controller.handler2.MainCommandHandler;
import com.ucweb.controller.handler2.ReaderHandler;
import com.ucweb.controller.state.AbstractController;

public final class ChoiceHandler extends OneShotHandler {
    public ChoiceHandler(Message2 e) {
        super(e);
    }

    @Override
    public final boolean handle(AbstractController controller) {
        boolean handled;
        // States are compared by identity with the two singletons, so any other current state
        // leaves the message waiting for a later handleOnce call.
        if(controller.getCurrentState() == MainCommandHandler.getInstance() || controller.getCurrentState() == ReaderHandler.getInstance()) {
            // Key 33 of the held message supplies the code passed to handleMessage, with -1 used
            // when the key is absent.
            controller.handleMessage((Integer) Message2.getOrDefault(this.host, 33, Integer.valueOf(-1)), this.host, null);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }
}

/*
 * A state whose entry sends 1161 with the data and whose exit sends 1162 without it. onCommand
 * handles four ids: 472 goes to MainCommandHolder, 473 goes back, 474 sends 794 with the data and
 * then goes back, and 566 sends 982 alone. onAction sends 982 and then 1163.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class NavigationHandler extends State {
    /**
     * The byte argument is ignored; this package-private constructor lets NavigationHandlerHolder
     * build the instance while the no-argument constructor stays private.
     */
    NavigationHandler(byte unused) {
        this();
    }

    private NavigationHandler() {
    }

    @Override
    public final void onAction(AbstractController ac, int action) {
        ac.processCommand(982, null, null);
        ac.processCommand(1163, null, null);
    }

    @Override
    public final void onEnter(AbstractController ac, State state, Message2 data, Message2 env) {
        ac.processCommand(1161, data, null);
    }

    @Override
    public final void onLeave(AbstractController ac, State state, Message2 data, Message2 callerFrame, Message2 env) {
        ac.processCommand(1162, null, null);
    }

    @Override
    public final boolean onCommand(AbstractController ac, int cmd, Message2 data, Message2 callerFrame, Message2 env) {
        boolean processed = true;
        switch (cmd) {
            case 472:
                ac.goToState(MainCommandHolder.instance, null, null);
                break;
            case 473:
                ac.goBack(null, null);
                break;
            case 474: {
                ac.processCommand(794, data, null);
                ac.goBack(null, null);
                break;
            }
            case 566:
                ac.processCommand(982, null, null);
                break;
            default:
                processed = false;
                break;
        }
        return processed;
    }
}

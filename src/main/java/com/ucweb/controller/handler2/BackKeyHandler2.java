/*
 * State that sends command 1229 with the entry data on entry and command 1232 on leave. It handles
 * commands 784, 785, 52 and 561 by sending one follow-up command and then going back.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class BackKeyHandler2 extends State {
    /**
     * Package-private constructor used by BackKeyHandlerHolder. The byte argument is unused, and
     * the call defers to the private constructor.
     */
    BackKeyHandler2(byte ignored) {
        this();
    }

    private BackKeyHandler2() {}

    @Override
    public final void onEnter(AbstractController controller, State stateFrom, Message2 extra, Message2 futureResult) {
        controller.processCommand(1229, extra, null);
    }

    @Override
    public final void onLeave(AbstractController controller, State stateTo, Message2 extra, Message2 argument1, Message2 futureResult) {
        controller.processCommand(1232, null, null);
    }

    @Override
    public final boolean onCommand(AbstractController controller, int commandId, Message2 argument0, Message2 argument1, Message2 futureResult) {
        switch (commandId) {
            // The argument is forwarded as 1277 before going back. Returning true marks the
            // command handled; every other id falls through to false.
            case 784:
                controller.processCommand(1277, argument0, null);
                controller.goBack(null, null);
                return true;

            case 785:
            case 52:
            case 561:
                controller.processCommand(1557, null, null);
                controller.goBack(null, null);
                return true;
        }

        return false;
    }
}

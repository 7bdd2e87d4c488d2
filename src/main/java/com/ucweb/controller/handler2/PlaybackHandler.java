/*
 * State that sends 707 with the entry data on entry and 708 on leave. Command 443 goes back, and
 * command 444 sends its argument as 784 and then sends 673.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class PlaybackHandler extends BaseCommand {
    @Override
    public final void onEnter(AbstractController controller, State stateFrom, Message2 extra, Message2 futureResult) {
        controller.processCommand(707, extra, null);
    }

    @Override
    public final void onLeave(AbstractController controller, State stateTo, Message2 extra, Message2 argument1, Message2 futureResult) {
        controller.processCommand(708, null, null);
    }

    @Override
    public final boolean onCommand(AbstractController controller, int commandId, Message2 argument0, Message2 argument1, Message2 futureResult) {
        switch (commandId) {
            case 443:
                controller.goBack(null, null);
                return true;

            case 444:
                // Unlike 443, this case stays in the current state after sending its two commands.
                controller.processCommand(784, argument0, null);
                controller.processCommand(673, null, null);
                return true;
        }

        return false;
    }
}

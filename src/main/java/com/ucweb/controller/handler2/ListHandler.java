/*
 * State that on entry tags its entry data with 75 under key 179 and sends command 683. On leave it
 * sends 679 with a fresh message carrying the same tag. Command 352 goes back and then forwards
 * its argument as 638; commands 353 and 561 only go back.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class ListHandler extends BaseCommand {

    public static ListHandler getInstance() {
        return ListHandlerHolder.instance;
    }

    @Override
    public final void onEnter(AbstractController controller, State stateFrom, Message2 extra, Message2 futureResult) {
        // Writes into the caller's extra, so entry needs a non-null message.
        extra.put(179, 75);
        controller.processCommand(683, extra, null);
    }

    @Override
    public final void onLeave(AbstractController controller, State stateTo, Message2 extra, Message2 argument1, Message2 futureResult) {
        // Leaving builds its own message rather than using extra, and recycles it after 679
        // returns.
        Message2 message = Message2.obtain();
        message.put(179, 75);
        controller.processCommand(679, message, null);
        message.recycle();
    }

    @Override
    public final boolean onCommand(AbstractController controller, int commandId, Message2 arg0, Message2 arg1, Message2 result) {
        switch (commandId) {
            case 352:
                controller.goBack(null, null);
                controller.processCommand(638, arg0, null);
                return true;

            case 353:
            case 561:
                controller.goBack(null, null);
                return true;
        }
        return false;
    }
}

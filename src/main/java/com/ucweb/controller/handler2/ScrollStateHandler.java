/*
 * A singleton state, reached through getInstance, that sends command 683 with key 179 set to 74 on
 * entry, writing into the caller's data. On leaving it sends 679 with the same pair in a recycled
 * message. Command 352 forwards the data as 784 and then falls through, so it and 8, 353 and 561
 * all end by popping this state. Anything else returns false.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class ScrollStateHandler extends BaseCommand {

    private static final ScrollStateHandler ins = new ScrollStateHandler();

    public static ScrollStateHandler getInstance() {
        return ins;
    }

    @Override
    public final void onEnter(AbstractController controller, State previous, Message2 data, Message2 result) {
        data.put(179, Integer.valueOf(74));
        controller.processCommand(683, data, null);
    }

    @Override
    public final void onLeave(AbstractController controller, State next, Message2 data, Message2 args, Message2 result) {
        Message2 message = Message2.obtain().put(179, Integer.valueOf(74));
        controller.processCommand(679, message, null);
        message.recycle();
    }

    @Override
    public final boolean onCommand(AbstractController controller, int command, Message2 data, Message2 args, Message2 result) {
        boolean handled = true;
        switch(command) {
            case 352: {
                controller.processCommand(784, data, null);
                // falls through to go back
            }
            case 8: 
            case 353: 
            case 561: {
                // goBack returns false and does nothing when this is the only state on the stack,
                // but handled is still true.
                controller.goBack(null, null);
                break;
            }
            default: {
                handled = false;
                break;
            }
        }

        return handled;
    }
}

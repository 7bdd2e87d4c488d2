/*
 * A state that sends command 683 with key 179 set to 110 on entry and sends 679 with the same pair
 * on leaving. Both hooks build a pooled message and recycle it after the call, so the caller's
 * data is not written to. Command 1143 forwards the data as 1529 and then falls into the back
 * case. Commands 561 and 1144 only pop this state. Command 1142 forwards the data as 1528 and
 * stays in this state.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class PageStateHandler extends BaseCommand {

    public PageStateHandler() {
        super();
    }

    @Override
    public final void onEnter(AbstractController controller, State previous, Message2 data, Message2 result) {
        Message2 message = Message2.obtain().put(179, Integer.valueOf(110));
        message.put(179, Integer.valueOf(110));
        controller.processCommand(683, message, null);
        message.recycle();
    }

    @Override
    public final void onLeave(AbstractController controller, State next, Message2 data, Message2 args, Message2 result) {
        Message2 message = Message2.obtain().put(179, Integer.valueOf(110));
        controller.processCommand(679, message, null);
        message.recycle();
    }

    @Override
    public final boolean onCommand(AbstractController controller, int command, Message2 data, Message2 args, Message2 result) {
        boolean handled = true;
        switch(command) {
            case 1143: {
                controller.processCommand(1529, data, null);
                // falls through to go back
            }
            case 561: 
            case 1144: {
                controller.goBack(null, null);
                break;
            }
            case 1142: {
                controller.processCommand(1528, data, null);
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

/*
 * A state that sends command 683 with key 179 set to 3 on entry, reusing the caller's data, and
 * sends 679 with the same pair on leaving. Command 352 sets key 192 to 6 and key 49 to true and
 * forwards the data as 702, but skips that when the data is null. It then falls through, so 352,
 * 8, 353 and 561 all pop this state with goBack.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class ZoomStateHandler extends BaseCommand {

    public ZoomStateHandler() {
        super();
    }

    @Override
    public final boolean onCommand(AbstractController controller, int command, Message2 data, Message2 args, Message2 result) {
        boolean handled = true;
        switch(command) {
            case 352: {
                if(data != null) {
                    data.put(192, Integer.valueOf(6));
                    data.put(49, Boolean.valueOf(true));
                    controller.processCommand(702, data, null);
                }
                // falls through to go back
            }

            case 8: 
            case 353: 
            case 561: {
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

    @Override
    public final void onEnter(AbstractController controller, State previous, Message2 data, Message2 result) {
        data.put(179, Integer.valueOf(3));
        controller.processCommand(683, data, null);
    }

    @Override
    public final void onLeave(AbstractController controller, State next, Message2 data, Message2 args, Message2 result) {
        Message2 message = Message2.obtain().put(179, Integer.valueOf(3));
        controller.processCommand(679, message, null);
        message.recycle();
    }
}

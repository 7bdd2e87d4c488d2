/*
 * A state whose onEnter sends command 683 with key 179 set to 63, reusing the caller's data. Its
 * onLeave sends 679 with the same pair in a pooled message that it recycles afterwards. Commands
 * 52, 353 and 561 forward the data as 1184, and 352 forwards it as 1178. Each then unwinds the
 * stack to MainCommandHolder.instance, which calls this state's onLeave on the way. Other commands
 * return false, so StateController.handleMessage falls back to its CommandHandler.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class NightModeStateHandler extends BaseCommand {

    public NightModeStateHandler() {
        super();
    }

    @Override
    public final void onEnter(AbstractController controller, State previous, Message2 data, Message2 result) {
        data.put(179, Integer.valueOf(63));
        controller.processCommand(683, data, null);
    }

    @Override
    public final void onLeave(AbstractController controller, State next, Message2 data, Message2 args, Message2 result) {
        Message2 message = Message2.obtain().put(179, Integer.valueOf(63));
        controller.processCommand(679, message, null);
        message.recycle();
    }

    @Override
    public final boolean onCommand(AbstractController controller, int command, Message2 data, Message2 args, Message2 result) {
        boolean handled = true;
        switch(command) {
            case 52: 
            case 353: 
            case 561: {
                controller.processCommand(1184, data, null);
                // goToState throws IllegalArgumentException if that state is not on the stack.
                controller.goToState(MainCommandHolder.instance, null, null);
                break;
            }
            case 352: {
                controller.processCommand(1178, data, null);
                controller.goToState(MainCommandHolder.instance, null, null);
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

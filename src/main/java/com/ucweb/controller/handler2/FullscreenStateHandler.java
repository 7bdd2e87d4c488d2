/*
 * A state that, on entry, sends command 0x2AB through the controller with key 179 set to 4, and on
 * leaving sends 0x2A7 with the same pair. While it is on top, onCommand handles 352 by forwarding
 * the data as command 702 with key 192 set to 7 and then sending 1093 with key 49 true. It handles
 * 8, 353 and 561 by sending 1093 with key 49 false. Each handled case then pops this state with
 * goBack.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class FullscreenStateHandler extends BaseCommand {

    public FullscreenStateHandler() {
        super();
    }

    @Override
    public final void onEnter(AbstractController controller, State previous, Message2 data, Message2 result) {
        // This writes into the caller's data, not into a fresh message, so the key stays set on
        // that object after the call.
        data.put(179, Integer.valueOf(4));
        controller.processCommand(0x2AB, data, null);
    }

    @Override
    public final void onLeave(AbstractController controller, State next, Message2 data, Message2 args, Message2 result) {
        Message2 message = Message2.obtain().put(179, Integer.valueOf(4));
        controller.processCommand(0x2A7, message, null);
        message.recycle();
    }

    @Override
    public final boolean onCommand(AbstractController controller, int command, Message2 data, Message2 args, Message2 result) {
        boolean handled = true;
        switch(command) {
            case 352: {
                data.put(192, Integer.valueOf(7));
                controller.processCommand(702, data, null);
                FullscreenStateHandler.sendFullscreenState(controller, true);
                controller.goBack(null, null);
                break;
            }
            case 8: 
            case 353: 
            case 561: {
                FullscreenStateHandler.sendFullscreenState(controller, false);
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

    private static void sendFullscreenState(AbstractController controller, boolean enabled) {
        Message2 message = Message2.obtain().put(49, Boolean.valueOf(enabled));
        controller.processCommand(1093, message, null);
        message.recycle();
    }
}

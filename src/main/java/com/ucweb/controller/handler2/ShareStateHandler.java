/*
 * A state whose onEnter sends 683 and whose onLeave sends 679, each with key 179 set to 18, the
 * same pair SearchStateHandler uses. Command 352 copies the first string from key 183 into key 32,
 * sets key 192 to 5 and forwards the data as 702 before falling through. Commands 353 and 561 only
 * pop the state. Command 8 is not handled here and returns false.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class ShareStateHandler extends BaseCommand {

    public ShareStateHandler() {
        super();
    }

    @Override
    public final boolean onCommand(AbstractController controller, int command, Message2 data, Message2 args, Message2 result) {
        boolean handled;
        switch(command) {
            case 352: {
                // Null data skips straight to goBack; otherwise key 183 must hold a non-empty
                // String array.
                if(data != null) {
                    data.put(32, ((String[]) data.get(183))[0]);
                    data.put(192, Integer.valueOf(5));
                    controller.processCommand(702, data, null);
                }
                // falls through to go back
            }
            case 353: 
            case 561: {
                controller.goBack(null, null);
                handled = true;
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
        data.put(179, Integer.valueOf(18));
        controller.processCommand(683, data, null);
    }

    @Override
    public final void onLeave(AbstractController controller, State next, Message2 data, Message2 args, Message2 result) {
        Message2 message = Message2.obtain().put(179, Integer.valueOf(18));
        controller.processCommand(679, message, null);
        message.recycle();
    }
}

/*
 * A singleton state with a private constructor, so code outside the class reaches it only through
 * getInstance. Entering sends command 683 with key 179 set to 18 using the caller's data, and
 * leaving sends 679 with the same pair. Command 352 copies the first string from key 183 into key
 * 32, sets key 192 to 3 and forwards the data as 702. Like 8, 353 and 561, it then pops this
 * state.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class SearchStateHandler extends BaseCommand {

    private static final SearchStateHandler ins = new SearchStateHandler();

    public static SearchStateHandler getInstance() {
        return ins;
    }

    private SearchStateHandler() {}

    @Override
    public final boolean onCommand(AbstractController controller, int command, Message2 data, Message2 args, Message2 result) {
        boolean handled;
        switch(command) {
            case 352: {
                // With null data, 352 skips forwarding and only goes back. Otherwise key 183 must
                // hold a String array with at least one element, or the cast or the index throws.
                if(data != null) {
                    data.put(32, ((String[]) data.get(183))[0]);
                    data.put(192, Integer.valueOf(3));
                    controller.processCommand(702, data, null);
                }
                // falls through to go back
            }
            case 8: 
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

/*
 * State that works like ListHandler but is tagged with 105 under key 179. Entry puts the tag in
 * the entry data and sends 683, and leaving sends 679 with a fresh tagged message. Commands 353
 * and 561 go back, and 596 forwards its argument as 1494 before going back.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class ReaderPageHandler extends BaseCommand {

    /**
     * Package-private constructor used by ReaderPageHandlerHolder. The byte argument is unused,
     * and the call defers to the private constructor.
     */
    ReaderPageHandler(byte ignored) {
        this();
    }

    private ReaderPageHandler() {}

    public static ReaderPageHandler getInstance() {
        return ReaderPageHandlerHolder.instance;
    }

    @Override
    public final void onEnter(AbstractController controller, State stateFrom, Message2 extra, Message2 futureResult) {
        // Mutates the caller's extra, which must not be null.
        extra.put(179, 105);
        controller.processCommand(683, extra, null);
    }

    @Override
    public final void onLeave(AbstractController controller, State stateTo, Message2 extra, Message2 argument1, Message2 futureResult) {
        Message2 message = Message2.obtain();
        message.put(179, 105);
        controller.processCommand(679, message, null);
        message.recycle();
    }

    @Override
    public final boolean onCommand(AbstractController controller, int commandId, Message2 arg0, Message2 arg1, Message2 result) {
        switch (commandId) {
            case 353:
            case 561:
                controller.goBack(null, null);
                return true;

            // Here the command is sent before going back, the reverse order of ListHandler's 352
            // case.
            case 596:
                controller.processCommand(1494, arg0, null);
                controller.goBack(null, null);
                return true;
        }
        return false;
    }
}

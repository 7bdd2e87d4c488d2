/*
 * A state that sends 410 and 6 on entry, only 6 on resume, and 11 on leave, and maps incoming
 * commands to other commands or transitions. Command 26 pushes the reading state and 12 goes back.
 * The remaining handled commands forward one or two commands, and unknown commands return false so
 * the controller can look elsewhere.
 */
package com.ucweb.plugin.novel.command;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class NavigationHandler extends State {

    // Lets the holder class create the single instance.
    NavigationHandler(byte unused) {
        this();
    }

    private NavigationHandler() {
    }

    @Override
    public final String toString() {
        return super.toString();
    }

    @Override
    public final void onEnter(AbstractController controller, State previous, Message2 args, Message2 extra) {
        controller.processCommand(410, args, null);
        controller.processCommand(6, args, null);
        // The flag is set after both commands, so the handlers of 410 and 6 see args without it; a
        // null args simply skips the flag.
        if (args != null) {
            args.put(427, true);
        }
    }

    @Override
    public final void onResume(AbstractController controller, Message2 message2, Message2 args) {
        controller.processCommand(6, message2, null);
    }

    @Override
    public final void onLeave(AbstractController controller, State previous, Message2 message2, Message2 args,
                                      Message2 result) {
        controller.processCommand(11, message2, null);
    }

    @Override
    public final boolean onCommand(AbstractController controller, int command, Message2 args, Message2 extra, Message2 result) {
        final boolean handled;

        handled = true;
        switch (command) {
            case 26:
                controller.pushState(ReadingHolder.instance, args, null);
                break;

            case 124:
            case 214:
                controller.processCommand(119, args, null);
                break;

            case 12:
                // The goBack result is not checked, so nothing is sent when there is nothing to go
                // back to.
                controller.goBack(args, result);
                break;

            case 30:
                controller.processCommand(23, args, result);
                break;

            case 211:
                // 120 is sent before 121, both with no arguments.
                controller.processCommand(120, null, null);
                controller.processCommand(121, null, null);
                break;

            case 220:
                controller.processCommand(122, null, null);
                break;

            default:
                return false;
        }

        return handled;
    }
}

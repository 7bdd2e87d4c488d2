/*
 * A command object that sends 24 on entry and 25 on leave. It handles commands 352, 353 and 561 by
 * sending 25 and going to the playback state. Unlike the other handlers, it extends BaseCommand
 * and is built through a public default constructor.
 */
package com.ucweb.plugin.novel.command;

import com.ucweb.base.Message2;
import com.ucweb.controller.handler2.BaseCommand;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class MenuHandler extends BaseCommand {

    @Override
    public final void onEnter(AbstractController controller, State self, Message2 input, Message2 output) {
        controller.processCommand(24, input, output);
    }

    @Override
    public final void onLeave(AbstractController controller, State self, Message2 input, Message2 output, Message2 result) {
        controller.processCommand(25, input, result);
    }

    @Override
    public final boolean onCommand(AbstractController controller, int command, Message2 args, Message2 extra, Message2 result) {
        final boolean handled;

        handled = true;
        switch (command) {
            case 352:
                // 352 also sends 26 first, then falls through into the shared path.
                controller.processCommand(26, args, result);
                // fall through.

            case 353:
            case 561:
                controller.processCommand(25, args, result);
                // No args or result are passed on to the playback state.
                controller.goToState(PlaybackHolder.instance, null, null);
                break;

            default:
                return false;
        }
        return handled;
    }
}

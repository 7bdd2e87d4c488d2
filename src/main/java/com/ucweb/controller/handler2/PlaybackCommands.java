/*
 * Sends 8 with no payload and then 1096 with msg on entry, and 1097 on exit. Most command paths
 * and every onAction call end in goBack. Codes 733 to 736 also send one command with msg, while
 * 734 moves to the view-mode state instead of going back. Codes outside the switch return false.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class PlaybackCommands extends BaseCommand {
    @Override
    public final void onEnter(final AbstractController c, final State state, final Message2 msg, final Message2 result) {
        c.processCommand(8, null, null);
        c.processCommand(1096, msg, null);
    }
    
    @Override
    public final void onLeave(final AbstractController c, final State state, final Message2 enter, final Message2 result, final Message2 execute) {
        c.processCommand(1097, null, null);
    }

    @Override
    public final boolean onCommand(final AbstractController c, final int code, final Message2 msg, final Message2 execute, final Message2 result) {
        boolean r = true;
        switch (code) {
            case 458:
            case 456:
                c.goBack(null, null);
                break;
            case 733:
                c.goBack(null, null);
                // 733 calls goBack before sending 1098, while 735 and 736 send their command first
                // and then call goBack.
                c.processCommand(1098, msg, null);
                break;
            case 734:
                c.processCommand(1099, msg, null);
                // 734 sends 1099, replaces the state with the view-mode state, then sends 115, all
                // with msg.
                c.goToState(ViewModeHandlerHolder.instance, msg, null);
                c.processCommand(115, msg, null);
                break;
            case 735:
                c.processCommand(1100, msg, null);
                c.goBack(null, null);
                break;
            case 736:
                c.processCommand(1101, msg, null);
                c.goBack(null, null);
                break;
            default:
                r = false;
                break;
        }
        return r;
    }

    @Override
    public final void onAction(final AbstractController c, final int param) {
        // Every action leads to goBack, and param is not read.
        c.goBack(null, null);
    }
}

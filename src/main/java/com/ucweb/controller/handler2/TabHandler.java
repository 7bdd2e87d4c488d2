/*
 * Controller state that sends 683 and 679 on entry and exit in pooled messages with key 179 set to
 * 107. Inputs 352, 353 and 561 send a command with data and bindings and go back; 1130 sends 1534
 * and stays; 1127 pushes the SettingsHandler state.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class TabHandler extends BaseCommand {
    /**
     * Builds its own message, so data may be null here.
     */
    @Override
    public void onEnter(AbstractController c, State state, Message2 data, Message2 bindings) {
        Message2 msg = Message2.obtain().put(179, Integer.valueOf(107));
        c.processCommand(683, msg, null);
        msg.recycle();
    }

    @Override
    public void onLeave(AbstractController c, State state, Message2 data, Message2 callback, Message2 bindings) {
        Message2 msg = Message2.obtain().put(179, Integer.valueOf(107));
        c.processCommand(679, msg, null);
        msg.recycle();
    }

    @Override
    public boolean onCommand(AbstractController c, int msg, Message2 data, Message2 callback, Message2 bindings) {
        boolean b = true;
        switch (msg) {
            case 353:
            case 561:
                c.processCommand(1536, data, bindings);
                c.goBack(null, null);
                break;
            case 352:
                c.processCommand(1537, data, bindings);
                c.goBack(null, null);
                break;
            case 1130:
                c.processCommand(1534, data, bindings);
                break;
            case 1127:
                // Uses pushState, unlike the goToState and goBack calls elsewhere in this package;
                // data is passed on while callback is dropped.
                c.pushState(SettingsHandlerHolder.INSTANCE, data, null);
                break;
            default:
                b = false;
                break;
        }
        return b;
    }
}

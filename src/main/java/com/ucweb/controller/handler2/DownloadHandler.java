/*
 * Controller state that sends 683 with key 179 set to 62 on entry and 679 with that pair on exit;
 * each handled command sends one command with data, then switches to the MainCommandHolder state.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class DownloadHandler extends BaseCommand {
    /**
     * Writes into the caller's data, so data must not be null.
     */
    @Override
    public void onEnter(AbstractController c, State state, Message2 data, Message2 bindings) {
        data.put(179, Integer.valueOf(62));
        c.processCommand(683, data, null);
    }

    @Override
    public void onLeave(AbstractController c, State state, Message2 data, Message2 callback, Message2 bindings) {
        Message2 msg = Message2.obtain().put(179, Integer.valueOf(62));
        c.processCommand(679, msg, null);
        msg.recycle();
    }

    @Override
    public boolean onCommand(AbstractController c, int msg, Message2 data, Message2 callback, Message2 bindings) {
        boolean b = true;
        switch (msg) {
            // Three inputs share the 1182 path; only 352 sends 1180 instead.
            case 52:
            case 353:
            case 561:
                c.processCommand(1182, data, null);
                c.goToState(MainCommandHolder.instance, null, null);
                break;
            case 352:
                c.processCommand(1180, data, null);
                c.goToState(MainCommandHolder.instance, null, null);
                break;
            default:
                b = false;
                break;
        }
        return b;
    }
}

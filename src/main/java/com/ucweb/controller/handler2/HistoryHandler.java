/*
 * Controller state that sends 683 with key 179 set to 28 on entry and 679 with that pair on exit;
 * 352 and 353 each send a command with data and go back, in opposite order.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class HistoryHandler extends BaseCommand {
    // Lets the holder class create the single instance.
    HistoryHandler(byte unused) {
        this();
    }

    private HistoryHandler() {
    }

    /**
     * Returns the instance held by HistoryHandlerHolder, which is built when that class is first
     * used.
     */
    public static HistoryHandler getInstance() {
        return HistoryHandlerHolder.INSTANCE;
    }

    /**
     * Data must not be null, since key 179 is written into it.
     */
    @Override
    public void onEnter(AbstractController c, State state, Message2 data, Message2 bindings) {
        data.put(179, Integer.valueOf(28));
        c.processCommand(683, data, null);
    }

    @Override
    public void onLeave(AbstractController c, State state, Message2 data, Message2 callback, Message2 bindings) {
        Message2 msg = Message2.obtain().put(179, Integer.valueOf(28));
        c.processCommand(679, msg, null);
        msg.recycle();
    }

    @Override
    public boolean onCommand(AbstractController c, int msg, Message2 data, Message2 callback, Message2 bindings) {
        boolean b = true;
        switch (msg) {
            case 561:
                c.goBack(null, null);
                break;
            case 352:
                c.processCommand(920, data, null);
                c.goBack(null, null);
                break;
            case 353:
                // Unlike 352, goBack runs before 921 is sent, so the state change is requested
                // first.
                c.goBack(null, null);
                c.processCommand(921, data, null);
                break;
            default:
                b = false;
                break;
        }
        return b;
    }
}

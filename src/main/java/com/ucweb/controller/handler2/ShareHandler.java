/*
 * Controller state built once as a private eager singleton; it sends 683 with key 179 set to 68 on
 * entry and 679 with that pair on exit, and both handled inputs send one command and go back.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class ShareHandler extends BaseCommand {
    private static final ShareHandler INSTANCE = new ShareHandler();

    private ShareHandler() {
    }

    public static ShareHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Data must not be null, since key 179 is written into it.
     */
    @Override
    public void onEnter(AbstractController c, State state, Message2 data, Message2 bindings) {
        data.put(179, Integer.valueOf(68));
        c.processCommand(683, data, null);
    }

    @Override
    public void onLeave(AbstractController c, State state, Message2 data, Message2 callback, Message2 bindings) {
        Message2 msg = Message2.obtain().put(179, Integer.valueOf(68));
        c.processCommand(679, msg, null);
        msg.recycle();
    }

    @Override
    public boolean onCommand(AbstractController c, int msg, Message2 data, Message2 callback, Message2 bindings) {
        boolean b = true;
        switch (msg) {
            case 352:
                c.processCommand(1344, null, null);
                c.goBack(null, null);
                break;
            default:
                b = false;
                break;
            // Placed after default, but a Java switch matches by value, so 561 still reaches this
            // case.
            case 561:
                c.processCommand(1347, data, null);
                c.goBack(null, null);
                break;
        }
        return b;
    }
}

/*
 * Controller state that sends 683 with key 179 set to 108 on entry and 679 with that pair on exit;
 * 352 and 353 go back, and 1128 forwards data and bindings as 1535 before going back.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class SettingsHandler extends BaseCommand {

    /**
     * Data must not be null, since key 179 is written into it; TabHandler pushes this state with
     * its own data.
     */
    @Override
    public void onEnter(AbstractController c, State state, Message2 data, Message2 bindings) {
        data.put(179, Integer.valueOf(108));
        c.processCommand(683, data, null);
    }

    @Override
    public void onLeave(AbstractController c, State state, Message2 data, Message2 callback, Message2 bindings) {
        Message2 msg = Message2.obtain().put(179, Integer.valueOf(108));
        c.processCommand(679, msg, null);
        msg.recycle();
    }

    @Override
    public boolean onCommand(AbstractController c, int msg, Message2 data, Message2 callback, Message2 bindings) {
        boolean b = true;
        switch (msg) {
            case 352:
            case 353:
                c.goBack(null, null);
                break;
            case 1128:
                c.processCommand(1535, data, bindings);
                c.goBack(null, null);
                break;
            default:
                b = false;
                break;
        }
        return b;
    }
}

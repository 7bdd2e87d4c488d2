/*
 * Controller state that sends 683 with key 179 set to 5 on entry and 679 with that pair on exit;
 * 8, 353 and 561 go back, while 352 sends 818 with data and then 1094 before going back.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class ScrollHandler extends BaseCommand {
    @Override
    public boolean onCommand(AbstractController c, int msg, Message2 data, Message2 callback, Message2 bindings) {
        boolean b = true;
        switch (msg) {
            case 8:
            case 353:
            case 561:
                c.goBack(null, null);
                break;
            case 352:
                c.processCommand(818, data, null);
                c.processCommand(1094, null, null);
                c.goBack(null, null);
                break;
            default:
                b = false;
                break;
        }
        return b;
    }

    /**
     * Unlike the other handlers here, bindings is passed on with 683; data must not be null.
     */
    @Override
    public void onEnter(AbstractController c, State state, Message2 data, Message2 bindings) {
        data.put(179, Integer.valueOf(5));
        c.processCommand(683, data, bindings);
    }

    @Override
    public void onLeave(AbstractController c, State state, Message2 data, Message2 callback, Message2 bindings) {
        Message2 msg = Message2.obtain().put(179, Integer.valueOf(5));
        c.processCommand(679, msg, null);
        msg.recycle();
    }
}

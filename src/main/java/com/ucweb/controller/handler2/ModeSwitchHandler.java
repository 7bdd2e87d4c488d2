/*
 * Controller state that sends 683 with key 179 set to 17 on entry and 679 with that pair on exit;
 * 8, 353 and 561 go back, while 352 sets key 228 to 1, sends 908 and goes back.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class ModeSwitchHandler extends BaseCommand {
    /**
     * Data must not be null, since key 179 is written into it.
     */
    @Override
    public void onEnter(AbstractController c, State state, Message2 data, Message2 bindings) {
        data.put(179, Integer.valueOf(17));
        c.processCommand(683, data, null);
    }

    @Override
    public void onLeave(AbstractController c, State state, Message2 data, Message2 callback, Message2 bindings) {
        Message2 msg = Message2.obtain().put(179, Integer.valueOf(17));
        c.processCommand(679, msg, null);
        msg.recycle();
    }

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
                // AddressInputHandler uses 0 and AddressSubmitHandler 2 on this same 908 path.
                data.put(228, Integer.valueOf(1));
                c.processCommand(908, data, null);
                c.goBack(null, null);
                break;
            default:
                b = false;
                break;
        }
        return b;
    }
}

/*
 * Controller state that sends command 683 with key 179 set to 23 on entry and 679 with that pair
 * on exit; command 352 copies the first string of key 183 into the AddressService at key 198, sets
 * key 228 to 2, sends 908 and goes back.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.service.AddressService;

public final class AddressSubmitHandler extends BaseCommand {
    /**
     * Writes into the caller's data, which therefore must not be null.
     */
    @Override
    public void onEnter(AbstractController c, State state, Message2 data, Message2 bindings) {
        data.put(179, Integer.valueOf(23));
        c.processCommand(683, data, null);
    }

    @Override
    public void onLeave(AbstractController c, State state, Message2 data, Message2 callback, Message2 bindings) {
        Message2 msg = Message2.obtain().put(179, Integer.valueOf(23));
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
                AddressService as = (AddressService) data.get(198);
                // Unlike AddressInputHandler, the string is stored as given, without trim; key 183
                // must hold a non-empty String array.
                as.setAddress(((String[]) data.get(183))[0]);
                data.put(198, as);
                data.put(228, Integer.valueOf(2));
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

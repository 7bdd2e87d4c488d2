/*
 * Controller state that sends command 683 with key 179 set to 23 on entry and 679 with that pair
 * on exit; command 352 stores a trimmed string into an AddressService, sends 908 and goes back.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;
import com.ucweb.service.AddressService;

public final class AddressInputHandler extends BaseCommand {
    /**
     * Puts key 179 into the caller's data, so data must not be null.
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
                // Key 183 must hold a non-empty String array and key 198 an AddressService; only
                // the first string is used, and it is trimmed.
                as.setAddress(((String[]) data.get(183))[0].trim());
                data.put(198, as);
                // AddressSubmitHandler sets 2 here instead before the same 908 command.
                data.put(228, Integer.valueOf(0));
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

/*
 * A state that sends a message with key 179 set to 103 both when entered and when left, and turns
 * four incoming command ids into command 1267 carrying a boolean under key 157 before going to
 * MainCommandHolder. Command 352 sends true, while 52, 353 and 561 send false.
 */
package com.ucweb.controller.handler2;

import com.ucweb.base.Message2;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.State;

public final class BooleanSettingHandler extends BaseCommand {
    @Override
    public final void onEnter(AbstractController ac, State state, Message2 data, Message2 env) {
        // Writes 179 = 103 into the caller's data directly. onLeave puts it in a fresh
        // message instead.
        data.put(179, Integer.valueOf(103));
        // The same data object, now holding the added entry, goes on to command 683, so the
        // caller's message keeps key 179 afterwards.
        ac.processCommand(683, data, null);
    }

    @Override
    public final void onLeave(AbstractController ac, State state, Message2 data, Message2 callerFrame, Message2 env) {
        Message2 params = Message2.obtain().put(179, Integer.valueOf(103));
        ac.processCommand(679, params, null);
        params.recycle();
    }

    @Override
    public final boolean onCommand(AbstractController ac, int cmd, Message2 data, Message2 callerFrame, Message2 env) {
        // Starts true so matched cases need no assignment; only the default branch clears it to
        // report the command as not handled here.
        boolean processed = true;
        switch (cmd) {
            case 52:
            case 353:
            case 561: {
                data.put(157, Boolean.valueOf(false));
                ac.processCommand(1267, data, null);
                ac.goToState(MainCommandHolder.instance, null, null);
                break;
            }
            case 352: {
                data.put(157, Boolean.valueOf(true));
                ac.processCommand(1267, data, null);
                ac.goToState(MainCommandHolder.instance, null, null);
                break;
            }
            default:
                processed = false;
                break;
        }
        return processed;
    }
}
